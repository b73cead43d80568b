package church.life.app.giving.ui

import church.life.app.viewmodel.AppViewModel

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun EnhancedGivingFormBaselineFragment.collectPaymentMethod() {
    // Distinctness uses GivingPaymentMethod equality, so equal methods skip redrawing.
    AppViewModel.model.stateFlow
        .paymentMethod()
        .distinctUntilChanged()
        .collect { showPaymentMethod(it) }
}
