/*
 * Hosts the account login flow in Compose. The system back and the top bar's back both go through
 * accountViewModel.onBackClick, which is handed a fallback: go home for a link on the app's own
 * domain, otherwise finish. A one-shot executeAfterLogin block runs when the screen reports login,
 * and then the activity finishes. Selector presented and dismissed tracking, keyed by the current
 * user id, is sent in onCreate and onDestroy. If someone is already logged in at creation, a
 * non-cancelable dialog asks about switching accounts.
 */
package church.life.app.account.view

import android.app.Activity
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import church.life.app.R
import church.life.app.account.model.AccountScreen
import church.life.app.account.viewmodel.AccountLoginViewModel
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.util.DeepLinkUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackSelectorDismissed
import church.life.lccommon.utils.trackSelectorPresented
import church.life.lccommon.viewmodel.appstate.userId
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.flow.MutableStateFlow

class AccountLoginActivity : BaseAppCompatActivity() {
    private val accountViewModel: AccountLoginViewModel by viewModels()
    /**
     * Set by setExecuteAfterLogin or by onCreate for deep links, and cleared once it runs.
     */
    private var executeAfterLogin: (() -> Unit)? = null
    private val givingAmount = MutableStateFlow<String?>(null)

    @Composable
    private fun AccountLoginTopAppBar(screen: AccountScreen, onBack: () -> Unit) {
        // Any screen not listed, such as ACCOUNT, falls back to the generic account title.
        val title = when (screen) {
            AccountScreen.CONFIRM_EMAIL -> stringResource(R.string.confirm_email)
            AccountScreen.ENTER_NAME -> stringResource(R.string.your_name)
            AccountScreen.CREATE_PASSWORD -> stringResource(R.string.create_a_password)
            AccountScreen.LOG_IN -> stringResource(R.string.log_in)
            else -> stringResource(R.string.account)
        }

        LCTopAppBar(
            title = title,
            navigationButton = LCTopAppBar.NavigationButton.Back {
                // The Close tap is tracked only on the ACCOUNT screen, but every screen still
                // calls onBack.
                if (screen == AccountScreen.ACCOUNT) {
                    TrackingUtil.trackButtonTap(TrackingScreen.ACCOUNT_LOGIN, "Close")
                }
                onBack()
            },
            backgroundColor = LifeChurchTheme.colors.canvas.primary,
        )
    }

    /**
     * Yields null when app state holds no user id, so tracking then receives null.
     */
    private fun getAccountUserId() = AppViewModel.model.stateFlow.value.userId?.toString()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        val data = intent.data
        // A null URI short-circuits, so DeepLinkUtil is consulted only for real intent data.
        val isLifeChurchDeepLink = data != null && DeepLinkUtil(this).isLifeChurchDomain(data)
        val goHome = { Intents.startActivity(this, Intents.toHome(this, true)) }
        val onBackClick = {
            if (isLifeChurchDeepLink) {
                goHome()
            } else {
                finish()
            }
        }

        // If accessed via deep link, set an executeAfter block which will navigate
        // to the LC HOME screen after the user completes the flow
        if (isLifeChurchDeepLink && executeAfterLogin == null) {
            // The null check keeps a block already set from being overwritten by the go-home
            // block.
            setExecuteAfterLogin {
                goHome()
            }
        }

        // System back goes through the same accountViewModel step handling as the top bar's
        // back button.
        onBackPressedDispatcher.addCallback(this) {
            accountViewModel.onBackClick {
                onBackClick()
            }
        }

        // Paired with trackSelectorDismissed in onDestroy, and sent with whatever user id exists
        // at creation.
        TrackingUtil.trackSelectorPresented("Account", getAccountUserId())

        setContent {
            LifeChurchTheme {
                AccountLoginScreen(
                    modifier = Modifier,
                    topBar = { screen ->
                        AccountLoginTopAppBar(screen) {
                            accountViewModel.onBackClick {
                                onBackClick()
                            }
                        }
                    },
                    accountViewModel = accountViewModel,
                    onLoggedIn = {
                        runExecuteAfterLogin()
                        finish()
                    },
                )
            }
        }

        // Checked once, against the app state at creation. No leaves through the same fallback as
        // back. Yes only dismisses the dialog, because no onPositive is passed here.
        if (AppViewModel.model.stateFlow.value.account.isLoggedIn) {
            showSwitchAccountDialog(this, onNegative = {
                onBackClick()
            })
        }
    }

    override fun onDestroy() {
        // Sent before super.onDestroy, using the user id current at teardown, which may differ
        // from the one at creation after a login.
        TrackingUtil.trackSelectorDismissed("Account", getAccountUserId())
        super.onDestroy()
    }

    private fun runExecuteAfterLogin() {
        executeAfterLogin?.invoke()
        // Cleared after invoking, so a second login report in the same activity cannot rerun the
        // block.
        executeAfterLogin = null
    }

    /**
     * Replaces any earlier block, so only the last one set runs.
     */
    fun setExecuteAfterLogin(executeAfterBlock:() -> Unit) {
        executeAfterLogin = executeAfterBlock
    }
    fun setGivingAmount(value: String?) {
        givingAmount.value = value
    }

    private fun showSwitchAccountDialog(
        activity: Activity,
        onPositive: (() -> Unit)? = null,
        onNegative: (() -> Unit)? = null
    ) {
        // Because setCancelable(false) is set, the dialog can only be closed through one of its
        // two buttons.
        MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.account_logged_in_dialog_title)
            .setMessage(R.string.account_logged_in_dialog_description)
            .setPositiveButton(R.string.button_yes) { dialog, _ ->
                onPositive?.invoke()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.button_no) { dialog, _ ->
                onNegative?.invoke()
                dialog.dismiss()
            }
            .setCancelable(false)
            .show()
    }
}
