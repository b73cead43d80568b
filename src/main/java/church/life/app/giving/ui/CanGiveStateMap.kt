/*
 * Narrows an AppState flow to its giving state, collecting upstream through
 * CanGiveStateMapCollector each time collect is called.
 */
package church.life.app.giving.ui

import church.life.lccommon.viewmodel.appstate.AppState
import church.life.lccommon.viewmodel.appstate.GivingState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CanGiveStateMap(
    private val upstream: Flow<AppState>
) : Flow<GivingState> {
    override suspend fun collect(collector: FlowCollector<GivingState>) {
        upstream.collect(CanGiveStateMapCollector(collector))
    }
}
