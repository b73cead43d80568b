/*
 * Forwards the selected giving fund from each AppState to a downstream collector, passing null
 * through when no fund is selected.
 */
package church.life.app.giving.ui

import church.life.lccommon.network.giving.model.GivingFund
import church.life.lccommon.viewmodel.appstate.AppState
import kotlinx.coroutines.flow.FlowCollector

class AppStateToFundCollector(
    private val collector: FlowCollector<GivingFund?>
) : FlowCollector<AppState> {
    override suspend fun emit(value: AppState) {
        return collector.emit(value.giving.selectedFund)
    }
}
