/*
 * Exposes the giving part of an app-state flow as its own flow. Each collector gets a fresh
 * upstream collection, and states pass through in the order they arrive.
 */
package church.life.app.giving.ui

import church.life.lccommon.viewmodel.appstate.AppState
import church.life.lccommon.viewmodel.appstate.GivingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CanSignInGivingFlow(private val upstream: Flow<AppState>) : Flow<GivingState> {
    override suspend fun collect(collector: FlowCollector<GivingState>) {
        upstream.collect(CanSignInGivingCollector(collector))
    }
}

internal fun Flow<AppState>.canSignInFlow(): Flow<GivingState> = CanSignInGivingFlow(this)
