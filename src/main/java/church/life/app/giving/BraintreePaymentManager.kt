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
import com.braintreepayments.api.paypal.c_2
import com.braintreepayments.api.paypal.e_2
import com.braintreepayments.api.paypal.g_2
import com.braintreepayments.api.paypal.h_2
import com.braintreepayments.api.venmo.VenmoAccountNonce
import com.braintreepayments.api.venmo.VenmoLauncher
import com.braintreepayments.api.venmo.VenmoPaymentMethodUsage
import com.braintreepayments.api.venmo.VenmoRequest
import com.braintreepayments.api.venmo.b_2
import com.braintreepayments.api.venmo.d_2
import com.braintreepayments.api.venmo.f_2

/**
 * setupBraintree must run before any launch or return handler, because the launchers and clients
 * are lateinit and throw on first access.
 */
class BraintreePaymentManager(private val activity: FragmentActivity) {

  private lateinit var payPalLauncher: c_2
  private lateinit var venmoLauncher: VenmoLauncher

  private lateinit var payPalClient: com.braintreepayments.api.paypal.a_2
  private lateinit var venmoClient: b_2

  private val appLink = "https://www.app.example/braintree-payments"

  /**
   * These are set only when a launch produced a pending request. While a string is null, its
   * return handler does nothing.
   */
  private var payPalPendingRequestString: String? = null
  private var venmoPendingRequestString: String? = null

  private var onPayPalSuccessHandler: ((PayPalAccountNonce) -> Unit)? = null
  private var onVenmoSuccessHandler: ((VenmoAccountNonce) -> Unit)? = null
  /**
   * Both flows share the error and cancel handlers, so the latest launch replaces them. Each
   * handler is cleared after it fires, so it runs at most once per launch.
   */
  private var onErrorHandler: ((Exception) -> Unit)? = null
  private var onCancelHandler: (() -> Unit)? = null

  /**
   * Location consent follows the system location state when the request is built. App switch is
   * enabled only when the PayPal app is installed.
   */
  private fun providePayPalRequest(): PayPalRequest =
    PayPalVaultRequest(
      hasUserLocationConsent = AppViewModel.model.stateFlow.value.systemLocationServices.connectionState == SystemLocationServicesState.Available,
      enablePayPalAppSwitch = WalletsUtil.isPayPalAppInstalled(),
    )

  private fun provideVenmoRequest(): VenmoRequest =
    VenmoRequest(
      paymentMethodUsage = VenmoPaymentMethodUsage.MULTI_USE,
      shouldVault = true
    )

  private fun setupPayPalClient(urlScheme: String) {
    payPalClient = com.braintreepayments.api.paypal.a_2(
      activity,
      PaymentsUtil.getBraintreeTokenizationKey(),
      Uri.parse(appLink),
      urlScheme
    )
  }

  private fun setupVenmoClient(urlScheme: String) {
    venmoClient = b_2(
      activity,
      PaymentsUtil.getBraintreeTokenizationKey(),
      Uri.parse(appLink),
      urlScheme
    )
  }

  /**
   * Each outcome goes to exactly one handler, which is then cleared.
   */
  private fun completePayPalFlow(result: e_2.c_2) {
    payPalClient.p(result) { payPalResult ->
      when (payPalResult) {
        is h_2.c_2 -> {
          onPayPalSuccessHandler?.invoke(payPalResult.a())
          onPayPalSuccessHandler = null
        }
        is h_2.b_2 -> {
          onErrorHandler?.invoke(payPalResult.a())
          onErrorHandler = null
        }
        is h_2.a_2 -> {
          onCancelHandler?.invoke()
          onCancelHandler = null
        }
      }
    }
  }

  private fun completeVenmoFlow(result: d_2.c_2) {
    venmoClient.t(result) { venmoResult ->
      when (venmoResult) {
        is f_2.c_2 -> {
          onVenmoSuccessHandler?.invoke(venmoResult.a())
          onVenmoSuccessHandler = null
        }
        is f_2.b_2 -> {
          onErrorHandler?.invoke(venmoResult.a())
          onErrorHandler = null
        }
        is f_2.a_2 -> {
          onCancelHandler?.invoke()
          onCancelHandler = null
        }
      }
    }
  }

