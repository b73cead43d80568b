/*
 * Shows a section of serving timelines that switches between a retry card, a skeleton placeholder
 * and the list of timelines. The list and the two flags are reduced to one ServingTimelineState,
 * and a Crossfade animates between the three bodies. A separate spinner fades in above the body
 * whenever loading is true, so a refresh keeps the old list visible under it. Each timeline is
 * drawn by ServingTimelineView, which shows the same retry card when a timeline has no steps.
 */
package church.life.app.serving.view.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import church.life.app.common.contentCard.LoadingErrorCardView
import church.life.app.extensions.shimmerEffect
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.serving.ServingTimeline
import church.life.lccommon.model.serving.ServingTimelineStep
import church.life.lccommon.model.tracking.TrackingScreen

/**
 * Holds no state of its own. tryAgainAction and trackingScreen are passed unchanged to every retry
 * card it shows.
 */
@Composable
fun ServingTimelineSection(
    modifier: Modifier = Modifier,
    servingTimelines: List<ServingTimeline>,
    isLoading: Boolean,
    isError: Boolean,
    tryAgainAction: () -> Unit,
    trackingScreen: TrackingScreen?
) {
    val colors = LifeChurchTheme.colors
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Depends only on isLoading, not on the Crossfade state below, so it also appears during
        // Loading next to the skeleton.
        AnimatedVisibility(
            visible = isLoading, enter = fadeIn() + expandVertically(), exit = fadeOut() + shrinkVertically()
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(12.dp)
                        .requiredSize(24.dp),
                    color = colors.icons.secondary,
                    strokeWidth = 3.dp)
            }
        }

        // Error is chosen only once loading has stopped, and the skeleton only on a load with
        // nothing yet to show. For example, isLoading = true with two timelines already present
        // gives Default, so the list stays under the spinner. isError = true with isLoading = true
        // gives Loading if the list is empty and Default otherwise.
        val state = when {
            isError && !isLoading -> ServingTimelineState.Error
            isLoading && servingTimelines.isEmpty() -> ServingTimelineState.Loading
            else -> ServingTimelineState.Default
        }

        // The width is capped at the theme's maximum content width. The label only names the
        // animation for inspection tools.
        Crossfade(
            targetState = state,
            modifier = Modifier.width(LifeChurchTheme.dimensions.maxContentWidth),
            label = "animation:timeline",
        ) { crossfadeState ->

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .animateContentSize(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Branches on crossfadeState rather than state, so the outgoing content keeps
                // drawing its own branch while it fades out.
                when (crossfadeState) {
                    is ServingTimelineState.Error -> {
                        LoadingErrorCardView(
                            tryAgainAction = tryAgainAction,
                            trackingScreen = trackingScreen
                        )
                    }

                    is ServingTimelineState.Loading ->
                        LoadingServingTimelineView()

                    is ServingTimelineState.Default -> {
                        // If the list is empty here, with no error and no loading, this column
                        // renders nothing.
                        servingTimelines.forEach { servingTimeline ->
                            ServingTimelineView(
                                title = servingTimeline.name,
                                steps = servingTimeline.steps,
                                tryAgainAction = tryAgainAction,
                                trackingScreen = trackingScreen
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun ServingTimelineView(
    modifier: Modifier = Modifier,
    title: String,
    steps: List<ServingTimelineStep>,
    tryAgainAction: () -> Unit,
    trackingScreen: TrackingScreen?
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {

        // A timeline with no steps is treated like a failed load and shows the retry card under
        // its title instead of an accordion.
        val isEmpty = steps.isEmpty()
        Text(
            modifier = Modifier.padding(top = 16.dp),
            text = title,
            color = LifeChurchTheme.colors.text.primary,
            style = LifeChurchTheme.typography.title3
        )

        Spacer(modifier = Modifier.height(24.dp))
        if (isEmpty) {
            LoadingErrorCardView(tryAgainAction = tryAgainAction, trackingScreen = trackingScreen)
        } else {
            TimelineAccordion(steps)
        }
    }
}

/**
 * Mirrors ServingTimelineView's layout, with the same 16dp top padding and 24dp gap, so the swap
 * to real content moves little.
 */
@Composable
private fun LoadingServingTimelineView() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {
        // A shimmering fixed-size block stands in for the title text.
        Box(
            modifier = Modifier
                .padding(top = 16.dp)
                .size(width = 187.dp, height = 25.dp)
                .shimmerEffect(LifeChurchTheme.colors.icons.secondary)
        )

        Spacer(modifier = Modifier.height(24.dp))

        LoadingTimelineAccordion()
    }
}
