/*
 * Displays the selected giving payment method in a form's payment field, for either fragment type.
 */
package church.life.app.giving.ui

import android.widget.TextView
import church.life.app.R
import church.life.lccommon.network.giving.model.GivingPaymentMethod
import kotlinx.coroutines.flow.FlowCollector

fun EnhancedGivingFormBaselineFragment.showPaymentMethod(method: GivingPaymentMethod?) {
    val value: TextView = binding.paymentMethod.value
    // With no method (null), the localized select prompt is shown instead.
    value.text = method?.name ?: resources.getString(R.string.giving_select_payment_method)
}

class PaymentMethodCollector(private val fragment: EnhancedGivingUniFormFragment) : FlowCollector<GivingPaymentMethod?> {

    /**
     * Leaves the choice between name and prompt to updateSelector, passing both along with the
     * target field.
     */
    override suspend fun emit(it: GivingPaymentMethod?) = fragment.updateSelector(
        fragment.binding.paymentMethod.value,
        fragment.getString(R.string.giving_select_payment_method),
        it?.name
    )
}
