/*
 * Wraps a list of generic selector items into a composable that shows StringSelectorScreen. The
 * current selection comes from a State, so reading it during composition makes the screen
 * recompose when the selection changes. Callbacks are wrapped in remember keyed on the caller's
 * lambdas, which keeps the same wrapper instances across recompositions.
 */
package church.life.app.profile.address

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import church.life.app.profile.address.model.StringSelectorItem

/**
 * The title, items and click handler are fixed at construction. Only selectedState and the
 * onDismiss passed to invoke can change between compositions.
 */
internal class SelectorFieldContent<ItemData>(
    private val title: String,
    private val items: List<StringSelectorItem<ItemData>>,
    private val onItemClick: (StringSelectorItem<ItemData>) -> Unit,
    private val selectedState: State<StringSelectorItem<ItemData>?>,
) {
    @Composable
    operator fun invoke(onDismiss: () -> Unit) {
        // A null value means nothing is selected, and it is passed to the screen unchanged.
        val selectedItem: StringSelectorItem<ItemData>? = selectedState.value
        // Keying on onDismiss creates a new wrapper only when the caller passes a different
        // lambda.
        val rememberedOnDismiss = remember(onDismiss) { { onDismiss.invoke() } }
        val rememberedOnItemClick =
            remember(onItemClick) { { item: StringSelectorItem<ItemData> -> onItemClick.invoke(item) } }
        // Done is handled the same way as a dismiss.
        val onBackPress = remember(onDismiss) { { onDismiss.invoke() } }
        // Drags of the modal area are ignored here.
        val setSearchActive = remember { { _: Boolean -> } }
        StringSelectorScreen(
            title = title,
            items = items,
            selectedItem = selectedItem,
            onCloseClick = rememberedOnDismiss,
            onItemClick = rememberedOnItemClick,
            onDoneClick = onBackPress,
            onDragModalArea = setSearchActive,
        )
    }
}
