/*
 * Builds a request to "v2/donations" whose body is a map of a new donation's details, including
 * payment token, last four digits and tokenization method. The response is read as a
 * GivingResponse wrapping a GivingDonation.
 */
package church.life.lc_common.network.giving.requests

import church.life.lc_common.network.common.ApiRequest
import church.life.lc_common.network.giving.model.GivingDonation
import church.life.lc_common.network.giving.responses.GivingResponse

import s.a.b.HttpMethod

class GivingPostDonation(
  amount: String?,
  currency: String,
  paymentMethod: String?,
  fund: String?,
  campus: String?,
  frequency: String?,
  paymentDate: Long,
  paymentToken: String?,
  last4: String?,
  tokenizationMethod: String?
) : ApiRequest<GivingResponse<GivingDonation>> {

  override val method = HttpMethod.b.e()
  override val path = "v2/donations"
  /**
   * Null arguments stay in the map as keys with null values rather than being dropped. Only
   * currency and payment_date are always non-null, and paymentDate is sent as its decimal text.
   */
  override val body = mapOf(
    "amount" to amount,
    "currency" to currency,
    "payment_method" to paymentMethod,
    "fund" to fund,
    "campus" to campus,
    "frequency" to frequency,
    "payment_date" to paymentDate.toString(),
    "payment_token" to paymentToken,
    "last4" to last4,
    "tokenization_method" to tokenizationMethod
  )

}
