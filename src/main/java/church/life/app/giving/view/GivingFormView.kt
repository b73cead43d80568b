package church.life.app.giving.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.tooling.preview.Preview
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import church.life.app.giving.viewmodel.GivingViewModel
import church.life.app.util.LocationUtil
import church.life.app.util.TestUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.giving.GiveButton
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.network.common.Environment
import church.life.lccommon.utils.EnvironmentUtil
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.appstate.giveButton
import church.life.lccommon.viewmodel.events.updateCurrentLocation
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * ─────────────────────────────────────────────────────────────
 * GivingFormView
 * ─────────────────────────────────────────────────────────────
 *
 * GivingFormView is the Compose rendering host for the Giving Form,
 * shown as a single-screen form.
 *
 * ---
 *
 * ## Layout Role
 * GivingFormView acts as a structural container by:
 * - Resolving ViewModel & platform dependencies
 * - Providing lifecycle effects (screen tracking, location)
 * - Delegating rendering to [GivingFormContentView]
 *
 * ---
 *
 * ## Platform Handling
 * - Android: Uses the FragmentActivity for location and giving actions
 *
 * ---
 *
 * ## Review Notes
 * - ViewModel: Fallback creation ensures standalone usability
 * - onClose is a NO-OP
 */

/**
 * Purpose:
 * Rendering host for GivingFormView as a single-screen form.
 *
 * Structure:
 * - Collect AppState from AppViewModel
 * - On appear hooks: screen tracking and location update
 * - GivingFormContentView kept simple and reusable
 */

@Composable
fun GivingFormView(
    modifier: Modifier = Modifier,
    givingViewModel: GivingViewModel = viewModel(),
    isFullScreen: Boolean
) {
    // ============================================
    // Coroutine Scope (for async work like location)
    // ============================================
    val scope = rememberCoroutineScope()

    // ============================================
    // Platform Access
    // ============================================
    val haptic = LocalHapticFeedback.current
    // Safe cast: activity is null whenever the current context is not a FragmentActivity. The
    // location lookup and the give action are then skipped silently, but the button tap is still
    // tracked.
    val activity = LocalContext.current as? FragmentActivity

    // ============================================
    // AppState
    // ============================================
    val appState by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
    // This is recomputed on every appState emission, so the button's action and title follow the
    // recurring flag as it changes.
    val giveViewState = appState.giveButton(
        appState.giving.isRecurring
    )

    // Whether the button's action is GIVE
    val isGiveScreen = giveViewState.action == GiveButton.Action.GIVE
    val title = giveViewState.title

    // Tracking
    // The tracking context is always sent as "One Screen".
    val trackingContext = "One Screen"
    // The same screen name is passed to the content view and used as the tracking screen for taps.
    val screenName = TrackingScreen.GIVING_FORM


    // ============================================
    // Screen View Tracking
    // ============================================

    // Reads the current environment while testing; the value is not used.
    if (TestUtil.isTesting()) {
        EnvironmentUtil.current
        Environment
    }

    // Keyed on Unit, this runs once each time the form enters composition, not on recomposition.
    // Screen tracking and the location request therefore happen once per appearance.
    LaunchedEffect(Unit) {

        TrackingUtil.trackScreenView(
            TrackingScreen.GIVING_FORM,
            this::class.java.simpleName
        )

        // Location is only requested when a FragmentActivity host is available.
        activity?.let { host ->
            /**
             * - Reports the user's current location to the app model
             */
            LocationUtil.getCurrentUserLocation(host) { loc ->
                loc?.let {
                    // The location callback runs outside composition, so the update is launched on
                    // the remembered scope. That scope is cancelled when GivingFormView leaves
                    // composition.
                    scope.launch {
                        AppViewModel.model.updateCurrentLocation(
                            latitude = it.latitude,
                            longitude = it.longitude
                        )
                    }
                }
            }
        }
    }

    // ============================================
    // Actions
    // ============================================

    val onGive: () -> Unit = {
        givingViewModel.checkForOneScreenForm()
        activity?.let {
            // MainScope is not tied to this composition, so onGiveTap keeps running even if the
            // form leaves the screen mid-tap. A new scope is created on every tap.
            MainScope().launch {
                givingViewModel.onGiveTap(
                    giveButtonAction = giveViewState.action,
                    activity = it,
                    hapticFeedback = haptic,
                    context = trackingContext
                )
            }
        }
        TrackingUtil.trackButtonTap(
            TrackingScreen.GIVING_FORM,
            "Giving Dynamic Button",
            mapOf(
                TrackingParameter.ACTION to giveViewState.action.value,
                TrackingParameter.CONTEXT to trackingContext
            )
        )
    }

    // The standalone form closes nothing itself; onClose is a NO-OP.
    val onClose = remember { {} }

    // ============================================
    // Content
    // ============================================

    GivingFormContentView(
        modifier             = modifier,
        model                = givingViewModel,
        trackingScreenName   = "One Screen",
        trackingScreen       = screenName,
        canGive              = isGiveScreen,
        isLoggedIn           = appState.account.isLoggedIn,
        isEditing            = false,
        showBottomBlurred    = false,
        giveButtonTitle      = title,
        onTapGiveButton      = onGive,
        onTapDelete          = onClose
    )
}


@Preview
@Composable
fun GivingFormPreview() {
    // Both the full-screen and the embedded layouts are rendered, each with its own default
    // GivingViewModel.
    GivingFormView(isFullScreen = true)
    GivingFormView(isFullScreen = false)
}
