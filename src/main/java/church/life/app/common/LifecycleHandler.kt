/*
 * Forwards the lifecycle events of a LifecycleOwner to optional callbacks from inside a
 * composable. A DisposableEffect keyed on the owner adds one observer, which maps each event to
 * its matching callback. The observer is removed when the effect is disposed, and it is re-added
 * for a new owner if the owner changes.
 */
package church.life.app.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

@Composable
fun LifecycleHandler(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onCreate: (() -> Unit)? = null,
    onStart: (() -> Unit)? = null,
    onResume: (() -> Unit)? = null,
    onPause: (() -> Unit)? = null,
    onStop: (() -> Unit)? = null,
    onDestroy: (() -> Unit)? = null
) {
    // The callbacks are captured when the effect runs, and only the owner is a key, so different
    // lambdas passed on later recompositions are not used until the owner changes.
    DisposableEffect(
        key1 = lifecycleOwner,
        effect = {
            val lifecycleEventObserver: LifecycleEventObserver =
                LifecycleEventObserver { _: LifecycleOwner, event: Lifecycle.Event ->
                    when (event) {
                        // Adding the observer replays events up to the lifecycle's current state,
                        // so onCreate and onStart can fire right away even if the owner reached
                        // those states earlier.
                        Lifecycle.Event.ON_CREATE -> {
                            onCreate?.invoke()
                        }
                        Lifecycle.Event.ON_START -> {
                            onStart?.invoke()
                        }
                        Lifecycle.Event.ON_RESUME -> {
                            onResume?.invoke()
                        }
                        Lifecycle.Event.ON_PAUSE -> {
                            onPause?.invoke()
                        }
                        Lifecycle.Event.ON_STOP -> {
                            onStop?.invoke()
                        }
                        // Any event not listed here, such as ON_ANY, falls to the empty else
                        // branch and is ignored.
                        Lifecycle.Event.ON_DESTROY -> {
                            onDestroy?.invoke()
                        }
                        else -> {
                        }
                    }
                }
            lifecycleOwner.lifecycle.addObserver(lifecycleEventObserver)
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(lifecycleEventObserver)
            }
        }
    )
}