  /**
   * Each call builds new launchers and clients and replaces the earlier ones. Both clients get the
   * same urlScheme.
   */
  fun setupBraintree(urlScheme: String) {
    payPalLauncher = c_2()
    venmoLauncher = VenmoLauncher()

    setupPayPalClient(urlScheme)
    setupVenmoClient(urlScheme)
  }

  fun launchPayPal(
    onSuccess: (PayPalAccountNonce) -> Unit,
    onError: (Exception) -> Unit,
    onCancel: () -> Unit,
  ) {
    // Handlers are stored before launching because the outcome arrives later, through the
    // callbacks and the return handlers.
    onPayPalSuccessHandler = onSuccess
    onErrorHandler = onError
    onCancelHandler = onCancel

    payPalClient.i(activity, providePayPalRequest()) { paymentAuthRequest ->
      when (paymentAuthRequest) {
        is com.braintreepayments.api.paypal.d_2.b_2 -> {
          // The pending request string is kept so handlePayPalReturnToApp can match the returning
          // intent.
          when (val pendingRequest = payPalLauncher.d(activity, paymentAuthRequest)) {
            is g_2.b_2 -> payPalPendingRequestString = pendingRequest.a()
            is g_2.a_2 -> {
              onErrorHandler?.invoke(pendingRequest.a())
              onErrorHandler = null
            }
          }
        }
        is com.braintreepayments.api.paypal.d_2.a_2 -> {
          onErrorHandler?.invoke(paymentAuthRequest.a())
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

    venmoClient.o(activity, provideVenmoRequest()) { paymentAuthRequest ->
      when (paymentAuthRequest) {
        is com.braintreepayments.api.venmo.c_2.b_2 -> {
          // The pending request string is kept so handleVenmoReturnToApp can match the returning
          // intent.
          when (val pendingRequest = venmoLauncher.f(activity, paymentAuthRequest)) {
            is com.braintreepayments.api.venmo.e_2.b_2 -> venmoPendingRequestString = pendingRequest.a()
            is com.braintreepayments.api.venmo.e_2.a_2 -> {
              onErrorHandler?.invoke(pendingRequest.a())
              onErrorHandler = null
            }
          }
        }
        is com.braintreepayments.api.venmo.c_2.a_2 -> {
          onErrorHandler?.invoke(paymentAuthRequest.a())
          onErrorHandler = null
        }
      }
    }
  }

  fun handlePayPalReturnToApp(intent: Intent) {
    // The pending string is cleared only on success. After a cancel or error it stays set, and the
    // next intent is matched against it again.
    payPalPendingRequestString?.let { pendingRequestString ->
      when (val result = payPalLauncher.c(g_2.b_2(pendingRequestString), intent)) {
        is e_2.c_2 -> {
          completePayPalFlow(result)
          payPalPendingRequestString = null
        }
        is e_2.b_2 -> {
          onCancelHandler?.invoke()
          onCancelHandler = null
        }
        is e_2.a_2 -> {
          onErrorHandler?.invoke(result.a())
          onErrorHandler = null
        }
      }
    }
  }

  fun handleVenmoReturnToApp(intent: Intent) {
    // The pending string is cleared only on success. After a cancel or error it stays set, and the
    // next intent is matched against it again.
    venmoPendingRequestString?.let { pendingRequestString ->
      when (val result = venmoLauncher.e(com.braintreepayments.api.venmo.e_2.b_2(pendingRequestString), intent)) {
        is d_2.c_2 -> {
          completeVenmoFlow(result)
          venmoPendingRequestString = null
        }
        is d_2.b_2 -> {
          onCancelHandler?.invoke()
          onCancelHandler = null
        }
        is d_2.a_2 -> {
          onErrorHandler?.invoke(result.a())
          onErrorHandler = null
        }
      }
    }
  }
}
