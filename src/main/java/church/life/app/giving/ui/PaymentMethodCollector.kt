package church.life.app.giving.ui

import android.widget.TextView

import church.life.app.R
import church.life.lc_common.network.giving.model.GivingPaymentMethod

fun EnhancedGivingFormBaselineFragment.showPaymentMethod(method: GivingPaymentMethod?) {
    val value: TextView = binding.paymentMethod.value
    // With no method selected, the field shows a prompt to choose one.
    value.text = method?.name ?: resources.getString(R.string.giving_select_payment_method)
}
