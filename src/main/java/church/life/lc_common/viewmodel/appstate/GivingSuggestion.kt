/*
 * Groups an amount string with a fund, campus and payment method; unlike GivingParameters, every
 * field is required and non-null.
 */
package church.life.lc_common.viewmodel.appstate

import church.life.lc_common.network.giving.model.GivingCampus
import church.life.lc_common.network.giving.model.GivingFund
import church.life.lc_common.network.giving.model.GivingPaymentMethod

data class GivingSuggestion(
    val amount: String,
    val fund: GivingFund,
    val campus: GivingCampus,
    val paymentMethod: GivingPaymentMethod
)
