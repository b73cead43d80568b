/*
 * Adapts AppState emissions into giving frequency values by passing each state's selected
 * frequency to a downstream collector.
 */
package church.life.app.giving.ui

import church.life.lccommon.network.giving.model.GivingFrequency
import church.life.lccommon.viewmodel.appstate.AppState
import kotlinx.coroutines.flow.FlowCollector

class AppStateToFrequencyCollector(
    private val collector: FlowCollector<GivingFrequency?>
) : FlowCollector<AppState> {
    override suspend fun emit(value: AppState) {
        // A null selection is forwarded as-is, and repeated values are not filtered out.
        return collector.emit(value.giving.selectedFrequency)
    }
}
