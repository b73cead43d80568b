/*
 * Runs PayPal and Venmo checkout through the Braintree SDK and hands a payment nonce back to the
 * caller. setupBraintree builds the launchers and clients. A launch call stores the caller's
 * callbacks, asks the client for an auth request, starts it and keeps the returned pending-request
 * string. When the activity receives the return intent, the matching handle method resumes from
 * that string and tokenizes a successful result into a nonce. The callbacks are shared state: each
 * is cleared after it fires, and one error and one cancel callback serve both payment methods.
 */
package church.life.app.giving

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import church.life.app.util.PaymentsUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.locationservices.SystemLocationServicesState
import church.life.lccommon.utils.WalletsUtil
import com.braintreepayments.api.paypal.PayPalAccountNonce
import com.braintreepayments.api.paypal.PayPalRequest
import com.braintreepayments.api.paypal.PayPalVaultRequest
import com.braintreepayments.api.paypal.PayPalClient
import com.braintreepayments.api.paypal.PayPalLauncher
import com.braintreepayments.api.paypal.PayPalPaymentAuthRequest
import com.braintreepayments.api.paypal.PayPalPaymentAuthResult
import com.braintreepayments.api.paypal.PayPalPendingRequest
import com.braintreepayments.api.paypal.PayPalResult
import com.braintreepayments.api.venmo.VenmoAccountNonce
import com.braintreepayments.api.venmo.VenmoLauncher
import com.braintreepayments.api.venmo.VenmoPaymentMethodUsage
import com.braintreepayments.api.venmo.VenmoRequest
import com.braintreepayments.api.venmo.VenmoClient
import com.braintreepayments.api.venmo.VenmoPaymentAuthRequest
import com.braintreepayments.api.venmo.VenmoPaymentAuthResult
import com.braintreepayments.api.venmo.VenmoPendingRequest
import com.braintreepayments.api.venmo.VenmoResult

/**
 * The activity is passed to both client constructors and to every auth-request and launch call.
 */
class BraintreePaymentManager(var activity: FragmentActivity) {

  /**
   * These are lateinit, so any launch call made before setupBraintree throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var payPalLauncher: PayPalLauncher
  private lateinit var venmoLauncher: VenmoLauncher

  private lateinit var payPalClient: PayPalClient
  private lateinit var venmoClient: VenmoClient

  private val appLink = "https://www.app.example/braintree-payments"

  /**
   * Set when a launcher reports Started and read by the matching handle method. While it is null,
   * that handle method does nothing, so a return intent with no launch behind it is ignored.
   */
  private var payPalPendingRequestString: String? = null
  private var venmoPendingRequestString: String? = null

  /**
   * Each callback is invoked at most once and then set to null, so a later SDK result of the same
   * kind is dropped until the next launch stores new callbacks.
   */
  private var onPayPalSuccessHandler: ((PayPalAccountNonce) -> Unit)? = null
  private var onVenmoSuccessHandler: ((VenmoAccountNonce) -> Unit)? = null
  private var onErrorHandler: ((Exception) -> Unit)? = null
  private var onCancelHandler: (() -> Unit)? = null

  /**
   * Location consent is true only when the app's location services state is Available. The
   * app-switch flag comes from WalletsUtil.isPayPalAppInstalled.
   */
  private fun providePayPalRequest(): PayPalRequest =
    PayPalVaultRequest(
      hasUserLocationConsent = AppViewModel.model.stateFlow.value.systemLocationServices.connectionState == SystemLocationServicesState.Available,
      enablePayPalAppSwitch = WalletsUtil.isPayPalAppInstalled(),
    )

  /**
   * Asks for a multi-use Venmo payment method that is vaulted.
   */
  private fun provideVenmoRequest(): VenmoRequest =
    VenmoRequest(
      paymentMethodUsage = VenmoPaymentMethodUsage.MULTI_USE,
      shouldVault = true
    )

  /**
   * Both setup methods pass the same tokenization key, app link and caller-supplied URL scheme,
   * and differ only in the client type.
   */
  private fun setupPayPalClient(urlScheme: String) {
    payPalClient = PayPalClient(
      activity,
      PaymentsUtil.getBraintreeTokenizationKey(),
      Uri.parse(appLink),
      urlScheme
    )
  }

  private fun setupVenmoClient(urlScheme: String) {
    venmoClient = VenmoClient(
      activity,
      PaymentsUtil.getBraintreeTokenizationKey(),
      Uri.parse(appLink),
      urlScheme
    )
  }

  /**
   * Second step of the flow: exchanges the successful auth result for a nonce. The SDK's Success,
   * Failure or Cancel is each routed to its stored callback.
   */
  private fun completePayPalFlow(result: PayPalPaymentAuthResult.Success) {
    payPalClient.tokenize(result) { payPalResult ->
      when (payPalResult) {
        is PayPalResult.Success -> {
          onPayPalSuccessHandler?.invoke(payPalResult.nonce)
          onPayPalSuccessHandler = null
        }
        is PayPalResult.Failure -> {
          onErrorHandler?.invoke(payPalResult.error)
          onErrorHandler = null
        }
        is PayPalResult.Cancel -> {
          onCancelHandler?.invoke()
          onCancelHandler = null
        }
      }
    }
  }

