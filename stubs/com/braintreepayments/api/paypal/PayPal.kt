// Stands in for Braintree Android v5's PayPal module (com.braintreepayments.api.paypal), which no
// registry serves (Maven Central has Braintree 4.x only). A plain stand-in, as for a payment
// service: it opens no browser or PayPal app and reaches no server. An auth request is ready at
// once, a launch starts a pending request, and the return to the app answers NoResult (the user
// cancelled) unless a test's own call sets PayPalLauncher.returnResult.
package com.braintreepayments.api.paypal

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import com.braintreepayments.api.core.PostalAddress

abstract class PayPalRequest(val hasUserLocationConsent: Boolean)

class PayPalVaultRequest(
    hasUserLocationConsent: Boolean,
    val enablePayPalAppSwitch: Boolean = false,
) : PayPalRequest(hasUserLocationConsent)

class PayPalAccountNonce(
    val string: String,
    val email: String?,
    val firstName: String?,
    val lastName: String?,
    val phone: String?,
    val billingAddress: PostalAddress,
    val isDefault: Boolean = false,
)

sealed class PayPalPaymentAuthRequest {
    class ReadyToLaunch(val request: PayPalRequest) : PayPalPaymentAuthRequest()
    class Failure(val error: Exception) : PayPalPaymentAuthRequest()
}

sealed class PayPalPendingRequest {
    class Started(val pendingRequestString: String) : PayPalPendingRequest()
    class Failure(val error: Exception) : PayPalPendingRequest()
}

sealed class PayPalPaymentAuthResult {
    /** The account the user approved, as the browser or app hands it back. */
    class Success(val nonce: PayPalAccountNonce) : PayPalPaymentAuthResult()
    class Failure(val error: Exception) : PayPalPaymentAuthResult()
    object NoResult : PayPalPaymentAuthResult()
}

sealed class PayPalResult {
    class Success(val nonce: PayPalAccountNonce) : PayPalResult()
    class Failure(val error: Exception) : PayPalResult()
    object Cancel : PayPalResult()
}

class PayPalClient(
    context: Context,
    val authorization: String,
    val appLinkReturnUrl: Uri,
    val deepLinkFallbackUrlScheme: String? = null,
) {
    fun createPaymentAuthRequest(
        context: Context,
        payPalRequest: PayPalRequest,
        callback: (PayPalPaymentAuthRequest) -> Unit,
    ) {
        callback(PayPalPaymentAuthRequest.ReadyToLaunch(payPalRequest))
    }

    /**
     * Always succeeds by passing back the nonce the auth result already holds, whereas the real
     * client asks the Braintree gateway for the nonce and can fail.
     */
    fun tokenize(paymentAuthResult: PayPalPaymentAuthResult.Success, callback: (PayPalResult) -> Unit) {
        callback(PayPalResult.Success(paymentAuthResult.nonce))
    }
}

class PayPalLauncher {
    fun launch(activity: ComponentActivity, paymentAuthRequest: PayPalPaymentAuthRequest.ReadyToLaunch): PayPalPendingRequest =
        PayPalPendingRequest.Started("paypal:" + System.identityHashCode(paymentAuthRequest))

    /**
     * Ignores both arguments and always answers the static returnResult, whereas the real launcher
     * reads the outcome from the intent of the matching pending request.
     */
    fun handleReturnToApp(pendingRequest: PayPalPendingRequest.Started, intent: Intent): PayPalPaymentAuthResult =
        returnResult

    companion object {
        /** What the return to the app answers; NoResult (cancelled) unless a test sets it. */
        @JvmStatic
        var returnResult: PayPalPaymentAuthResult = PayPalPaymentAuthResult.NoResult
    }
}
