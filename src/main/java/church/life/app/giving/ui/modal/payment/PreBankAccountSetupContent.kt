/*
 * Builds the screen shown before bank account setup and wires its three actions: launching the
 * secure connection flow for a result, opening the manual bank account modal, or closing. Every
 * tap is first tracked through the activity. The result handler reads a config flag to decide
 * whether to post detailed messages; only RESULT_OK reports success to the caller and finishes the
 * activity, while cancel and error results leave the screen open.
 */
package church.life.app.giving.ui.modal.payment

import android.app.Activity

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import church.life.app.R
import church.life.app.intents.Intents
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.MessageUtil
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackGivingError

@Composable
@Suppress("LongMethod")
internal fun PreBankAccountSetupContent(
    activity: PreBankAccountSetupActivity,
    contextName: String
) {
    val context = LocalContext.current
    // Collected from app-wide state in a lifecycle-aware way, so a config change recomposes this
    // screen and rebuilds the result handler.
    val setumaEnabled = AppViewModel.model.stateFlow.collectAsStateWithLifecycle().value
        .config.bool(ConfigKey.raw_object_data)
    // The result handler is remembered keyed on the flag and the activity, so a new lambda is
    // created only when either changes.
    val activityLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult =
            remember(setumaEnabled, activity) {
                { result: ActivityResult ->
                    when (result.resultCode) {
                        // Code 0 is Activity.RESULT_CANCELED; a message is posted only when the
                        // flag is on, and the screen stays open so another option can be chosen.
                        0 -> {
                            if (setumaEnabled) {
                                MessageUtil.postError(
                                    "Canceled",
                                    "The user canceled Bank Account Flow",
                                    500
                                )
                            }
                        }
                        // The flag only controls whether the returned payment_method extra is
                        // shown; the result is always passed on and the activity closed.
                        Activity.RESULT_OK -> {
                            if (setumaEnabled) {
                                MessageUtil.postError(
                                    "Success",
                                    result.data?.getStringExtra("payment_method"),
                                    500
                                )
                            }
                            activity.setResult(Activity.RESULT_OK)
                            activity.finish()
                        }
                        // Code 2 is handled as an error: it is always tracked against the
                        // add-bank-account screen, then shown with its raw error_message extra
                        // when the flag is on, or with localized strings otherwise. Any other code
                        // takes no action.
                        2 -> {
                            TrackingUtil.trackGivingError(
                                result.data?.getStringExtra("error_message"),
                                TrackingScreen.ADD_NEW_BANK_ACCOUNT
                            )
                            if (setumaEnabled) {
                                MessageUtil.postError(
                                    "Error",
                                    result.data?.getStringExtra("error_message"),
                                    500
                                )
                            } else {
                                MessageUtil.postError(
                                    activity.resources.getString(R.string.error_title),
                                    activity.resources.getString(
                                            R.string
                                                .payment_method_setup_error_message
                                        ),
                                    500
                                )
                            }
                        }
                    }
                }
            }
    )
    val scrollState = rememberScrollState()
    // Launching through this launcher routes the finished flow's result into the handler above;
    // keying on the launcher keeps the click bound to the current one.
    val onSecureConnectClick = remember(activity, context, activityLauncher) {
        {
            activity.trackButtonTapForAddBankAccount("Securely Connect to Stripe")
            val secureIntent = Intents.toFinancialConnectionsLauncher(context)
            activityLauncher.launch(secureIntent)
        }
    }
    val onManualClick = remember(activity, contextName) {
        {
            activity.trackButtonTapForAddBankAccount("Manually Add Bank Account")
            activity.showManualACHBankAccountModal(contextName)
        }
    }
    val onCloseClick = remember(activity) {
        {
            activity.trackButtonTapForAddBankAccount("Close")
            activity.finish()
        }
    }
    PreBankAccountSetupView(
        scrollState = scrollState,
        onSecurelyConnectClick = onSecureConnectClick,
        onManuallyAddBankAccountClick = onManualClick,
        onFinish = onCloseClick
    )
}
