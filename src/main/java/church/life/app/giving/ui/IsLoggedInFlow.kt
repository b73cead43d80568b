/*
 * Derives a signed-in flag from the shared app state in two ways: collectIsLoggedIn maps the state
 * and updates the baseline fragment only when the flag changes, while IsLoggedInFlow is a Flow
 * that emits the flag for every state, repeats included.
 */
package church.life.app.giving.ui

import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.appstate.AppState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun EnhancedGivingFormBaselineFragment.collectIsLoggedIn() {
    AppViewModel.model.stateFlow
        .isLoggedIn()
        .distinctUntilChanged()
        .collect { showLoggedInState(it) }
}

class IsLoggedInFlow(private val stateFlow: Flow<AppState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) = stateFlow.collect {
        collector.emit(it.account.isLoggedIn)
    }
}

fun Flow<AppState>.isLoggedInFlow(): Flow<Boolean> = IsLoggedInFlow(this)
