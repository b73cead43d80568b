/*
 * Exposes the AppState held by a lazily created StateManager as a read-only StateFlow and lets
 * callers subscribe with a callback. onChange collects that flow on the main dispatcher until the
 * returned Closeable is closed.
 */
package church.life.lccommon.viewmodel

import church.life.lccommon.viewmodel.appstate.AppState

import java.io.Closeable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CommonViewModel {
    /**
     * Built on first use of stateFlow or onChange.
     */
    internal val stateManager: StateManager by lazy { StateManager() }

    val stateFlow: StateFlow<AppState>
        get() = stateManager.mutableStateFlow

    /**
     * A StateFlow collector gets the current value first, so handler runs once at once; each call
     * has its own Job and must be closed on its own.
     */
    fun onChange(handler: (AppState) -> Unit): Closeable {
        val parentJob = Job()
        val scope = CoroutineScope(Dispatchers.Main + parentJob)

        stateFlow
            .onEach {
                handler(it)
            }.launchIn(scope)

        // Closing cancels the collecting job and stops further callbacks.
        return object : Closeable {
            override fun close() {
                parentJob.cancel()
            }
        }
    }
}
