/*
 * onCreate creates both Stripe launchers and restores the SetupIntent id. On a fresh start it then
 * asks the app model for a SetupIntent and presents bank collection with the user's name and
 * email. The collection result triggers confirmation of the intent, and the confirmation result
 * triggers saving it through the app model. setupIntentId is the only state carried between these
 * steps, and it is kept across recreation in the saved state.
 */
package church.life.app.giving.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import church.life.app.intents.Intents
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.util.PaymentsUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.events.addPaymentMethod
import church.life.lccommon.viewmodel.events.onSetupIntentPaymentLauncherTap
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.payments.bankaccount.CollectBankAccountConfiguration
import com.stripe.android.payments.bankaccount.CollectBankAccountLauncher
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountResult
import com.stripe.android.payments.paymentlauncher.PaymentLauncher
import com.stripe.android.payments.paymentlauncher.PaymentResult
import kotlinx.coroutines.launch

/**
 * Connects a bank account securely through Stripe: a SetupIntent for a US bank account is created,
 * Stripe collects the account, the SetupIntent is confirmed, and its id is saved as the new payment
 * method. The result is RESULT_OK (with the SetupIntent id under "payment_method"),
 * RESULT_CANCELED, or RESULT_FAILURE (with the message under "error_message").
 */
class FinancialConnectionsLauncherActivity : BaseAppCompatActivity() {

    companion object {
        /**
         * Distinct from RESULT_OK (-1) and RESULT_CANCELED (0), so callers can tell a failure from
         * a cancel.
         */
        const val RESULT_FAILURE = 2

        private const val STATE_SETUP_INTENT_ID = "setup_intent_id"
    }

    private lateinit var collectBankAccountLauncher: CollectBankAccountLauncher
    private lateinit var paymentLauncher: PaymentLauncher

    /** The SetupIntent being confirmed; saved as the payment method once confirmed. */
    private var setupIntentId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored first, so a confirmation result delivered after the activity was recreated
        // still knows which SetupIntent to save.
        setupIntentId = savedInstanceState?.getString(STATE_SETUP_INTENT_ID)
        // Both launchers register for activity results, which must happen before the activity
        // starts.
        collectBankAccountLauncher = CollectBankAccountLauncher.create(this, CollectBankAccountResultCallback(this))
        paymentLauncher = PaymentLauncher.create(this, PaymentsUtil.getStripePublicKey(), null, ActivityPaymentResultCallback(this))
        setContent { ComposableLoading() }

        // Only a fresh start requests a SetupIntent, so recreation never starts a second one.
        if (savedInstanceState == null) {
            lifecycleScope.launch {
                // Any exception from the request, or a null at any step of the response, leaves
                // clientSecret null and ends in a failure without a message.
                val clientSecret = runCatching {
                    AppViewModel.model.onSetupIntentPaymentLauncherTap(listOf("us_bank_account"))?.data?.attributes?.clientSecret
                }.getOrNull()
                if (clientSecret == null) {
                    finishWithFailure(null)
                    return@launch
                }
                // The name joins the parts present with a space, so a first name alone gives just
                // that name; email may be null.
                val user = AppViewModel.model.stateFlow.value.account.user
                collectBankAccountLauncher.presentWithSetupIntent(
                    PaymentsUtil.getStripePublicKey(),
                    null,
                    clientSecret,
                    CollectBankAccountConfiguration.USBankAccount(
                        name = listOfNotNull(user?.firstName, user?.lastName).joinToString(" "),
                        email = user?.email
                    )
                )
            }
        }
    }

    fun onCollectBankAccountResult(result: CollectBankAccountResult) {
        when (result) {
            is CollectBankAccountResult.Completed -> {
                val intent = result.response.intent
                val paymentMethodId = intent.paymentMethodId
                val clientSecret = intent.clientSecret
                // Confirming needs both the payment method and the client secret, and without
                // either the flow fails. The id is stored just before confirming so that the
                // confirmation result can save it.
                if (paymentMethodId != null && clientSecret != null) {
                    setupIntentId = intent.id
                    paymentLauncher.confirm(ConfirmSetupIntentParams.create(paymentMethodId, clientSecret))
                } else {
                    finishWithFailure(null)
                }
            }
            is CollectBankAccountResult.Cancelled -> {
                setResult(RESULT_CANCELED)
                finish()
            }
            is CollectBankAccountResult.Failed -> finishWithFailure(result.error.message)
        }
    }

    fun onPaymentResult(result: PaymentResult) {
        when (result) {
            is PaymentResult.Completed -> {
                // Copied to a local, so the coroutine saves the id held when confirmation
                // completed.
                val setupIntentId = setupIntentId
                lifecycleScope.launch {
                    // addPaymentMethod reports success as a boolean; false ends in a failure
                    // without a message.
                    if (AppViewModel.model.addPaymentMethod(null, setupIntentId)) {
                        setResult(RESULT_OK, Intent().putExtra(Intents.EXTRA_GIVING_PAYMENT_METHOD, setupIntentId))
                        finish()
                    } else {
                        finishWithFailure(null)
                    }
                }
            }
            is PaymentResult.Canceled -> {
                setResult(RESULT_CANCELED)
                finish()
            }
            is PaymentResult.Failed -> finishWithFailure(result.throwable.message)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved even when null, so a restore gets back exactly the value held.
        outState.putString(STATE_SETUP_INTENT_ID, setupIntentId)
    }

    private fun finishWithFailure(message: String?) {
        // The message extra is always present but may be null, as for a missing client secret.
        setResult(RESULT_FAILURE, Intent().putExtra(Intents.EXTRA_ERROR_MESSAGE, message))
        finish()
    }
}
