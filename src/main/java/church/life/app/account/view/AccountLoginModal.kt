/*
 * Shows the account login flow as a Compose screen inside a modal, with a header whose title and
 * icon follow the current AccountScreen. Header back taps and the system back both go through
 * onBack, which hands dismiss to the view model. When the screen reports completion, the stored
 * after-login action runs once and the modal dismisses. Presentation and dismissal are tracked
 * with the user id read from app state at that moment.
 */
package church.life.app.account.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import church.life.app.R
import church.life.app.account.model.AccountScreen
import church.life.app.account.viewmodel.AccountLoginViewModel
import church.life.app.giving.common.ModalHeader
import church.life.app.giving.ui.modal.BaseModal
import church.life.app.theme.LifeChurchTheme
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackSelectorDismissed
import church.life.lccommon.utils.trackSelectorPresented
import church.life.lccommon.viewmodel.appstate.userId
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.ui.graphics.vector.ImageVector
import kotlinx.coroutines.flow.MutableStateFlow

class AccountLoginModal : BaseModal() {

    internal val accountViewModel: AccountLoginViewModel by viewModels()
    private val givingAmount = MutableStateFlow<String?>(null)

    /**
     * Read again on each access, so tracking uses the user id current at that time, or null when
     * there is none.
     */
    private val accountUserId: String?
        get() = AppViewModel.model.stateFlow.value.userId?.toString()

    @Composable
    internal fun AccountLoginTopAppBar(screen: AccountScreen, onBackClick: () -> Unit) {
        // Screens not listed here, including ACCOUNT, fall back to the generic account title.
        val title = when (screen) {
            AccountScreen.LOG_IN -> stringResource(R.string.log_in)
            AccountScreen.ENTER_NAME -> stringResource(R.string.your_name)
            AccountScreen.CREATE_PASSWORD -> stringResource(R.string.create_a_password)
            AccountScreen.CONFIRM_EMAIL -> stringResource(R.string.confirm_email)
            else -> stringResource((R.string.account))
        }

        // Only the ACCOUNT screen shows a close icon; every other screen shows a back arrow.
        val icon: ImageVector = when (screen) {
            AccountScreen.ACCOUNT -> Icons.Filled.Close
            else -> Icons.AutoMirrored.Filled.ArrowBack
        }

        // One callback serves both close and back; the close tap is tracked only on ACCOUNT, and
        // onBackClick runs in both cases.
        ModalHeader(title,
            onCloseClick = {
                if (screen == AccountScreen.ACCOUNT) {
                    TrackingUtil.trackButtonTap(TrackingScreen.ACCOUNT_LOGIN, "Close")
                }
                onBackClick()
            },
            actionIcon = icon
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it does not
            // outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                LifeChurchTheme {
                    // The trailing lambda runs the stored after-login action before dismissing,
                    // and runExecuteAfterLogin clears that action as it runs.
                    AccountLoginScreen(
                        topBar = { accountScreen ->
                            AccountLoginTopAppBar(accountScreen, onBackClick = {
                                onBack(accountViewModel)
                            })
                        },
                        accountViewModel = accountViewModel,
                        modifier = Modifier.clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                    ) { runExecuteAfterLogin().also { dismiss() } }
                }
            }
        }
    }

    /**
     * Passes dismiss to the view model's onBackClick as a callback; whether the modal closes is
     * decided inside that method.
     */
    internal fun onBack(model: AccountLoginViewModel) {
        model.onBackClick {
            dismiss()
        }
    }

    override fun onBackPressed() {
        onBack(accountViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the dismissal event in onDestroy, both under the "Account" label.
        TrackingUtil.trackSelectorPresented("Account", accountUserId)
    }

    override fun onDestroy() {
        TrackingUtil.trackSelectorDismissed("Account", accountUserId)
        super.onDestroy()
    }

    /**
     * Holds at most one pending action, kept until runExecuteAfterLogin clears it.
     */
    private var executeAfterLogin: (() -> Unit)? = null

    /**
     * Replaces any action set earlier.
     */
    fun setExecuteAfterLogin(executeAfterBlock: () -> Unit) {
        executeAfterLogin = executeAfterBlock
    }

    /**
     * Clears the action after invoking it, so a second call does nothing until a new action is
     * set; with none set, the call is a no-op.
     */
    fun runExecuteAfterLogin() {
        executeAfterLogin?.invoke()
        executeAfterLogin = null
    }

    fun setGivingAmount(amt: String?) {
        givingAmount.value = amt
    }
}
