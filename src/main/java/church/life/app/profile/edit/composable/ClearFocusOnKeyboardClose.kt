/*
 * Clears focus from whichever field holds it once the keyboard closes, using the FocusManager the
 * caller passes in.
 */
package church.life.app.profile.edit.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.focus.FocusManager
import church.life.app.common.Keyboard
import church.life.app.common.keyboardAsState

// Drops the current focus whenever the soft keyboard gets closed.
@Composable
fun ClearFocusOnKeyboardClose(
    focusManager: FocusManager
) {
    val keyboardState by keyboardAsState()
    // Restarts only when the state changes, so clearing runs once per close, and also at first
    // composition if the keyboard is already closed.
    LaunchedEffect(keyboardState) {
        if (keyboardState == Keyboard.Closed) {
            focusManager.clearFocus()
        }
    }
}
