package church.life.app.serving.view.startServing

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.common.LifecycleHandler
import church.life.app.theme.LifeChurchTheme
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.milestones.StreakTypeGuid
import church.life.lccommon.model.tracking.TrackingEvent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.MessageUtil
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.appstate.isServingTimelineInProgress
import kotlinx.coroutines.launch

// The ServingRoot composable for the serving screen.
// It collects app state, runs the tracking and error effects, and shows either
// the team member or the non-team member serving screen.
@Composable
fun ServingRoot(showBackButton: Boolean, onBackClick: () -> Unit = {}) {
    val context = LocalContext.current

    // Keyed on Unit, so the screen view is tracked once per entry into composition, not on
    // recomposition or resume.
    LaunchedEffect(Unit) {
        TrackingUtil.trackScreenView(TrackingScreen.START_SERVING, context.javaClass.simpleName)
    }

    // Modeled State.
    val appState by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
    // This scope is tied to this composition, which makes it the remember key for refreshScreen
    // and keeps the lambda stable across recompositions.
    val coroutineScope = rememberCoroutineScope()

    // Function to refresh screen.
    val refreshScreen =
        remember(coroutineScope) {
            {
                // Each call starts a new refresh with no guard against overlap, so rapid resumes
                // and pulls can run refreshes concurrently. The coroutine is cancelled if
                // ServingRoot leaves composition.
                coroutineScope.launch {
                    // Refresh app state.
                    AppViewModel.refreshAppState(
                        callback = {
                            // Quietly update user info.
                            AppViewModel.updateUserInfo()
                        },
                        checkAuth = true,
                    )
                }
            }
        }

    // Retrieve current serving milestone counts.
    val servingStreakData = appState.milestones.streakData(StreakTypeGuid.SERVING)
    // Both counts are null when there is no serving streak data, and they are passed through as
    // null.
    val servingThisMonthCount = servingStreakData?.engagementsThisMonth
    val servingThisYearCount = servingStreakData?.engagementsThisYear

    // Refetch on appear.
    LifecycleHandler(
        onResume = {
            // Refresh screen.
            refreshScreen()
        },
    )

    // Retrieve unauthorized error dialog feature toggle key.
    val shouldShowUnauthorizedErrorDialog =
        appState.config.bool(ConfigKey.show_auth0_unauthorized_error)

    // Show error dialog for unauthorized error.
    LaunchedEffect(appState.serving.hasServingDataError) {
        // This effect runs on first composition and again whenever hasServingDataError changes,
        // including when it clears. The exact, case-sensitive "Unauthorized" match and the config
        // flag are read at that moment, so a later change to either alone does not re-run it.
        if (appState.serving.servingErrorDetails == "Unauthorized" && shouldShowUnauthorizedErrorDialog) {
            MessageUtil.postError(
                "There was a problem getting your account details.",
                "Please log out and log in again to refresh. Go to your profile and scroll down to log out.",
            )
            // The title and message must match the error dialog text above so the tracked event
            // describes what the user saw.
            TrackingUtil.trackEvent(
                TrackingEvent.ERROR,
                mapOf(
                    TrackingParameter.CONTEXT to "Serving Unauthorized Error",
                    TrackingParameter.TITLE to "There was a problem getting your account details.",
                    TrackingParameter.MESSAGE to "Please log out and log in again to refresh. Go to your profile and scroll down to log out.",
                ),
            )
        }
    }

    // Animate between serving screens based on team membership status.
    Crossfade(
        targetState = appState.serving.isInServingTeam,
        modifier =
            Modifier
                .fillMaxWidth()
                .background(LifeChurchTheme.colors.canvas.secondary),
        animationSpec = tween(durationMillis = 500),
        label = "animation:screen_change",
    ) { inServingTeam ->
        if (inServingTeam) {
            // Branch on the Crossfade argument rather than appState so the outgoing screen keeps
            // its own content during the 500 ms fade.
            TeamMemberServingScreen(
                isLoggedIn = appState.account.isLoggedIn,
                userAvatarUrl = appState.account.userAvatarUrl,
                servingTimelines = appState.serving.servingTimelines,
                isLoadingCards = appState.serving.isLoadingCards,
                isServingTimelineInProgress = appState.isServingTimelineInProgress(),
                isSchedulingAllowed = appState.serving.isSchedulingAllowed,
                canDisplayConnections = appState.account.user?.showConnections ?: false,
                currentServingAchievement = appState.achievements.currentServingAchievement,
                servingThisMonthCount = servingThisMonthCount,
                servingThisYearCount = servingThisYearCount,
                connectionRequests = appState.serving.connectionRequests,
                schedulingRequests = appState.serving.schedulingRequests,
                servingTeams = appState.serving.servingTeams,
                showServingTeamsSection = appState.serving.showServingTeamsSection,
                isLoadingServingTeams = appState.serving.isLoadingServingTeams,
                hasServingTeamsDataError = appState.serving.hasServingTeamsDataError,
                onRefresh = { refreshScreen() },
                onBackClick = onBackClick,
                showBackButton = showBackButton,
            )
        } else {
            // Only this screen receives hasServingDataError. The team member screen shows loading
            // and team errors only.
            NoTeamMemberServingScreen(
                isLoggedIn = appState.account.isLoggedIn,
                userAvatarUrl = appState.account.userAvatarUrl,
                isLoadingServingTimelines = appState.serving.isLoadingServingTimelines,
                servingTimelines = appState.serving.servingTimelines,
                hasServingDataError = appState.serving.hasServingDataError,
                hasServingTeamsDataError = appState.serving.hasServingTeamsDataError,
                onRefresh = { refreshScreen() },
                onBackClick = onBackClick,
                showBackButton = showBackButton,
            )
        }
    }
}
