/*
 * Exposes the app state held by a lazily created StateManager as a read-only StateFlow. Callers
 * subscribe with onChange and receive a Closeable that ends the subscription.
 */
package church.life.lc_common.viewmodel

import church.life.lc_common.viewmodel.appstate.AppState

import java.io.Closeable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CommonViewModel {
    internal val stateManager by lazy { StateManager() }

    val stateFlow: StateFlow<AppState>
        get() = stateManager.mutableStateFlow

    /**
     * Each call gets its own SupervisorJob, so closing one subscription leaves the others running.
     * The handler runs on Dispatchers.Main and first receives the current state.
     */
    fun onChange(handler: (AppState) -> Unit): Closeable {
        val job = SupervisorJob()
        stateFlow.onEach {
            handler(it)
        }.launchIn(CoroutineScope(Dispatchers.Main + job))
        return object : Closeable {
            override fun close() {
                job.cancel()
            }
        }
    }
}
