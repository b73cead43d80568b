/*
 * Builds a request to update the scheduled gift at "v2/subscriptions/{subscriptionId}". The body
 * is a string map of amount, payment method, campus, frequency, fund and next payment date. The
 * response is read as a GivingResponse wrapping a GivingScheduledGift.
 */
package church.life.lc_common.network.giving.requests

import church.life.lc_common.network.common.ApiRequest
import church.life.lc_common.network.giving.model.GivingScheduledGift
import church.life.lc_common.network.giving.responses.GivingResponse

import s.a.b.HttpMethod

class GivingPatchScheduledGift(
  subscriptionId: Int,
  amount: String,
  paymentMethod: String,
  fund: String,
  campus: String,
  frequency: String,
  nextPaymentDate: Long
) : ApiRequest<GivingResponse<GivingScheduledGift>> {

  override val method = HttpMethod.b.d()
  override val path = "v2/subscriptions/$subscriptionId"
  override val body = mapOf(
    "amount" to amount,
    // empty string for a non-positive payment method id, null if it is not a number
    "payment_method" to paymentMethod.toIntOrNull()?.let {
      // For example, "42" is sent unchanged, "0" or "-3" becomes an empty string, and "abc"
      // becomes null.
      if (it <= 0) "" else paymentMethod
    },
    "campus" to campus,
    "frequency" to frequency,
    "fund" to fund,
    "next_payment_date" to nextPaymentDate.toString()
  )
}
