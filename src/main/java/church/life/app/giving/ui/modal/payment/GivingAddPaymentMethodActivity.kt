/*
 * Shows a screen of ways to add a payment method (bank account, card, Google Pay, PayPal and
 * Venmo) and closes once a flow reports success. onCreate reads a tracking context from the
 * launching intent, points the view model's Braintree manager at this activity, runs Braintree
 * setup and then sets the Compose content. Each button tap is tracked with that context before its
 * flow starts. Returns from PayPal and Venmo come back through onNewIntent and onResume, which
 * both pass the current intent to the view model's return handlers.
 */
package church.life.app.giving.ui.modal.payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import church.life.app.R
import church.life.app.giving.BraintreePaymentManager
import church.life.app.giving.viewmodel.GivingPaymentMethodViewModel
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.MessageUtil
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.appstate.AppState
import church.life.lccommon.viewmodel.events.selectGooglePay

class GivingAddPaymentMethodActivity : BaseAppCompatActivity() {

    /**
     * The factory is only used when no view model is already stored for this activity, so after
     * recreation onCreate hands the retained view model's manager the new instance.
     */
    private val paymentMethodViewModel: GivingPaymentMethodViewModel by viewModels {
        // The manager is built with this activity instance and passed into the view model that the
        // factory creates.
        val braintreePaymentManager = BraintreePaymentManager(this)
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return GivingPaymentMethodViewModel(braintreePaymentManager) as T
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The URI query parameter wins over the extra. A deep link carrying a context query
        // parameter is used even when the extras also hold one. The value is null when neither is
        // present.
        val contextString = intent?.data?.getQueryParameter("context") ?: intent.extras?.getString("context")
        // Defaults to false when the intent has no extras. getBoolean also yields false when the
        // key is missing.
        val willShowSetUpPayPal  = intent.extras?.getBoolean("will_show_paypal") ?: false

        // When the view model has no manager, the safe call skips this assignment.
        paymentMethodViewModel.braintreePaymentManager?.activity = this
        paymentMethodViewModel.setupBraintree(getString(R.string.giving_add_payment_method_url_scheme))

        setContent {
            LifeChurchTheme {
                AddNewPaymentMethodScreen(
                    context = contextString,
                    willShowSetUpPayPal = willShowSetUpPayPal,
                    model = paymentMethodViewModel
                )
            }
        }
    }

    @Composable
    private fun AddNewPaymentMethodScreen(
        context: String?,
        willShowSetUpPayPal: Boolean,
        model: GivingPaymentMethodViewModel = viewModel()
    ) {
        val localContext = LocalContext.current
        // State is collected each composition. The Google Pay option and the bank-account branch
        // below follow the latest app state.
        val state: AppState = AppViewModel.model.stateFlow.collectAsStateWithLifecycle().value
        val shouldShowSetupGooglePay = state.giving.shouldShowSetupGooglePay
        val isFinancialConnectionsEnabled = state.config.bool(ConfigKey.financial_connections_enabled)

        val scrollState = rememberScrollState()

        // Only RESULT_OK closes this screen. A cancelled or any other result code leaves the user
        // here to pick another method.
        val activityResultLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode) {
                Activity.RESULT_OK -> {
                    finish()
                }
            }
        }

        AddPaymentMethodScreen(
            scrollState = scrollState,
            onCloseClick = {
                trackButtonTapForAddPaymentMethod("Close", context)
                finish()
            },
            onAddBankAccountClick = {
                trackButtonTapForAddPaymentMethod("Bank Account", context)
                if (isFinancialConnectionsEnabled) {
                    // This goes through the launcher so that the pre-setup screen's result reaches
                    // the callback above.
                    activityResultLauncher.launch(Intents.toPreBankAccountSetup(localContext, context))
                } else {
                    showManualACHBankAccountModal(context)
                }
            },
            onAddCardClick = {
                trackButtonTapForAddPaymentMethod("Credit/Debit Card", context)
                val cardModal = EnhancedGivingAddCardModal()
                cardModal.onDismissListener { modalDidPostAddFinish ->
                    if (modalDidPostAddFinish) finish()
                }
                cardModal.show(supportFragmentManager, null)
            },
            onSetUpGPayClick = {
                trackButtonTapForAddPaymentMethod("Set Up Google Pay", context)
                AppViewModel.model.selectGooglePay()
                setResult(Activity.RESULT_OK)
                finish()
            },
            onPayPalClick = {
                trackButtonTapForAddPaymentMethod("PayPal", context)
                model.launchPayPal(
                    onFinish = { finish() },
                    onError = { _ ->
                        MessageUtil.postError(
                            getString(R.string.error_title),
                            getString(R.string.payment_method_setup_error_message)
                        )
                    }
                )
            },
            onCashAppClick = {
            },
            onVenmoClick = {
                trackButtonTapForAddPaymentMethod("Venmo", context)
                model.launchVenmo(
                    onFinish = { finish() },
                    onError = { _ ->
                        MessageUtil.postError(
                            getString(R.string.error_title),
                            getString(R.string.payment_method_setup_error_message)
                        )
                    }
                )
            },
            willShowSetUpGooglePay = shouldShowSetupGooglePay,
            willShowSetUpPayPal = willShowSetUpPayPal
        )
    }

    private fun showManualACHBankAccountModal(context: String?) {
        // This follows the same pattern as the card modal: finish only when the dismiss flag is
        // true.
        val modal = EnhancedManualACHBankAccountModal(context)
        modal.onDismissListener {
            if (it) finish()
        }
        modal.show(supportFragmentManager, null)
    }

    private fun trackButtonTapForAddPaymentMethod(button: String, context: String?) {
        // Context may be null and is put into the parameter map unchanged.
        TrackingUtil.trackButtonTap(TrackingScreen.ADD_PAYMENT_METHOD, button, mapOf(
            TrackingParameter.CONTEXT to context
        ))
    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        // Replacing the stored intent means the onResume that follows sees the returned intent
        // rather than the original launch intent.
        intent = newIntent
        // Both handlers get every new intent. The PayPal handler always runs first.
        paymentMethodViewModel.handlePayPalReturnToApp(intent)
        paymentMethodViewModel.handleVenmoReturnToApp(intent)
    }

    override fun onResume() {
        super.onResume()
        TrackingUtil.trackScreenView(TrackingScreen.ADD_PAYMENT_METHOD, this::class.java.simpleName)
        // On each resume the current intent goes to both handlers. After onNewIntent, Android
        // normally calls onResume as well, so the same intent can reach these handlers twice.
        paymentMethodViewModel.handlePayPalReturnToApp(intent)
        paymentMethodViewModel.handleVenmoReturnToApp(intent)
    }

}