  private fun completeVenmoFlow(result: VenmoPaymentAuthResult.Success) {
    venmoClient.tokenize(result) { venmoResult ->
      when (venmoResult) {
        is VenmoResult.Success -> {
          onVenmoSuccessHandler?.invoke(venmoResult.nonce)
          onVenmoSuccessHandler = null
        }
        is VenmoResult.Failure -> {
          onErrorHandler?.invoke(venmoResult.error)
          onErrorHandler = null
        }
        is VenmoResult.Cancel -> {
          onCancelHandler?.invoke()
          onCancelHandler = null
        }
      }
    }
  }

  /**
   * Must run before any launch. Calling it again replaces the launchers and clients, but any
   * stored pending strings stay.
   */
  fun setupBraintree(urlScheme: String) {
    payPalLauncher = PayPalLauncher()
    venmoLauncher = VenmoLauncher()

    setupPayPalClient(urlScheme)
    setupVenmoClient(urlScheme)
  }

  fun launchPayPal(
    onSuccess: (PayPalAccountNonce) -> Unit,
    onError: (Exception) -> Unit,
    onCancel: () -> Unit,
  ) {
    // The callbacks are stored before the asynchronous request, so the SDK result finds them when
    // it arrives. onError and onCancel overwrite any set by a Venmo launch.
    onPayPalSuccessHandler = onSuccess
    onErrorHandler = onError
    onCancelHandler = onCancel

    payPalClient.createPaymentAuthRequest(activity, providePayPalRequest()) { paymentAuthRequest ->
      when (paymentAuthRequest) {
        is PayPalPaymentAuthRequest.ReadyToLaunch -> {
          // A Started result keeps its pending string for handlePayPalReturnToApp. A launch
          // Failure goes straight to the error callback and stores no string.
          when (val pendingRequest = payPalLauncher.launch(activity, paymentAuthRequest)) {
            is PayPalPendingRequest.Started -> payPalPendingRequestString = pendingRequest.pendingRequestString
            is PayPalPendingRequest.Failure -> {
              onErrorHandler?.invoke(pendingRequest.error)
              onErrorHandler = null
            }
          }
        }
        is PayPalPaymentAuthRequest.Failure -> {
          onErrorHandler?.invoke(paymentAuthRequest.error)
          onErrorHandler = null
        }
      }
    }
  }

  fun launchVenmo(
    onSuccess: (VenmoAccountNonce) -> Unit,
    onError: (Exception) -> Unit,
    onCancel: () -> Unit,
  ) {
    onVenmoSuccessHandler = onSuccess
    onErrorHandler = onError
    onCancelHandler = onCancel

    venmoClient.createPaymentAuthRequest(activity, provideVenmoRequest()) { paymentAuthRequest ->
      when (paymentAuthRequest) {
        is VenmoPaymentAuthRequest.ReadyToLaunch -> {
          when (val pendingRequest = venmoLauncher.launch(activity, paymentAuthRequest)) {
            is VenmoPendingRequest.Started -> venmoPendingRequestString = pendingRequest.pendingRequestString
            is VenmoPendingRequest.Failure -> {
              onErrorHandler?.invoke(pendingRequest.error)
              onErrorHandler = null
            }
          }
        }
        is VenmoPaymentAuthRequest.Failure -> {
          onErrorHandler?.invoke(paymentAuthRequest.error)
          onErrorHandler = null
        }
      }
    }
  }

  /**
   * Call this with the intent the activity gets on return from PayPal. The stored string is
   * rebuilt into a Started request for the launcher; NoResult is reported as a cancel and Failure
   * as an error.
   */
  fun handlePayPalReturnToApp(intent: Intent) {
    payPalPendingRequestString?.let { pendingRequestString ->
      when (val result = payPalLauncher.handleReturnToApp(PayPalPendingRequest.Started(pendingRequestString), intent)) {
        is PayPalPaymentAuthResult.Success -> {
          completePayPalFlow(result)
          // Cleared on Success, so a repeated return intent finds no string and does nothing.
          payPalPendingRequestString = null
        }
        is PayPalPaymentAuthResult.NoResult -> {
          onCancelHandler?.invoke()
          onCancelHandler = null
        }
        is PayPalPaymentAuthResult.Failure -> {
          onErrorHandler?.invoke(result.error)
          onErrorHandler = null
        }
      }
    }
  }

  /**
   * Venmo counterpart of handlePayPalReturnToApp, using the Venmo pending string and tokenization.
   */
  fun handleVenmoReturnToApp(intent: Intent) {
    venmoPendingRequestString?.let { pendingRequestString ->
      when (val result = venmoLauncher.handleReturnToApp(VenmoPendingRequest.Started(pendingRequestString), intent)) {
        is VenmoPaymentAuthResult.Success -> {
          completeVenmoFlow(result)
          venmoPendingRequestString = null
        }
        is VenmoPaymentAuthResult.NoResult -> {
          onCancelHandler?.invoke()
          onCancelHandler = null
        }
        is VenmoPaymentAuthResult.Failure -> {
          onErrorHandler?.invoke(result.error)
          onErrorHandler = null
        }
      }
    }
  }
}
