package church.life.app.extensions

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow

/**
 * Observe whether scrolling is in progress and execute actions, on start and end
 * of scrolling.
 *
 */
@Composable
fun ScrollState.observe(
    onStarted: () -> Unit = {},
    onEnded: () -> Unit = {}
) {
    // The scroll interaction state
    var wasScrolling by remember { mutableStateOf(false) }

    // The launch effect
    LaunchedEffect(this) {
        // snapshotFlow emits only when isScrollInProgress changes, and wasScrolling pairs each
        // onStarted with exactly one onEnded. Restarting on a new ScrollState resets nothing,
        // because wasScrolling is remembered outside the effect.
        snapshotFlow { isScrollInProgress }.collect { isScrolling ->
            // Check if we started scrolling
            if (isScrolling && !wasScrolling) {
                // The flag is set before the callback runs, so a callback that throws still leaves
                // the state matching the scroll.
                wasScrolling = true
                onStarted()
            } else if (!isScrolling && wasScrolling) {
                wasScrolling = false
                onEnded()
            }
        }
    }
}
