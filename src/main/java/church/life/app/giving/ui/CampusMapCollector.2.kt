package church.life.app.giving.ui

import church.life.lc_common.network.giving.model.GivingCampus
import church.life.lc_common.viewmodel.appstate.AppState
import kotlinx.coroutines.flow.FlowCollector

internal class CampusMapCollector(
    private val downstream: FlowCollector<GivingCampus?>
) : FlowCollector<AppState> {
    /**
     * Emits once per app state, so an unchanged selected campus is sent again.
     */
    override suspend fun emit(value: AppState) {
        val selectedCampus = value.giving.selectedCampus
        downstream.emit(selectedCampus)
    }
}
