// Stands in for Braintree Android v5's Venmo module (com.braintreepayments.api.venmo), which no
// registry serves (Maven Central has Braintree 4.x only). A plain stand-in, as for a payment
// service: it opens no Venmo app and reaches no server. An auth request is ready at once, a launch
// starts a pending request, and the return to the app answers NoResult (the user cancelled) unless
// a test's own call sets VenmoLauncher.returnResult.
package com.braintreepayments.api.venmo

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import com.braintreepayments.api.core.PostalAddress

enum class VenmoPaymentMethodUsage { SINGLE_USE, MULTI_USE }

class VenmoRequest(
    val paymentMethodUsage: VenmoPaymentMethodUsage,
    val shouldVault: Boolean = false,
)

class VenmoAccountNonce(
    val string: String,
    val email: String?,
    val firstName: String?,
    val lastName: String?,
    val phoneNumber: String?,
    val billingAddress: PostalAddress?,
    val username: String? = null,
    val isDefault: Boolean = false,
)

sealed class VenmoPaymentAuthRequest {
    class ReadyToLaunch(val request: VenmoRequest) : VenmoPaymentAuthRequest()
    class Failure(val error: Exception) : VenmoPaymentAuthRequest()
}

sealed class VenmoPendingRequest {
    class Started(val pendingRequestString: String) : VenmoPendingRequest()
    class Failure(val error: Exception) : VenmoPendingRequest()
}

sealed class VenmoPaymentAuthResult {
    /** The account the user approved, as the Venmo app hands it back. */
    class Success(val nonce: VenmoAccountNonce) : VenmoPaymentAuthResult()
    class Failure(val error: Exception) : VenmoPaymentAuthResult()
    object NoResult : VenmoPaymentAuthResult()
}

sealed class VenmoResult {
    class Success(val nonce: VenmoAccountNonce) : VenmoResult()
    class Failure(val error: Exception) : VenmoResult()
    object Cancel : VenmoResult()
}

class VenmoClient(
    context: Context,
    val authorization: String,
    val appLinkReturnUrl: Uri,
    val deepLinkFallbackUrlScheme: String? = null,
) {
    fun createPaymentAuthRequest(
        context: Context,
        request: VenmoRequest,
        callback: (VenmoPaymentAuthRequest) -> Unit,
    ) {
        // Always answers ReadyToLaunch at once; the real client first loads the merchant's
        // configuration from Braintree and can answer Failure.
        callback(VenmoPaymentAuthRequest.ReadyToLaunch(request))
    }

    fun tokenize(paymentAuthResult: VenmoPaymentAuthResult.Success, callback: (VenmoResult) -> Unit) {
        // Always answers Success with the nonce the auth result carries; the real client sends the
        // result to Braintree's servers to get a nonce and can answer Failure.
        callback(VenmoResult.Success(paymentAuthResult.nonce))
    }
}

class VenmoLauncher {
    fun launch(activity: ComponentActivity, paymentAuthRequest: VenmoPaymentAuthRequest.ReadyToLaunch): VenmoPendingRequest =
        VenmoPendingRequest.Started("venmo:" + System.identityHashCode(paymentAuthRequest))

    fun handleReturnToApp(pendingRequest: VenmoPendingRequest.Started, intent: Intent): VenmoPaymentAuthResult =
        returnResult

    companion object {
        /** What the return to the app answers; NoResult (cancelled) unless a test sets it. */
        @JvmStatic
        var returnResult: VenmoPaymentAuthResult = VenmoPaymentAuthResult.NoResult
    }
}
