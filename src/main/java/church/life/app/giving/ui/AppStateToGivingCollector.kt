/*
 * Narrows each AppState to its giving sub-state and forwards it, so downstream collectors see only
 * the giving part of app state.
 */
package church.life.app.giving.ui

import church.life.lccommon.viewmodel.appstate.AppState
import church.life.lccommon.viewmodel.appstate.GivingState
import kotlinx.coroutines.flow.FlowCollector

class AppStateToGivingCollector(
    private val collector: FlowCollector<GivingState>
) : FlowCollector<AppState> {
    override suspend fun emit(value: AppState) {
        return collector.emit(value.giving)
    }
}
