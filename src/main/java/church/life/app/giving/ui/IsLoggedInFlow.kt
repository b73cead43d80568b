package church.life.app.giving.ui

import church.life.app.viewmodel.AppViewModel

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun EnhancedGivingFormBaselineFragment.collectIsLoggedIn() {
    // Visibility is toggled only when the sign-in status actually flips.
    AppViewModel.model.stateFlow
        .isLoggedIn()
        .distinctUntilChanged()
        .collect { showLoggedInState(it) }
}
