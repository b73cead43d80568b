/*
 * Renders the account sign-in flow in Compose. AccountLoginScreen collects the view model's state
 * and the app config, then passes the loading flag, the error event and the outage flag to
 * AccountLoginWrapper, with AccountLoginView as the content. AccountLoginView shows one page per
 * AccountScreen value and routes that page's input and button callbacks to the view model. The
 * view model changes the screen field, and that change switches the page shown. The wrapper layers
 * an outage dialog, an error snackbar and a progress overlay over that content.
 */
package church.life.app.account.view

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.R
import church.life.app.account.model.AccountScreen
import church.life.app.account.viewmodel.AccountLoginViewModel
import church.life.app.common.dialogs.RockOutageDialog
import church.life.app.giving.model.ErrorEvent
import church.life.app.intents.Intents.startActivity
import church.life.app.intents.Intents.toForgotPassword
import church.life.app.intents.Intents.toHome
import church.life.app.account.model.AccountModel
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.PrivacyUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap

/**
 * The state is collected with lifecycle awareness, so updates stop while the lifecycle is below
 * STARTED. Because the content lambda reads accountState.value, a change to any field of the model
 * recomposes the view as well as the wrapper.
 */
@Composable
fun AccountLoginScreen(
    modifier: Modifier = Modifier,
    topBar: @Composable (AccountScreen) -> Unit,
    accountViewModel: AccountLoginViewModel,
    givingAmount: String? = null,
    onLoggedIn: () -> Unit
) {
    val viewModel = accountViewModel
    val accountState = viewModel.state.collectAsStateWithLifecycle()

    // simulateOutage comes from a boolean config key on the shared AppViewModel model. The wrapper
    // only uses it as the first value of its saved dialog state, so a later change to the flag
    // does not reopen a dismissed dialog.
    AccountLoginWrapper(
        modifier = modifier,
        isLoading = accountState.value.isLoading,
        simulateOutage = AppViewModel.model.stateFlow.collectAsStateWithLifecycle().value.config.bool(
            ConfigKey.simulate_rock_profile_outage),
        errorEvent = accountState.value.errorEvent,
        containerColor = LifeChurchTheme.colors.canvas.primary,
        content = {
            AccountLoginView(
                topBar = topBar,
                viewModel = viewModel,
                accountModel = accountState.value,
                givingAmount = givingAmount,
                onLoggedIn = onLoggedIn
            )
        }
    )
}


/**
 * This composable holds no state of its own beyond LocalContext. Each branch of the when builds
 * the page for the current screen and hands its events to view-model methods.
 */
@Composable
fun AccountLoginView(
    topBar: @Composable (AccountScreen) -> Unit,
    viewModel: AccountLoginViewModel,
    accountModel: AccountModel,
    givingAmount: String? = null,
    onLoggedIn: () -> Unit
) {
    val screen = accountModel.screen
    val email = accountModel.email
    val confirmEmail = accountModel.confirmEmail
    val firstName = accountModel.firstName
    val lastName = accountModel.lastName
    val password = accountModel.password

    val context = LocalContext.current
    // The cast throws ClassCastException if the composition's context is not an Activity. The
    // social sign-in calls, the privacy check and the forgot-password intent all use this
    // Activity.
    val activity = context as Activity

    when (screen) {
        AccountScreen.ACCOUNT -> {
            // givingAmount is forwarded unchanged as userFullName. For each button, the tap is
            // tracked after the view-model call returns, and onLoggedIn is passed along so the
            // view model decides when sign-in has finished.
            AccountPage(
                topContent = { topBar(AccountScreen.ACCOUNT) },
                email = email,
                onEmailChange = viewModel::onEmailChange,
                userFullName = givingAmount,
                onGoogleClick = {
                    viewModel.onContinueWithGoogleClick(activity, onLoggedIn)
                    TrackingUtil.trackButtonTap(TrackingScreen.ACCOUNT_LOGIN, "Continue with Google")
                },
                onFacebookClick = {
                    viewModel.onContinueWithFacebookClick(activity, onLoggedIn)
                    TrackingUtil.trackButtonTap(TrackingScreen.ACCOUNT_LOGIN, "Continue with Facebook")
                },
                onContinueClick = {
                    viewModel.onContinueClick(context)
                    TrackingUtil.trackButtonTap(TrackingScreen.ACCOUNT_LOGIN, "Continue with Email")
                }
            )
        }

        // The confirm field and its Continue action go straight to view-model method references,
        // with no tracking on this page.
        AccountScreen.CONFIRM_EMAIL -> {
            ConfirmEmailPage(
                header = { topBar(AccountScreen.CONFIRM_EMAIL) },
                email = email,
                confirmEmail = confirmEmail,
                onConfirmEmailChange = viewModel::onConfirmEmailChange,
                onContinueClick = viewModel::onConfirmEmailContinueClick
            )
        }

        AccountScreen.ENTER_NAME -> {
            EnterNamePage(
                header = { topBar(AccountScreen.ENTER_NAME) },
                firstName = firstName,
                onFirstNameChange = viewModel::onFirstNameChange,
                lastName = lastName,
                onLastNameChange = viewModel::onLastNameChange,
                onContinueClick = viewModel::onEnterNameContinueClick
            )
        }

        // Unlike the other pages, Continue here is gated by PrivacyUtil. The view-model call runs
        // only inside the block passed to executeAfterPrivacyCheck.
        AccountScreen.CREATE_PASSWORD -> {
            CreatePasswordPage(
                header = { topBar(AccountScreen.CREATE_PASSWORD) },
                createPasswordUIState = accountModel.createPasswordUIState,
                onPasswordChange = viewModel::onCreatePasswordChange,
                onContinueClick = {
                    PrivacyUtil.executeAfterPrivacyCheck(activity) {
                        viewModel.onCreatePasswordContinueClick(onLoggedIn)
                    }
                },
            )

            // Keyed on Unit, so this effect starts once when the CREATE_PASSWORD branch enters
            // composition. onDispose runs when the screen moves to another page or the whole view
            // leaves composition.
            DisposableEffect(Unit) {
                onDispose { viewModel.onCreatePasswordScreenClosed() }
            }
        }

        // Forgot password opens a separate activity and pre-fills it with the current email.value.
        // Continue passes onLoggedIn so a successful log-in can finish the flow.
        AccountScreen.LOG_IN -> {
            LogInPage(
                content = { topBar(AccountScreen.LOG_IN) },
                password = password,
                onPasswordChange = viewModel::onPasswordChange,
                onForgotPasswordClick = {
                    startActivity(context, toForgotPassword(activity, email.value))
                },
                onContinueClick = { viewModel.onLogInContinueClick(onLoggedIn) },
            )
        }
    }
}

