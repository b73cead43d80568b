/*
 * Builds a request to "v2/payment_methods" whose body holds only the payment token. The response
 * is read as a GivingResponse wrapping a GivingPaymentMethod.
 */
package church.life.lc_common.network.giving.requests

import church.life.lc_common.network.common.ApiRequest
import church.life.lc_common.network.giving.model.GivingPaymentMethod
import church.life.lc_common.network.giving.responses.GivingResponse

import s.a.b.HttpMethod

class GivingPostPaymentMethod(paymentToken: String) : ApiRequest<GivingResponse<GivingPaymentMethod>> {
  override val method = HttpMethod.b.e()
  override val path = "v2/payment_methods"
  override val body = mapOf("payment_token" to paymentToken)
}
