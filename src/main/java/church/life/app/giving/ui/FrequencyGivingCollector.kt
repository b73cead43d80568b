/*
 * Picks the selected frequency out of each app state's giving part and forwards it, null included,
 * so a cleared selection also reaches downstream.
 */
package church.life.app.giving.ui

import church.life.lccommon.network.giving.model.GivingFrequency
import church.life.lccommon.viewmodel.appstate.AppState
import kotlinx.coroutines.flow.FlowCollector

internal class FrequencyGivingCollector(private val downstream: FlowCollector<GivingFrequency?>) :
    FlowCollector<AppState> {
    override suspend fun emit(value: AppState) {
        downstream.emit(value.giving.selectedFrequency)
    }
}
