/*
 * Forwards the giving part of every AppState downstream, once per state, without filtering out
 * repeated values.
 */
package church.life.app.giving.ui

import church.life.lccommon.viewmodel.appstate.AppState
import church.life.lccommon.viewmodel.appstate.GivingState

import kotlinx.coroutines.flow.FlowCollector

class CanGiveStateMapCollector(
    private val downstream: FlowCollector<GivingState>
) : FlowCollector<AppState> {
    override suspend fun emit(value: AppState) {
        downstream.emit(value.giving)
    }
}
