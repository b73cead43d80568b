package church.life.app.serving.view.startServing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.button.LCChipButton
import church.life.app.common.composable.ReadableScrollView
import church.life.app.common.composable.ScrollableRow
import church.life.app.serving.view.composable.ServingTimelineSection
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.serving.ServingTimeline
import church.life.lccommon.model.tracking.TrackingScreen

/**
 * Fixed top bar above a scrolling column of header, timeline and resources sections.
 */
@Composable
fun NoTeamMemberServingScreen(
    modifier: Modifier = Modifier,
    isServingEnabled: Boolean,
    isLoggedIn: Boolean,
    avatarUrl: String,
    isLoadingServingTimelines: Boolean,
    servingTimelines: List<ServingTimeline>,
    hasServingDataError: Boolean,
    hasServingTeamsDataError: Boolean,
    tryAgainAction: () -> Unit,
    onBack: () -> Unit = {},
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(LifeChurchTheme.colors.canvas.secondary),
    ) {
        // The back button shows only when serving is enabled, whatever onBack is set to.
        ServingTopAppBar(showBack = isServingEnabled, isUserLoggedIn = isLoggedIn, avatarUrl = avatarUrl, onBack = onBack)
        // weight(1f) gives the scroll view only the height left below the top bar, so the bar
        // stays fixed while the sections scroll.
        ReadableScrollView(modifier = Modifier.fillMaxWidth().weight(1f)) { horizontalPadding ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 0.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Each section takes the scroll view's horizontal padding itself, rather than from
                // the enclosing column.
                ServingHeaderSection(
                    modifier = Modifier.padding(horizontal = horizontalPadding),
                    title = stringResource(R.string.serving_start_title),
                )
                ServingTimelineSection(
                    modifier = Modifier.padding(horizontal = horizontalPadding),
                    servingTimelines = servingTimelines,
                    isLoadingServingTimelines = isLoadingServingTimelines,
                    showError = hasServingDataError && !hasServingTeamsDataError,
                    tryAgainAction = tryAgainAction,
                    screen = TrackingScreen.START_SERVING,
                )
                ServingResourcesSection(
                    modifier = Modifier.padding(horizontal = horizontalPadding),
                    isFirst = false,
                    isSecond = false,
                )
            }
        }
    }
}

@LifeChurchPreview
@Composable
private fun NoTeamMemberServingScreenPreview() {
    LifeChurchTheme {
        NoTeamMemberServingScreen(
            isServingEnabled = true,
            isLoggedIn = true,
            avatarUrl = "",
            isLoadingServingTimelines = false,
            servingTimelines = emptyList(),
            hasServingDataError = false,
            hasServingTeamsDataError = false,
            tryAgainAction = { },
        )
    }
}

@Composable
private fun ServingChipsSection(
    isLoggedIn: Boolean,
    showBack: Boolean,
    chipsPadding: PaddingValues = PaddingValues(0.dp),
) {
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // The chip list is rebuilt only when isLoggedIn or showBack changes. A new context with the
    // same flags keeps the chips built from the earlier one.
    val chips = remember(isLoggedIn, showBack) { getServingChips(context, isLoggedIn, showBack, coroutineScope) }

    ScrollableRow(
        contentPadding = chipsPadding,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        chips.forEach { chip ->
            LCChipButton(chip = chip)
        }
    }
}
