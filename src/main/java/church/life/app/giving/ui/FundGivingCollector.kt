package church.life.app.giving.ui

import church.life.lc_common.network.giving.model.GivingFund
import church.life.lc_common.viewmodel.appstate.AppState
import kotlinx.coroutines.flow.FlowCollector

internal class FundGivingCollector(private val downstream: FlowCollector<GivingFund?>) :
    FlowCollector<AppState> {
    override suspend fun emit(value: AppState) {
        // Every AppState emission forwards selectedFund, even when only other fields changed.
        downstream.emit(value.giving.selectedFund)
    }
}