/**
 * Wraps any content with error reporting, an optional outage dialog and a loading overlay. The
 * default containerColor differs from the one AccountLoginScreen passes in.
 */
@Composable
private fun AccountLoginWrapper(
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    simulateOutage: Boolean = false,
    errorEvent: ErrorEvent = ErrorEvent(),
    containerColor: Color = LifeChurchTheme.colors.canvas.secondary,
    content: @Composable () -> Unit,
) {
    val snackBarHostState = remember { SnackbarHostState() }
    // rememberSaveable keeps a dismissal across configuration changes. simulateOutage is read only
    // when this state is first created.
    val isDialogVisible = rememberSaveable { mutableStateOf(simulateOutage) }
    val context = LocalContext.current

    // The effect restarts whenever a new errorEvent that is not equal to the last one arrives, and
    // any snackbar still showing is cancelled. If getErrorString returns null, nothing is shown.
    // showSnackbar suspends until the snackbar is dismissed or its action is tapped.
    LaunchedEffect(
        key1 = errorEvent,
        block = {
            if (errorEvent.hasError) {
                errorEvent.getErrorString(context)?.let {
                    snackBarHostState.showSnackbar(it, actionLabel = "Hide")
                }
            }
        }
    )

    AnimatedVisibility(
        visible = isDialogVisible.value,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // The button starts the home activity. Dismissing the dialog only hides it for this saved
        // state.
        RockOutageDialog(
            title = stringResource(R.string.outage_dialog_title),
            description = stringResource(R.string.account_outage_dialog_description),
            buttonText = stringResource(R.string.outage_dialog_button),
            onButtonClick = {
                startActivity(context, toHome(context))
            },
            onDismiss = { isDialogVisible.value = false }
        )
    }

    Surface(
        modifier = modifier,
        color = containerColor,
    ) {
        // The Scaffold is transparent so the Surface's containerColor shows through. Its padding
        // keeps the content clear of the snackbar host area.
        Scaffold(
            snackbarHost = {
                SnackbarHost(
                    hostState = snackBarHostState,
                    snackbar = { Snackbar(it) }
                )
            },
            containerColor = Color.Transparent
        ) { paddingValues ->
            Box(
                modifier = Modifier.padding(paddingValues)
            ) {
                // Box draws its children in order, so the loading overlay added after content is
                // drawn on top of it and fills the same bounds.
                content()
                if (isLoading) {
                    // Covers the content and swallows taps while loading
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable(onClick = {})
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.Center),
                            color = LifeChurchTheme.colors.icons.secondary
                        )
                    }
                }
            }
        }
    }
}
