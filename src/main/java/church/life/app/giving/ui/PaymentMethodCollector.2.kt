package church.life.app.giving.ui

import church.life.app.R
import church.life.lc_common.network.giving.model.GivingPaymentMethod
import kotlinx.coroutines.flow.FlowCollector

class PaymentMethodCollector(private val fragment: EnhancedGivingUniFormFragment) : FlowCollector<GivingPaymentMethod?> {

    /**
     * With no selected method the name passed is null; the select-payment-method prompt is always
     * passed too.
     */
    override suspend fun emit(it: GivingPaymentMethod?) = fragment.updateSelector(
        fragment.binding.paymentMethod.value,
        fragment.getString(R.string.giving_select_payment_method),
        it?.name
    )
}
