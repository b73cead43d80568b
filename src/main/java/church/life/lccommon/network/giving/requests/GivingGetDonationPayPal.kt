/*
 * Builds a GET for a PayPal checkout URL from caller-supplied amount, campus and fund plus fixed
 * return and cancel callback URLs. Unlike the other requests here, its reply is read straight as
 * GivingDonationPayPal, not wrapped in GivingResponse.
 */
package church.life.lccommon.network.giving.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.giving.model.GivingDonationPayPal
import io.ktor.http.HttpMethod

class GivingGetDonationPayPal(amount: String, campus: String, fund: String) : ApiRequest<GivingDonationPayPal> {
    override val method: HttpMethod = HttpMethod.Get
    override val path = "donations/paypal_checkout_url"

    /**
     * Bracketed keys nest both callback URLs under paypal_options, and the three caller strings
     * are passed as given.
     */
    override val parameters: Map<String, String> = mapOf(
        "amount" to amount,
        "campus" to campus,
        "fund" to fund,
        "paypal_options[return_url]" to payPalCheckOutUrl,
        "paypal_options[cancel_return_url]" to payPalCancelUrl
    )

    companion object {
        private const val BASE_URL = "https://www.giving.example"
        private const val PAYPAL_CHECKOUT = "/callback/giving/paypal/checkout"
        private const val PAYPAL_CANCEL = "/callback/giving/paypal/cancel"

        val payPalCheckOutUrl: String
            get() = "$BASE_URL$PAYPAL_CHECKOUT"

        val payPalCancelUrl: String
            get() = "$BASE_URL$PAYPAL_CANCEL"
    }
}
