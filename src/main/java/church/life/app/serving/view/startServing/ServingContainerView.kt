/*
 * Picks which serving screen to show from shared app state and overlays an outage dialog on it.
 * State comes from AppViewModel's state flow, collected with lifecycle awareness, so each emission
 * recomposes and re-evaluates the branch. Logged-out users who haven't dismissed onboarding get
 * the onboarding screen; everyone else gets ServingRoot.
 */
package church.life.app.serving.view.startServing

import android.content.Context

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import church.life.app.R
import church.life.app.common.dialogs.RockOutageDialog
import church.life.app.intents.Intents
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.account.AuthState
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.viewmodel.events.onTapStartServing

/**
 * The visible flag becomes the onboarding top bar or the root back button, and onClose is the back
 * action in both branches.
 */
@Composable
fun ServingContainerView(
    visible: Boolean = true,
    onClose: () -> Unit = {}
){
    val appModel = AppViewModel.model
    val appState = appModel.stateFlow.collectAsStateWithLifecycle().value
    val hasDismissedOnboarding = appState.serving.hasDismissedServingOnboarding
    val shouldSimulateRockOutage = appState.config.bool(ConfigKey.simulate_rock_profile_outage)
    // Reset from app state whenever the auth state or the flag changes, so the dialog shows while the profile is
    // unavailable or while the simulation config flag is set.
    var isRockOutageDialogVisible by remember(appState.account.authState, shouldSimulateRockOutage) {
        mutableStateOf(appState.account.authState == AuthState.PROFILE_UNAVAILABLE
            || shouldSimulateRockOutage)
    }

    // Read during composition because the click lambdas below run outside it, where LocalContext
    // cannot be accessed.
    val context = LocalContext.current


    AnimatedVisibility(
        visible = isRockOutageDialogVisible,
        enter = fadeIn(), exit = fadeOut()
    ) {
        // Dismissing only clears local state, so the dialog returns when the auth state or the
        // flag changes; the button instead leaves for the home screen.
        RockOutageDialog(
            title = stringResource(R.string.outage_dialog_title),
            description = stringResource(R.string.serving_outage_dialog_description),
            buttonText = stringResource(R.string.outage_dialog_button),
            onButtonClick = { Intents.startActivity(context, Intents.toHome(context)) },
            onDismiss = { isRockOutageDialogVisible = false }
        )
    }

    when{
        // Both conditions must hold: a logged-out user who already dismissed onboarding, or any
        // logged-in user, falls through to ServingRoot.
        !appState.account.isLoggedIn && !hasDismissedOnboarding -> {
            ServingOnboardingRoot(
                showTopBar = visible,
                onStartServingClick = {
                    AppViewModel.model.onTapStartServing()
                    TrackingUtil.trackButtonTap(TrackingScreen.START_SERVING, "Start Serving")
                },
                onLogInClick = { onLogInClick(context) },
                onBackClick = onClose
            )
        }
        else -> {
            ServingRoot(
                showBackButton = visible, onBackClick = onClose
            )
        }
    }
}

/**
 * The login sheet needs a FragmentActivity's fragment manager, so for any other context nothing
 * opens, yet the tap is still tracked.
 */
private fun onLogInClick(context: Context){
    if (context is FragmentActivity){
        Intents.openLogin(context.supportFragmentManager)
    }
    TrackingUtil.trackButtonTap(TrackingScreen.START_SERVING, "Or Log In")
}
