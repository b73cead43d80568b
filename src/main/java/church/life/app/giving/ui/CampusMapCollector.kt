package church.life.app.giving.ui

import church.life.lc_common.network.giving.model.GivingCampus
import church.life.lc_common.viewmodel.appstate.AppState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards giving.selectedCampus from each AppState, including null values.
 */
class CampusMapCollector(
    private val downstream: FlowCollector<GivingCampus?>
) : FlowCollector<AppState> {
    override suspend fun emit(value: AppState) {
        downstream.emit(value.giving.selectedCampus)
    }
}
