/*
 * Provides a GivingState flow derived from an AppState flow, where collecting it collects upstream
 * and emits each state's giving field through AppStateToGivingCollector.
 */
package church.life.app.giving.ui

import church.life.lccommon.viewmodel.appstate.AppState
import church.life.lccommon.viewmodel.appstate.GivingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppStateToGivingFlow(
    private val upstream: Flow<AppState>
) : Flow<GivingState> {
    override suspend fun collect(collector: FlowCollector<GivingState>) {
        upstream.collect(AppStateToGivingCollector(collector))
    }
}
