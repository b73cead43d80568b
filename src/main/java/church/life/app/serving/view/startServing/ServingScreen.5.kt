package church.life.app.serving.view.startServing

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.composable.ReadableScrollView
import church.life.app.milestones.component.ConfettiLottieAnimation
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.serving.ServingTeam
import church.life.lccommon.model.serving.ServingTimeline
import church.life.lccommon.network.rock.model.RockAchievement
import church.life.lccommon.network.rock.model.RockConnection
import church.life.lccommon.network.rock.model.RockRsvp
import kotlinx.coroutines.delay

@Composable
internal fun TeamMemberServingScreen(
    modifier: Modifier = Modifier,
    isTopBarVisible: Boolean,
    isBackVisible: Boolean,
    title: String,
    servingTimelines: List<ServingTimeline>,
    isLoadingCards: Boolean,
    isServingTimelineInProgress: Boolean,
    showScheduling: Boolean,
    showConnections: Boolean,
    servingAchievement: RockAchievement?,
    servingThisMonth: Int?,
    servingThisYear: Int?,
    connectionRequests: List<RockConnection>,
    schedulingRequests: List<RockRsvp>,
    servingTeams: List<ServingTeam>,
    showServingTeamsSection: Boolean,
    isLoadingServingTeams: Boolean,
    hasServingTeamsDataError: Boolean,
    tryAgainAction: () -> Unit,
    onBackClick: () -> Unit = {},
) {
    val context = LocalContext.current
    val haptic = LocalHapticFeedback.current
    // Held with remember, not saved state, so it resets to false when the screen is recreated.
    val showConfetti = remember { mutableStateOf(false) }
    // Remains Offset.Zero until the milestones card has been positioned, so confetti shown earlier
    // is placed from the top-left corner.
    val achievementCardPosition = remember { mutableStateOf(Offset.Zero) }
    // Stays 0 until the confetti is first laid out, so the first placement puts the confetti's top
    // at the card's own y before the measured height moves it up.
    val screenHeight = remember { mutableIntStateOf(0) }

    // Records the position relative to the root. The confetti offset is applied inside the Box, so
    // the two line up only when the Box starts at the root's origin.
    val onAchievementCardGloballyPositioned: (LayoutCoordinates) -> Unit = { coordinates ->
        achievementCardPosition.value = coordinates.positionInRoot()
    }

    // Keyed on the achieved flag rather than the achievement object, so a new achievement with the
    // same flag does not restart the effect. The effect also runs each time the screen enters
    // composition, so an already achieved achievement replays the confetti whenever the screen is
    // shown again.
    LaunchedEffect(servingAchievement?.isAchieved() == true) {
        servingAchievement?.let {
            if (it.isAchieved()) {
                // Longer delay for accumulative achievements
                if (it.isAccumulative()) {
                    // The delay is in milliseconds and runs before the confetti and haptics.
                    delay(600)
                } else {
                    delay(200)
                }
                // Cleared by the animation's finish callback, so the overlay shows once per run of
                // the effect.
                showConfetti.value = true
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                // Add a slight delay between haptic feedbacks
                delay(100)
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            }
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(LifeChurchTheme.colors.canvas.secondary),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Top App Bar
            ServingTopAppBar(
                isBackVisible = isBackVisible,
                title = title,
                isTopBarVisible = isTopBarVisible,
                onBackClick = onBackClick,
            )

            // Main Content with Scroll
            ReadableScrollView(
                modifier = Modifier.Companion
                    .fillMaxWidth()
                    .weight(1f),
            ) { readableHorizontalPadding ->
                Column(
                    modifier = Modifier.Companion
                        .fillMaxWidth()
                        .padding(bottom = 24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Header Section
                    ServingHeaderSection(
                        Modifier.padding(horizontal = readableHorizontalPadding),
                        stringResource(R.string.my_serving),
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    ServingChipsSection(
                        showScheduling = showScheduling,
                        showConnections = showConnections,
                        PaddingValues(
                            horizontal = readableHorizontalPadding,
                        ),
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    AnimatedVisibility(
                        visible = isLoadingCards,
                        enter = fadeIn() + expandVertically(),
                        exit = fadeOut() + shrinkVertically(),
                    ) {
                        servingTimelinesContent(
                            Modifier.align(Alignment.Start),
                            readableHorizontalPadding,
                        )
                    }

                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Shows the timelines only while this flag is true, even when the list is
                        // not empty.
                        AnimatedVisibility(
                            visible = isServingTimelineInProgress,
                        ) {
                            servingTimelinesSection(
                                readableHorizontalPadding = readableHorizontalPadding,
                                timelines = servingTimelines,
                            )
                        }
                        // Hidden only when both request lists are empty.
                        AnimatedVisibility(
                            visible = schedulingRequests.isNotEmpty() || connectionRequests.isNotEmpty(),
                        ) {
                            connectionsContent(
                                readableHorizontalPadding = readableHorizontalPadding,
                                connectionRequests = connectionRequests,
                                schedulingRequests = schedulingRequests,
                            )
                        }
                        // The same flag also decides whether the resources section shows its teams
                        // card.
                        AnimatedVisibility(visible = showServingTeamsSection) {
                            servingTeamsContent(
                                servingTeams = servingTeams,
                                isLoadingServingTeams = isLoadingServingTeams,
                                isLoadingCards = isLoadingCards,
                                hasServingTeamsDataError = hasServingTeamsDataError,
                                readableHorizontalPadding = readableHorizontalPadding,
                                tryAgainAction = tryAgainAction,
                            )
                        }
                    }

                    // Milestones Section
                    ServingMilestonesSection(
                        achievement = servingAchievement,
                        servingThisMonth = servingThisMonth,
                        servingThisYear = servingThisYear,
                        onMoreMilestonesClick = { onMoreMilestonesClick(context) },
                        onAchievementCardGloballyPositioned = onAchievementCardGloballyPositioned,
                        modifier = Modifier.padding(
                            horizontal = readableHorizontalPadding,
                        ),
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // Resources Section
                    ServingResourcesSection(
                        showServingOpportunitiesCard = true,
                        showTeamsCard = showServingTeamsSection,
                        modifier = Modifier.padding(
                            horizontal = readableHorizontalPadding,
                        ),
                    )
                }
            }
        }

        // Show confetti overlay when achievement is completed - positioned relative to achievement card
        if (showConfetti.value) {
            ConfettiLottieAnimation(
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { coordinates ->
                        screenHeight.intValue = coordinates.size.height
                    }
                    .offset {
                        // Use the positioned value as the target position for the confetti
                        val offset = achievementCardPosition.value
                        // Values are in pixels, not dp. With the card at (300, 1000) and a
                        // confetti height of 800, this gives x = 250 and y = 1000 - 672 = 328, so
                        // the confetti's lower part overlaps the card.
                        IntOffset(
                            x = offset.x.toInt() - 50, // Offset to position at top left corner
                            y = offset.y.toInt() - (screenHeight.intValue * 0.84f).toInt(), // Offset to position at top left corner
                        )
                    },
                onAnimationFinished = { showConfetti.value = false },
            )
        }
    }
}
