/*
 * Shows Compose content as a modal bottom sheet by adding a new ComposeView to a container
 * ViewGroup found through an activity or fragment. addContentToView creates and themes that view
 * and hosts BottomSheetWrapper, which composes ModalBottomSheet only while the sheet state is not
 * Hidden. An effect keyed on the state value handles the first Hidden value by waiting briefly and
 * calling show. A later return to Hidden calls onClosed and removes the ComposeView from the
 * container. Both the close callback given to the content and the back handler only hide the
 * sheet, so every close goes through that same cleanup path.
 */
package church.life.app.extensions

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.annotation.IdRes
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import church.life.app.theme.LifeChurchTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BottomSheetWrapper(
    parent: ViewGroup,
    composeView: ComposeView,
    onClosed: (() -> Unit)? = null,
    content: @Composable (() -> Unit) -> Unit,
) {
    val TAG = parent.javaClass.simpleName
    val coroutineScope = rememberCoroutineScope()
    val modalBottomSheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Tells the first Hidden value, before the sheet has been shown, apart from the Hidden value
    // reached after closing. The effect therefore opens the sheet once and removes the view only
    // after a real close.
    val isSheetOpened = remember { mutableStateOf(false) }
    if (modalBottomSheetState.currentValue != SheetValue.Hidden) {

        ModalBottomSheet(
            onDismissRequest = {},
            modifier = Modifier.navigationBarsPadding(),
            sheetState = modalBottomSheetState,
            shape = RoundedCornerShape(
                topStart = 12.dp,
                topEnd = 12.dp
            ),
            containerColor = LifeChurchTheme.colors.canvas.secondary,
            tonalElevation = 3.dp,
            dragHandle = null
        ) {
            // The lambda handed to the content only hides the sheet; reaching Hidden then triggers
            // onClosed and view removal in the effect.
            content {
                coroutineScope.launch { modalBottomSheetState.hide() }
            }
        }
    }

    // Back presses hide the sheet here instead of reaching the activity, ending in the same
    // cleanup as any other close.
    BackHandler {
        coroutineScope.launch { modalBottomSheetState.hide() }
    }
    // Restarts on every change of currentValue, so each transition is handled once.
    LaunchedEffect(modalBottomSheetState.currentValue) {
        when (modalBottomSheetState.currentValue) {
            SheetValue.Hidden -> {
                if (isSheetOpened.value) {
                    onClosed?.invoke()
                    // onClosed runs before the ComposeView is detached, while the composition
                    // still exists.
                    parent.removeView(composeView)
                } else {
                    //sheet is initializing/reinitilizing
                    delay(50) // allow it to render, then open the sheet
                    isSheetOpened.value = true
                    modalBottomSheetState.show()
                }
            }

            // These states are only logged; with skipPartiallyExpanded set, PartiallyExpanded is
            // listed so the when covers every SheetValue.
            SheetValue.Expanded,
            SheetValue.PartiallyExpanded,
            -> {
                Log.i(TAG, "Bottom sheet ${modalBottomSheetState.currentValue} state")
            }
        }
    }
}


private fun addContentToView(
    viewGroup: ViewGroup,
    onClosed: (() -> Unit)? = null,
    content: @Composable (() -> Unit) -> Unit,
) {
    // The ComposeView passes itself as this to the wrapper, which later removes exactly this view
    // from viewGroup.
    viewGroup.addView(ComposeView(viewGroup.context).apply {
        setContent {

            LifeChurchTheme() {
                BottomSheetWrapper(viewGroup, this, onClosed, content)
            }

        }
    })

}

fun Activity.showAsBottomSheet(
    @IdRes containerId: Int,
    onDismiss: (() -> Unit)? = null,
    content: @Composable (() -> Unit) -> Unit,
) {
    // Throws if containerId is not found or is not a ViewGroup.
    addContentToView(findViewById<View>(containerId) as ViewGroup, onDismiss, content)
}

/**
 * Looks the container up in the activity's hierarchy, not the fragment's own view, and
 * requireActivity throws if the fragment is not attached.
 */
fun Fragment.showAsBottomSheet(
    @IdRes containerId: Int,
    onDismiss: (() -> Unit)? = null,
    content: @Composable (() -> Unit) -> Unit,
) {
    addContentToView(requireActivity().findViewById<View>(containerId) as ViewGroup, onDismiss, content)
}
