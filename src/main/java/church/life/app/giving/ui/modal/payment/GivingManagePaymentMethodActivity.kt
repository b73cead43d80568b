/*
 * Shows the giving payment methods held in the global app state and lets the user open one, add
 * one or close the screen. onCreate builds the Stripe sheet, points the view model's Braintree
 * manager at this activity and reads the deep link's method id and edit flag, then sets the
 * Compose content. The composable starts the view model's sheet collectors, passes the deep link
 * on each change of the loading flag and refreshes the list on every resume. A tap on a method
 * opens its details dialog. Adding goes to the sheet or to the add screen, chosen on each tap by a
 * config flag.
 */
package church.life.app.giving.ui.modal.payment

import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import church.life.app.R
import church.life.app.common.LifecycleHandler
import church.life.app.giving.BraintreePaymentManager
import church.life.app.giving.viewmodel.GivingPaymentMethodViewModel
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.appstate.currentGivingState
import com.stripe.android.paymentsheet.PaymentSheet
import kotlinx.coroutines.launch

/**
 * Lists the saved payment methods for managing them: a tap opens a method's details (where it can
 * be edited or removed), and new methods are added through Stripe's payment sheet or the app's
 * own add screen. A deep link may name a method to open, and ask for its edit screen.
 */
class GivingManagePaymentMethodActivity : BaseAppCompatActivity() {

    /**
     * The factory runs only when no view model is stored for this activity, so a recreated
     * activity keeps the first manager. onCreate then points that manager at the new instance.
     */
    internal val paymentMethodViewModel: GivingPaymentMethodViewModel by viewModels {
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
        get() = intent?.data?.getQueryParameter(Intents.EXTRA_GIVING_CONTEXT) ?: intent.getStringExtra(Intents.EXTRA_GIVING_CONTEXT)

    /**
     * Set in onCreate before setContent, so the add click handler never reads it uninitialized.
     */
    private lateinit var paymentSheet: PaymentSheet
    private val paymentSheetAppearance = PaymentSheet.Appearance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the sheet is constructed.
        initializeStripe(this)
        // Built in onCreate because the sheet registers for an activity result, which is only
        // allowed before the activity starts. Both callbacks are methods of the same view model
        // that the composable's collectors read from.
        paymentSheet = PaymentSheet(
            this,
            paymentMethodViewModel::externalPaymentMethodConfirmHandler,
            paymentMethodViewModel::paymentResultCallback
        )
        // The safe call skips this when the view model has no manager.
        paymentMethodViewModel.braintreePaymentManager?.activity = this
        paymentMethodViewModel.setupBraintree(getString(R.string.giving_add_payment_method_url_scheme))
        // A deep link's query parameter wins over the extra. With neither, the value is null.
        val paymentMethodIdFromDeeplink = intent?.data?.getQueryParameter(Intents.EXTRA_PAYMENT_METHOD_ID)
            ?: intent.getStringExtra(Intents.EXTRA_PAYMENT_METHOD_ID)
        // Unlike the id, this flag is read only from the extra, so a deep link URL alone leaves it
        // false.
        val shouldOpenEditPaymentMethod = intent.getBooleanExtra(Intents.EXTRA_SHOULD_OPEN_EDIT_PAYMENT_METHOD, false)

        setContent {
            LifeChurchTheme {
                ManagePaymentMethodScreen(paymentMethodViewModel, paymentMethodIdFromDeeplink, shouldOpenEditPaymentMethod)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so coming back from the add screen logs another view.
        TrackingUtil.trackScreenView(TrackingScreen.PAYMENT_METHOD_LIST, this::class.java.simpleName)
    }

    @Composable
    internal fun ManagePaymentMethodScreen(
        viewModel: GivingPaymentMethodViewModel,
        paymentMethodIdFromDeeplink: String?,
        shouldOpenEditPaymentMethod: Boolean,
    ) {
        val localContext = LocalContext.current
        // Collected only while the activity is at least started, and each new state recomposes the
        // screen.
        val appState by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
        // Read at each composition, but the collectors take the value from the first launch only,
        // since their effect is keyed on the view model alone.
        val rawDataEnabled = appState.config.bool(ConfigKey.raw_object_data)
        val isLoading = appState.currentGivingState.isLoadingPaymentMethods
        // The list refreshes on resume, so a method added elsewhere shows up on return.
        val addPaymentMethodLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

        // Both collectors run in the effect's scope and are cancelled when this composable leaves
        // the composition.
        LaunchedEffect(viewModel) {
            launch { viewModel.collectExternalPaymentMethodType(this@GivingManagePaymentMethodActivity) }
            launch { viewModel.collectPaymentSheetResults(rawDataEnabled, this@GivingManagePaymentMethodActivity) }
        }
        // Opens the deep-linked method once the payment methods have loaded.
        LaunchedEffect(isLoading) {
            // Restarts on each change of isLoading, not only on the first load. It passes the
            // appState of the composition that saw the change.
            openEditPaymentMethodFromDeeplink(isLoading, paymentMethodIdFromDeeplink, appState, shouldOpenEditPaymentMethod, localContext)
        }
        // The refresh runs in the activity's lifecycle scope, so it is cancelled if the activity
        // is destroyed.
        LifecycleHandler(onResume = { lifecycleScope.launch { refreshGivingPaymentMethodsOnResume() } })

        // The package-qualified name calls the top-level screen composable rather than this member
        // of the same name.
        church.life.app.giving.ui.modal.payment.ManagePaymentMethodScreen(
            paymentMethods = appState.giving.paymentMethods,
            onCloseClick = {
                trackButtonTap("Close")
                finish()
            },
            onItemClick = {
                trackButtonTap("Payment Method")
                EnhancedGivingCardDetailsModal(it).show(supportFragmentManager, null)
            },
            onAddPaymentMethodClick = {
                trackButtonTap("Add Payment Method")
                lifecycleScope.launch {
                    // The flag is read at tap time from the appState the lambda captured in its
                    // composition, so a config change applies without reopening the screen.
                    presentPaymentSheetOrAddMethod(
                        appState.config.bool(ConfigKey.use_stripe_add_pm_modal),
                        this@GivingManagePaymentMethodActivity,
                        paymentSheet,
                        paymentSheetAppearance,
                        addPaymentMethodLauncher
                    )
                }
            },
            onDoneClick = { finish() },
        )
    }

    private fun trackButtonTap(button: String) {
        // A null context is still sent, as a null value under the context key.
        TrackingUtil.trackButtonTap(TrackingScreen.PAYMENT_METHOD_LIST, button, mapOf(TrackingParameter.CONTEXT to context))
    }
}
