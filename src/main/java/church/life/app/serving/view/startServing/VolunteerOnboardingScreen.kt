/*
 * Shows the serving timelines screen. A root composable reads serving state from the shared
 * AppViewModel, optionally narrows the timelines to one name, and passes plain values and
 * callbacks to a stateless screen that lays them out. The root logs a screen view once and hands
 * the same refresh action, which launches onStartServingAppear in a remembered coroutine scope, to
 * both the retry button and LifecycleHandler's onResume. The screen draws an optional back-button
 * top bar above a scrolling column whose content is held to the theme's maximum content width.
 */
package church.life.app.serving.view.startServing

import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import church.life.app.R
import church.life.app.common.LifecycleHandler
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.serving.view.composable.ServingTimelineSection
import church.life.app.theme.LifeChurchTheme
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.serving.ServingTimeline
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.events.onStartServingAppear

import kotlinx.coroutines.launch

/**
 * Holds no state of its own: loading, error and timeline values all come from the caller, so the
 * preview can drive it with fixed values.
 */
@Composable
internal fun VolunteerOnboardingScreen(
    modifier: Modifier = Modifier,
    showTopBar: Boolean = true,
    isLoading: Boolean,
    timelines: List<ServingTimeline>,
    hasError: Boolean,
    onRetry: () -> Unit,
    onBack: () -> Unit = {}
) {
    Column(
        modifier = modifier
            .fillMaxHeight()
            .background(LifeChurchTheme.colors.canvas.secondary)
    ) {
        if (showTopBar) {
            LCTopAppBar(
                title = stringResource(R.string.volunteer_onboarding_title),
                navigationButton = LCTopAppBar.NavigationButton.Back(onBack)
            )
        }

        // weight(1f) gives this scrolling column the height left under the optional top bar, and
        // the zero top padding starts content directly below that bar.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(
                    start = 16.dp,
                    top = 0.dp,
                    end = 16.dp,
                    bottom = 16.dp
                ),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The parent centers its children horizontally, so this column, sized to the theme's
            // maxContentWidth, sits centered on wide screens.
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                modifier = Modifier.width(LifeChurchTheme.dimensions.maxContentWidth)
            ) {
                ServingTimelineSection(
                    servingTimelines = timelines,
                    isLoading = isLoading,
                    isError = hasError,
                    tryAgainAction = onRetry,
                    trackingScreen = TrackingScreen.VOLUNTEER_ONBOARDING
                )
            }
        }
    }
}

@Composable
fun VolunteerOnboardingRoot(
    showTopBar: Boolean = true,
    timelineName: String? = null,
    onBack: () -> Unit = {}
) {
    val viewContext = LocalContext.current
    val scope = rememberCoroutineScope()
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, and
    // `.value` makes each new state recompose this function.
    val state = AppViewModel.model.stateFlow.collectAsStateWithLifecycle().value
    // Keyed on scope so the same lambda survives recomposition; each call starts a fresh coroutine
    // rather than reusing one.
    val refreshTimelines = remember(scope) {
        {
            scope.launch {
                AppViewModel.model.onStartServingAppear()
            }
        }
    }
    // The constant key makes the screen view tracked once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(true) {
        TrackingUtil.trackScreenView(TrackingScreen.VOLUNTEER_ONBOARDING, viewContext.javaClass.simpleName)
    }
    LifecycleHandler(onResume = { refreshTimelines() })
    // Only the timelines with the given name are shown when a name is passed
    val timelines = remember(timelineName, state.serving.servingTimelines) {
        // Example: with three timelines and a name matching one of them, a one-item list is shown;
        // a name matching none gives an empty list, not the full one. A null name passes the list
        // through unchanged.
        timelineName?.let { name ->
            state.serving.servingTimelines.filter { timeline ->
                timeline.name == name
            }
        } ?: state.serving.servingTimelines
    }
    VolunteerOnboardingScreen(
        showTopBar = showTopBar,
        isLoading = state.serving.isLoadingServingTimelines,
        timelines = timelines,
        hasError = state.serving.hasServingDataError,
        onRetry = { refreshTimelines() },
        onBack = onBack
    )
}

@Preview(showBackground = true)
@Composable
private fun VolunteerOnboardingScreenPreview() {
    // The theme wrapper is needed because the screen reads LifeChurchTheme colors and dimensions.
    LifeChurchTheme {
        VolunteerOnboardingScreen(
            isLoading = false,
            timelines = emptyList(),
            hasError = false,
            onRetry = {}
        )
    }
}
