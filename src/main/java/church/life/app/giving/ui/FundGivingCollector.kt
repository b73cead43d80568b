/*
 * Picks the selected fund out of each app state's giving part and forwards it, null included, so
 * clearing the fund also reaches downstream.
 */
package church.life.app.giving.ui

import church.life.lccommon.network.giving.model.GivingFund
import church.life.lccommon.viewmodel.appstate.AppState
import kotlinx.coroutines.flow.FlowCollector

internal class FundGivingCollector(private val downstream: FlowCollector<GivingFund?>) :
    FlowCollector<AppState> {
    override suspend fun emit(value: AppState) {
        downstream.emit(value.giving.selectedFund)
    }
}
