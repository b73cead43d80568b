/*
 * Feeds the selected payment method from app state to the baseline fragment, and drops repeats so
 * the label is rewritten only when the selection changes.
 */
package church.life.app.giving.ui

import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.network.giving.model.GivingPaymentMethod
import church.life.lccommon.viewmodel.appstate.AppState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun EnhancedGivingFormBaselineFragment.collectPaymentMethod() {
    AppViewModel.model.stateFlow
        .paymentMethod()
        .distinctUntilChanged()
        .collect { showPaymentMethod(it) }
}

/**
 * Emits the selection for every incoming state without deduplicating, so callers that want
 * change-only updates must add distinctUntilChanged.
 */
class PaymentMethodFlow(private val stateFlow: Flow<AppState>) : Flow<GivingPaymentMethod?> {
    override suspend fun collect(collector: FlowCollector<GivingPaymentMethod?>) = stateFlow.collect {
        collector.emit(it.giving.selectedPaymentMethod)
    }
}

fun Flow<AppState>.paymentMethodFlow(): Flow<GivingPaymentMethod?> = PaymentMethodFlow(this)
