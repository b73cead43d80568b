package church.life.app.giving.ui

import church.life.lc_common.viewmodel.appstate.AppState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsLoggedInFlow(private val stateFlow: Flow<AppState>) : Flow<Boolean> {
    /**
     * Forwards every AppState emission, so repeated equal login values are not deduplicated here.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) = stateFlow.collect {
        collector.emit(it.account.isLoggedIn)
    }
}
