/*
 * Exposes soft keyboard visibility to Compose as a State. It compares the visible window frame
 * with the root view height on each global layout pass of the current view. The layout listener
 * stays registered while the composable is in composition and is swapped when the view changes.
 */
package church.life.app.common

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

@Composable
fun keyboardAsState(): State<Keyboard> {
    // remember keeps one state object across recompositions, and it reads Closed until the first
    // layout callback runs.
    val keyboard: MutableState<Keyboard> = remember { mutableStateOf(Keyboard.Closed) }
    val view: View = LocalView.current
    DisposableEffect(
        view
    ) {
        val listener: ViewTreeObserver.OnGlobalLayoutListener =
            ViewTreeObserver.OnGlobalLayoutListener {
                val rect: Rect = Rect()
                view.getWindowVisibleDisplayFrame(rect)
                val screenHeight: Int = view.getRootView().getHeight()

                // We'll take a guess that if more than 15% of the screen
                // is covered, the keyboard is showing
                val keypadHeight: Int = screenHeight - rect.bottom
                // For example, with screenHeight 2000 and rect.bottom 1600, keypadHeight is 400,
                // which is above 300, so the state is Opened; a bottom of 1800 gives 200 and stays
                // Closed.
                if (keypadHeight > screenHeight * 0.15) {
                    keyboard.value = Keyboard.Opened
                } else {
                    keyboard.value = Keyboard.Closed
                }
            }
        view.getViewTreeObserver().addOnGlobalLayoutListener(listener)
        // Removing the listener here stops it from writing into the state after the composable
        // leaves, or after the view key changes and a new listener is added.
        onDispose {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener)
        }
    }
    return keyboard
}
