package church.life.app.giving.ui

import church.life.lc_common.viewmodel.appstate.AppState
import church.life.lc_common.viewmodel.appstate.GivingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A cold flow: each collect subscribes to upstream anew and maps every AppState to its giving
 * state.
 */
internal class CanSignInGivingFlow(private val upstream: Flow<AppState>) : Flow<GivingState> {
    override suspend fun collect(collector: FlowCollector<GivingState>) {
        upstream.collect(CanSignInGivingCollector(collector))
    }
}
