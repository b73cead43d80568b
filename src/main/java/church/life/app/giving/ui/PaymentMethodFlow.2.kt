package church.life.app.giving.ui

import church.life.lc_common.network.giving.model.GivingPaymentMethod
import church.life.lc_common.viewmodel.appstate.AppState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PaymentMethodFlow(private val stateFlow: Flow<AppState>) : Flow<GivingPaymentMethod?> {
    /**
     * Emits the selected payment method for every AppState emission, passing null through
     * unchanged to the collector.
     */
    override suspend fun collect(collector: FlowCollector<GivingPaymentMethod?>) = stateFlow.collect {
        collector.emit(it.giving.selectedPaymentMethod)
    }
}
