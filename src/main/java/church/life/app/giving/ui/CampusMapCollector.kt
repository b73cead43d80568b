package church.life.app.giving.ui

import church.life.lccommon.network.giving.model.GivingCampus
import church.life.lccommon.viewmodel.appstate.AppState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards giving.selectedCampus from each AppState, including null values. It emits once per
 * app state, so an unchanged selected campus is sent again.
 */
class CampusMapCollector(
    private val downstream: FlowCollector<GivingCampus?>
) : FlowCollector<AppState> {
    override suspend fun emit(value: AppState) {
        val selectedCampus = value.giving.selectedCampus
        downstream.emit(selectedCampus)
    }
}
