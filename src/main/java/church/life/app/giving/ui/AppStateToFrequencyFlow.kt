/*
 * Exposes an AppState flow as a flow of selected giving frequencies.
 */
package church.life.app.giving.ui

import church.life.lccommon.network.giving.model.GivingFrequency
import church.life.lccommon.viewmodel.appstate.AppState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppStateToFrequencyFlow(
    private val upstream: Flow<AppState>
) : Flow<GivingFrequency?> {
    override suspend fun collect(
        collector: FlowCollector<GivingFrequency?>
    ) {
        // Each collect call runs its own collection of upstream, mapping every state through a
        // fresh AppStateToFrequencyCollector.
        upstream.collect(AppStateToFrequencyCollector(collector))
    }
}
