/*
 * Lets the user choose which saved payment method a gift uses by writing the choice into the
 * global app view model, then closes on Done or Close. onCreate builds the Stripe sheet, points
 * the view model's Braintree manager at this activity and reads whether the add flow should open
 * at once. The composable starts the sheet collectors and that optional add flow in one effect.
 * Adds go through openAddPaymentMethodModal, which picks the sheet or the add screen from a config
 * flag. A successful result from the add screen closes the picker.
 */
package church.life.app.giving.ui.modal.payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import church.life.app.R
import church.life.app.giving.BraintreePaymentManager
import church.life.app.giving.viewmodel.GivingPaymentMethodViewModel
import church.life.app.intents.Intents
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.util.GivingUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.appstate.AppState
import church.life.lccommon.viewmodel.appstate.combinedPaymentMethods
import church.life.lccommon.viewmodel.appstate.currentGivingState
import church.life.lccommon.viewmodel.appstate.paymentMethod
import church.life.lccommon.viewmodel.events.selectPaymentMethod
import com.stripe.android.paymentsheet.PaymentSheet
import kotlinx.coroutines.launch

/**
 * Picks the payment method of a gift from the saved ones (and the wallets), or adds a new one:
 * through Stripe's payment sheet when the use_stripe_add_pm_modal flag is on, else through the
 * app's own add screen.
 */
class GivingPaymentMethodActivity : BaseAppCompatActivity() {

    /**
     * The factory is only used when no view model is already stored for this activity, so after
     * recreation onCreate hands the retained view model's manager the new instance.
     */
    internal val paymentMethodViewModel: GivingPaymentMethodViewModel by viewModels {
        // Built on the first access to the view model from each activity instance, but kept only
        // when the factory creates a new view model. Otherwise it is dropped.
        val braintreePaymentManager = BraintreePaymentManager(this)
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return GivingPaymentMethodViewModel(braintreePaymentManager) as T
            }
        }
    }

    /** The tracking context the screen was opened from. */
    internal val context: String?
        get() = intent.getStringExtra(Intents.EXTRA_GIVING_CONTEXT)

    /**
     * Assigned in onCreate and passed explicitly into the add helpers rather than read there.
     */
    private lateinit var paymentSheet: PaymentSheet
    /**
     * Default appearance, shared by every presentation of the sheet from this screen.
     */
    private val paymentSheetAppearance = PaymentSheet.Appearance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the sheet is constructed below.
        initializeStripe(this)
        // The sheet registers for an activity result, which must happen before the activity starts.
        paymentSheet = PaymentSheet(
            this,
            paymentMethodViewModel::externalPaymentMethodConfirmHandler,
            paymentMethodViewModel::paymentResultCallback
        )
        // The safe call leaves things unchanged when the view model has no manager.
        paymentMethodViewModel.braintreePaymentManager?.activity = this
        // Called on every onCreate, including after recreation with the retained view model.
        paymentMethodViewModel.setupBraintree(getString(R.string.giving_add_payment_method_url_scheme))
        // Read only from the extra. When it is absent the value is false, so the picker opens
        // without the add flow.
        val showAddPaymentMethod = intent.getBooleanExtra(Intents.EXTRA_SHOW_ADD_PAYMENT_METHOD, false)

        setContent {
            GivingPaymentMethodContent(activity = this, showAddPaymentMethodModalImmediately = showAddPaymentMethod)
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning from the add screen counts as another view.
        TrackingUtil.trackScreenView(TrackingScreen.GIVING_PAYMENT_METHOD, this::class.java.simpleName)
    }

    @Composable
    internal fun PaymentMethodScreen(viewModel: GivingPaymentMethodViewModel, showAddPaymentMethodModalImmediately: Boolean) {
        val appState by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
        // The effect below captures this value at its first launch, and later config changes do
        // not restart the collector.
        val rawDataEnabled = appState.config.bool(ConfigKey.raw_object_data)
        // A method added from here becomes the selected one, so the picker is done.
        val addPaymentMethodLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Any other result code, such as a cancel, leaves the picker open.
            if (it.resultCode == Activity.RESULT_OK) finish()
        }

        // Keyed on the view model only, so recompositions do not repeat the collectors or the
        // immediate add flow. A new composition runs them again.
        LaunchedEffect(viewModel) {
            launch { collectExternalPaymentMethodType(viewModel, this@GivingPaymentMethodActivity) }
            launch { collectPaymentSheetResults(viewModel, rawDataEnabled, this@GivingPaymentMethodActivity) }
            // Gets the appState and the screen's sheet as they were when this effect first
            // launched.
            openAddPaymentMethodModalIfRequested(
                this@GivingPaymentMethodActivity,
                showAddPaymentMethodModalImmediately,
                addPaymentMethodLauncher,
                appState,
                paymentSheet,
                paymentSheetAppearance
            )
        }

        // The package-qualified name calls the top-level composable, not this member. Choosing a
        // method only updates the app state, which comes back through selectedPaymentMethod. The
        // picker stays open until Done or Close.
        church.life.app.giving.ui.modal.payment.PaymentMethodScreen(
            paymentMethods = appState.combinedPaymentMethods(true, true),
            paymentMethodIcons = GivingUtil.getAvailablePaymentMethodIcons(appState.account.isLoggedIn),
            selectedPaymentMethod = appState.paymentMethod,
            onCloseClick = {
                trackButtonTap("Close")
                finish()
            },
            onItemClick = {
                trackButtonTap("Payment Method")
                AppViewModel.model.selectPaymentMethod(it)
            },
            onAddPaymentMethodClick = {
                trackButtonTap("Add Payment Method")
                openAddPaymentMethodModal(addPaymentMethodLauncher, appState, paymentSheet, paymentSheetAppearance)
            },
            onDoneClick = {
                trackButtonTap("Done")
                finish()
            },
            state = PaymentMethodState.DEFAULT,
            isLoading = appState.currentGivingState.isLoadingPaymentMethods,
            errorLoadingPaymentMethods = appState.currentGivingState.errorLoadingPaymentMethods,
            isAddPaymentMethodButtonShown = true,
        )
    }

    /**
     * A null appState makes the comparison null == true, which is false, so the app's own add
     * screen is used instead of the sheet.
     */
    internal fun openAddPaymentMethodModal(
        addPaymentMethodLauncher: ActivityResultLauncher<Intent>,
        appState: AppState?,
        paymentSheet: PaymentSheet,
        paymentSheetAppearance: PaymentSheet.Appearance,
    ) {
        // Launched in the activity's lifecycle scope, so the presentation outlives recompositions
        // but is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            presentAddPaymentMethod(
                this@GivingPaymentMethodActivity,
                appState?.config?.bool(ConfigKey.use_stripe_add_pm_modal) == true,
                paymentSheet,
                paymentSheetAppearance,
                false,
                addPaymentMethodLauncher
            )
        }
    }

    private fun trackButtonTap(button: String) {
        // Unlike the manage screen, the context comes only from the extra, never from a deep
        // link's query parameter.
        TrackingUtil.trackButtonTap(TrackingScreen.GIVING_PAYMENT_METHOD, button, mapOf(TrackingParameter.CONTEXT to context))
    }
}
