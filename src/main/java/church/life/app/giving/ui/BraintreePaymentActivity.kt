/*
 * onCreate shows the spinner, sets up the manager with the app's return URL scheme and, on a fresh
 * start, launches the requested method. The user leaves for the browser or app and comes back
 * through onNewIntent or onResume, where the manager handles the return. Success is handled in a
 * coroutine. Errors and cancels go back to the sheet, or, for a guest, end the screen.
 */
package church.life.app.giving.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import church.life.app.R
import church.life.app.giving.BraintreePaymentManager
import church.life.app.giving.model.ExternalPaymentMethodType
import church.life.app.intents.Intents
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.utils.MessageUtil
import church.life.lccommon.viewmodel.events.onFinishBraintreePaymentFlow
import com.braintreepayments.api.paypal.PayPalAccountNonce
import com.braintreepayments.api.venmo.VenmoAccountNonce
import com.stripe.android.paymentsheet.ExternalPaymentMethodResult
import com.stripe.android.paymentsheet.ExternalPaymentMethodResultHandler
import kotlinx.coroutines.launch

/**
 * Runs a PayPal or Venmo approval through Braintree behind a loading spinner. It is opened either
 * by Stripe's payment sheet for an external payment method (the result goes back to the sheet),
 * or for a guest gift (the approved account pays the gift at once).
 */
class BraintreePaymentActivity : BaseAppCompatActivity() {

    /**
     * Built with the activity during construction, so it exists before onCreate sets it up.
     */
    private val braintreePaymentManager = BraintreePaymentManager(this)

    /**
     * Read from the launch intent on every access; a missing extra means not a guest.
     */
    val isGuestGiving: Boolean
        get() = intent.getBooleanExtra(Intents.EXTRA_GUEST_GIVING, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { ComposableLoading() }

        braintreePaymentManager.setupBraintree(getString(R.string.giving_add_payment_method_url_scheme))
        // Launched only on a fresh start; after recreation the flow is already under way.
        if (savedInstanceState == null) {
            // A missing or unknown type ends the activity without reporting any result.
            when (intent.getStringExtra(Intents.EXTRA_PAYMENT_METHOD_TYPE)) {
                ExternalPaymentMethodType.EXTERNAL_PAYPAL.value -> braintreePaymentManager.launchPayPal(
                    onSuccess = { lifecycleScope.launch { handlePaypalSuccess(it) } },
                    onError = ::onError,
                    onCancel = ::onCancel,
                )
                ExternalPaymentMethodType.EXTERNAL_VENMO.value -> braintreePaymentManager.launchVenmo(
                    onSuccess = { lifecycleScope.launch { handleVenmoSuccess(it) } },
                    onError = ::onError,
                    onCancel = ::onCancel,
                )
                else -> finish()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The intent passed in is used directly, since it does not replace the activity's own
        // intent, which onResume uses.
        handleReturnToApp(intent)
    }

    override fun onResume() {
        super.onResume()
        // Coming back from the browser or the PayPal/Venmo app without a new intent still ends the
        // pending flow (as a cancel when there is no result).
        handleReturnToApp(intent)
    }

    private fun handleReturnToApp(intent: Intent) {
        // Both handlers get every return, as nothing here records which method was launched.
        braintreePaymentManager.handlePayPalReturnToApp(intent)
        braintreePaymentManager.handleVenmoReturnToApp(intent)
    }

    /**
     * Hands the approved account to Stripe's payment sheet, which saves it as the new payment
     * method once it completes; the sheet's own screen comes back on top of this one.
     */
    internal fun addPaymentMethodWith(nonce: PayPalAccountNonce) = completeExternalPaymentMethod(nonce.string)

    internal fun addPaymentMethodWith(nonce: VenmoAccountNonce) = completeExternalPaymentMethod(nonce.string)

    private fun completeExternalPaymentMethod(nonce: String) {
        // The nonce reaches the app model before the sheet is told the method is complete.
        AppViewModel.model.onFinishBraintreePaymentFlow(nonce)
        ExternalPaymentMethodResultHandler.onExternalPaymentMethodResult(this, ExternalPaymentMethodResult.completed())
    }

    private fun onError(error: Exception) {
        if (isGuestGiving) {
            MessageUtil.postError(getString(R.string.error_title), getString(R.string.payment_method_setup_error_message))
            finish()
        } else {
            ExternalPaymentMethodResultHandler.onExternalPaymentMethodResult(this, ExternalPaymentMethodResult.failed(error.message))
        }
    }

    /**
     * A cancel is silent for guests: the screen just closes, with no message.
     */
    private fun onCancel() {
        if (isGuestGiving) {
            finish()
        } else {
            ExternalPaymentMethodResultHandler.onExternalPaymentMethodResult(this, ExternalPaymentMethodResult.canceled())
        }
    }
}
