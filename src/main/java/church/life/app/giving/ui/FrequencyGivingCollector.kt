package church.life.app.giving.ui

import church.life.lc_common.network.giving.model.GivingFrequency
import church.life.lc_common.viewmodel.appstate.AppState
import kotlinx.coroutines.flow.FlowCollector

internal class FrequencyGivingCollector(private val downstream: FlowCollector<GivingFrequency?>) :
    FlowCollector<AppState> {
    override suspend fun emit(value: AppState) {
        // A null selectedFrequency is forwarded, not skipped, so downstream must accept null.
        downstream.emit(value.giving.selectedFrequency)
    }
}
