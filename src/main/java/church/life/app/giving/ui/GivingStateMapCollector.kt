/*
 * Forwards only the giving part of each received app state to the downstream collector, one
 * emission per upstream value.
 */
package church.life.app.giving.ui

import church.life.lccommon.viewmodel.appstate.AppState
import church.life.lccommon.viewmodel.appstate.GivingState
import kotlinx.coroutines.flow.FlowCollector

internal class GivingStateMapCollector(
    private val downstream: FlowCollector<GivingState>
) : FlowCollector<AppState> {
    override suspend fun emit(value: AppState) {
        val giving = value.giving
        downstream.emit(giving)
    }
}
