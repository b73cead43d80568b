/*
 * Collects a Flow as one-shot events, passing each value to onEvent from a coroutine tied to both
 * the composition and the current lifecycle owner.
 */
package church.life.app.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

@Composable
fun <T> ObserveAsEvents(flow: Flow<T>, onEvent: (T) -> Unit) {
	val lifecycleOwner = LocalLifecycleOwner.current
	val lifecycle = lifecycleOwner.lifecycle
	// Keyed on flow and lifecycle, so collection is cancelled and restarted only when one of them
	// changes, and it stops when this composable leaves composition.
	LaunchedEffect(flow, lifecycle) {
		// Collect only while at least STARTED, delivering events immediately on the main thread
		lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
			withContext(Dispatchers.Main.immediate) {
				flow.collect(onEvent)
			}
		}
	}
}
