/*
 * Shows the check-in status card that matches the current attendance state. The one-argument
 * composable reads the attendance streak counts, the auto check-in flags and the current location
 * from the shared view model state flow. It passes them, along with an action that opens
 * milestones onboarding, to the full overload, always with the check-in QR tracking screen. The
 * full overload reads no view model state itself. It crossfades between one card per attendance
 * state, and the Error card's retry starts a new beacon-or-location check-in attempt.
 */
package church.life.app.checkin.view.component

import android.content.Context
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.common.contentCard.LoadingErrorCardView
import church.life.app.intents.Intents
import church.life.app.util.CheckInUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.milestones.AttendanceState
import church.life.lccommon.model.milestones.StreakTypeGuid
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.viewmodel.appstate.getCurrentLocation
import church.life.lccommon.viewmodel.appstate.isAutoCheckInEnabled
import church.life.lccommon.viewmodel.appstate.isAutoCheckInFeatureEnabled
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

@Composable
fun CheckInStatusCardSection(attendanceState: AttendanceState) {
    val context = LocalContext.current
    // Collection pauses while the lifecycle is below STARTED, and each new state emitted
    // recomposes this function with fresh values.
    val state by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
    // If there is no attendance streak, both counts below become null and are passed on as null
    // strings rather than as zero.
    val streak = state.milestones.streakData(StreakTypeGuid.ATTENDANCE)
    val attendanceThisMonth = streak?.engagementsThisMonth?.toString()
    val attendanceThisYear = streak?.engagementsThisYear?.toString()
    val isAutoCheckInEnabled = state.isAutoCheckInEnabled
    val isAutoCheckInFeatureEnabled = state.isAutoCheckInFeatureEnabled
    val location = state.getCurrentLocation()
    // The lambda captures the composition's context. It starts the onboarding activity first and
    // records the button tap after that.
    val onEnableMilestonesClick = {
        Intents.startActivity(context, Intents.toMilestonesOnboarding(context))
        TrackingUtil.trackButtonTap(TrackingScreen.CHECK_IN_QR, "Enable Milestones")
    }

    CheckInStatusCardSection(
        attendanceState = attendanceState,
        attendanceThisMonth = attendanceThisMonth,
        attendanceThisYear = attendanceThisYear,
        isAutoCheckInEnabled = isAutoCheckInEnabled,
        isAutoCheckInFeatureEnabled = isAutoCheckInFeatureEnabled,
        location = location,
        onEnableMilestonesClick = onEnableMilestonesClick,
        trackingScreen = TrackingScreen.CHECK_IN_QR
    )
}

/**
 * Retry action used only by the Error card; it receives the context and tracking screen from the
 * full overload.
 */
private fun onTryAgainClick(context: Context, screen: TrackingScreen?) {
    // A fresh MainScope is not tied to the composition, so the check-in attempt keeps running even
    // if this card leaves the screen. The tap is tracked right after the launch, not after the
    // attempt finishes. Passing the application context keeps the coroutine from holding the
    // activity.
    MainScope().launch {
        CheckInUtil.tryToCheckInUsingBeaconsOrLocation(
            context.applicationContext,
            false
        )
    }
    TrackingUtil.trackButtonTap(screen, "Try Again")
}

@Composable
fun CheckInStatusCardSection(
    attendanceState: AttendanceState,
    attendanceThisMonth: String?,
    attendanceThisYear: String?,
    isAutoCheckInEnabled: Boolean,
    isAutoCheckInFeatureEnabled: Boolean,
    location: SharedLocation?,
    onEnableMilestonesClick: () -> Unit,
    trackingScreen: TrackingScreen?
) {
    // Read here, outside the Crossfade lambda, so the retry action for the Error card can capture
    // it.
    val context = LocalContext.current
    // Whether the section was already checked in when first shown
    val wasInitiallyCheckedInState = remember { mutableStateOf(attendanceState == AttendanceState.Success) }

    // The crossfade is keyed on the attendance state and lasts 600 ms. animateContentSize smooths
    // the height change when the outgoing and incoming cards differ in size.
    Crossfade(
        modifier = Modifier.fillMaxWidth().animateContentSize(),
        targetState = attendanceState,
        animationSpec = tween(durationMillis = 600),
        label = "animation:check-in-section",
    ) { state ->
        when (state) {
            is AttendanceState.Initial -> {
                InitialChurchCard(
                    attendanceThisMonth = attendanceThisMonth,
                    attendanceThisYear = attendanceThisYear,
                    trackingScreen = trackingScreen,
                    isChurchOnline = false
                )
            }
            is AttendanceState.InitialChurchOnline -> {
                InitialChurchCard(
                    attendanceThisMonth = attendanceThisMonth,
                    attendanceThisYear = attendanceThisYear,
                    trackingScreen = trackingScreen,
                    isChurchOnline = true
                )
            }
            is AttendanceState.NotEnrolled -> {
                EnableMilestonesCard(
                    onClick = { onEnableMilestonesClick() }
                )
            }
            is AttendanceState.NotAllowed -> {
                NoLocationPermissionCard(
                    trackingScreen = trackingScreen
                )
            }
            is AttendanceState.Fetching,
            is AttendanceState.Locating,
            is AttendanceState.Located -> {
                LocatingOrLocatedCard(
                    attendanceState = attendanceState
                )
            }
            is AttendanceState.NoCampusServices -> {
                NoServicesCard(
                    trackingScreen = trackingScreen
                )
            }
            is AttendanceState.NotAtCampus -> {
                NotAtCampusCard(
                    trackingScreen = trackingScreen
                )
            }
            is AttendanceState.NoNetwork -> {
                NoNetworkConnectionCard()
            }
            is AttendanceState.NoSystemLocationServices -> {
                NoSystemLocationServicesCard(
                    trackingScreen = trackingScreen
                )
            }
            is AttendanceState.Error -> {
                // The minimum height keeps the error card from collapsing to a short row next to
                // the taller cards.
                LoadingErrorCardView(
                    modifier = Modifier.defaultMinSize(minHeight = 200.dp),
                    tryAgainAction = { onTryAgainClick(context, trackingScreen) },
                    trackingScreen = trackingScreen
                )
            }
            is AttendanceState.Success -> {
                // wasInitiallyCheckedIn is true only when Success was already the state on first
                // composition, so CheckedInCard can tell a check-in seen on arrival from one
                // reached while watching.
                CheckedInCard(
                    wasInitiallyCheckedIn = wasInitiallyCheckedInState.value,
                    attendanceThisMonth = attendanceThisMonth,
                    attendanceThisYear = attendanceThisYear,
                    isAutoCheckInEnabled = isAutoCheckInEnabled,
                    isAutoCheckInFeatureEnabled = isAutoCheckInFeatureEnabled,
                    trackingScreen = trackingScreen,
                )
            }
        }
    }
}
