package church.life.app.profile.address

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import church.life.app.profile.address.model.StringSelectorItem

internal class SelectorFieldContent(
    private val title: String,
    private val items: List<StringSelectorItem>,
    private val onItemClick: (StringSelectorItem) -> Unit,
    private val selectedState: State<StringSelectorItem?>,
) {
    @Composable
    operator fun invoke(onDismiss: () -> Unit) {
        // Reading the State here subscribes this composable, so a selection change recomposes it.
        val selectedItem: StringSelectorItem? = selectedState.value
        // Keyed on the callback, so the lambda keeps its identity across recompositions until
        // onDismiss changes.
        val rememberedOnDismiss = remember(onDismiss) { { onDismiss.invoke() } }
        val rememberedOnItemClick =
            remember(onItemClick) { { item: StringSelectorItem -> onItemClick.invoke(item) } }
        // Back press is handled the same way as a dismiss.
        val onBackPress = remember(onDismiss) { { onDismiss.invoke() } }
        // Search state changes are ignored here.
        val setSearchActive = remember { { _: Boolean -> } }
        StringSelectorScreen(
            title = title,
            items = items,
            selectedItem = selectedItem,
            onDismiss = rememberedOnDismiss,
            onItemSelected = rememberedOnItemClick,
            onBackClicked = onBackPress,
            setSearchActive = setSearchActive,
        )
    }
}
