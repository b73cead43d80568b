/*
 * Renders the serving start screen in Jetpack Compose and routes its taps to other screens.
 * ServingRoot collects the shared app state, refreshes it on every resume and on pull-to-refresh,
 * posts an error dialog for unauthorized serving data, and crossfades between a team-member layout
 * and a non-team-member layout. The team-member layout stacks chips, request, onboarding and team
 * sections, milestones and resources, and overlays confetti placed from the achievement card's
 * root position. Click handlers start activities, follow deep links or open a share sheet, and
 * most of them record a tap for the START_SERVING tracking screen. The request-card handlers read
 * their URLs from the current state snapshot when tapped, not from composition.
 */
package church.life.app.serving.view.startServing

import android.content.Context
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.R
import church.life.app.common.LifecycleHandler
import church.life.app.common.button.LCButtonStyle
import church.life.app.common.button.LCChip
import church.life.app.common.button.LCChipButton
import church.life.app.common.button.ProfileToolbarButton
import church.life.app.common.composable.ReadableScrollView
import church.life.app.common.composable.ScrollableRow
import church.life.app.common.contentCard.ContentCardView
import church.life.app.common.contentCard.HorizontalMediumContentCardView
import church.life.app.common.contentCard.LoadingErrorCardView
import church.life.app.common.menu.ItemCard
import church.life.app.common.rememberWindowInfo
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.extensions.nonScaledSp
import church.life.app.extensions.shimmerEffect
import church.life.app.intents.Intents
import church.life.app.milestones.component.AchievementBadgeView
import church.life.app.milestones.component.ConfettiLottieAnimation
import church.life.app.serving.view.composable.ServingTimelineSection
import church.life.app.serving.view.composable.TeamImageGradient
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.DeepLinkUtil
import church.life.app.util.ShareUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.UrlSet
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.content.ContentCard
import church.life.lccommon.model.content.ContentCardType
import church.life.lccommon.model.milestones.StreakTypeGuid
import church.life.lccommon.model.serving.ServingTeam
import church.life.lccommon.model.serving.ServingTimeline
import church.life.lccommon.model.serving.ServingTimelineStep
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingEvent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.network.rock.model.RockAchievement
import church.life.lccommon.network.rock.model.RockConnection
import church.life.lccommon.network.rock.model.RockRsvp
import church.life.lccommon.utils.MessageUtil
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonAction
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.appstate.isServingTimelineInProgress
import church.life.lccommon.viewmodel.events.onConnectionsTap
import church.life.lccommon.viewmodel.events.onServingScheduleTap
import coil3.compose.rememberAsyncImagePainter
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shows one serving achievement as a clickable gradient card: a badge with a ring on the left, and
 * a title and description chosen from the isAccumulative and isAchieved pair on the right.
 * Accumulative achievements also get a progress ring and a current-of-target count under the
 * badge. A tap opens that badge's detail screen and tracks the tap under the chosen title. It
 * reports no position itself; ServingMilestonesSection attaches the positioning modifier used for
 * the confetti.
 */
@Composable
internal fun MilestoneAchievementCardView(
    modifier: Modifier = Modifier,
    achievement: RockAchievement
) {
    val context = LocalContext.current
    // Used below only for isTablet, which decides whether the text column takes a weight.
    val windowInfo = rememberWindowInfo()
    val colors = LifeChurchTheme.colors
    val shape = RoundedCornerShape(12.dp)
    val typography = LifeChurchTheme.typography
    // The gradient and the badge background both switch on colors.isLight, so the card follows the
    // light or dark palette.
    val borderGradient = if(colors.isLight) Brush.horizontalGradient(
        listOf(Color(0xFF3492F6), Color(0xFF0051A7))
    ) else Brush.horizontalGradient(
        listOf(Color(0xFF001832), Color(0xFF003C7C))
    )
    val controlBackgroundColor = if (colors.isLight) Color(0xFF2067D4) else Color(0xFF0E326F)

    // Each of the four combinations maps to its own string. For example, accumulative and already
    // achieved falls to else and gives title_4, and one-time and not achieved gives title_1.
    val title = when {
        !achievement.isAccumulative && !achievement.isAchieved -> stringResource(R.string.serving_achievement_card_title_1)
        !achievement.isAccumulative && achievement.isAchieved -> stringResource(R.string.serving_achievement_card_title_2)
        achievement.isAccumulative && !achievement.isAchieved -> stringResource(R.string.serving_achievement_card_title_3)
        else -> stringResource(R.string.serving_achievement_card_title_4)
    }
    // Uses the same four-way split as the title, so title and description always come from the
    // same numbered pair.
    val description = when {
        !achievement.isAccumulative && !achievement.isAchieved -> stringResource(R.string.serving_achievement_card_description_1)
        !achievement.isAccumulative && achievement.isAchieved -> stringResource(R.string.serving_achievement_card_description_2)
        achievement.isAccumulative && !achievement.isAchieved -> stringResource(R.string.serving_achievement_card_description_3)
        else -> stringResource(R.string.serving_achievement_card_description_4)
    }

    // The clip comes before background and clickable, so both the gradient and the touch ripple
    // stay inside the 12dp rounded corners. Padding comes last, so it insets the content but not
    // the clickable area.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(borderGradient)
            .clickable {
                // The title chosen above doubles as the tracking label, so the tracked name
                // changes with the achievement's state.
                onAchievementClick(context, achievement, title)
            }
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Grayscale is turned off here, so a locked badge keeps its colors. For a one-time
                // achievement progress is null and no progress value is passed.
                AchievementBadgeView(
                    modifier = Modifier.size(96.dp),
                    isUnlocked = achievement.isAchieved,
                    imageUrl = achievement.imageUrl,
                    applyImageGrayscale = false,
                    progress = if (achievement.isAccumulative) achievement.progress.toFloat() else null,
                    animateProgress = true,
                    progressWidth = 5.dp,
                    progressForegroundColor = Color.White,
                    badgeBackground = controlBackgroundColor,
                    progressBackgroundColor = Color.Transparent
                )
                // Only accumulative achievements have a target count, so the spacer and the count
                // text are added only for them.
                if(achievement.isAccumulative){
                    Spacer(modifier = Modifier.height(8.dp))
                    // Formats the current and target numbers into badge_subtitle, for example 3
                    // and 10 as the two format arguments.
                    Text(
                        text = stringResource(R.string.badge_subtitle, achievement.currentNumber, achievement.numberToAccumulate),
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        style = typography.footnote
                    )
                }
            }
            // Keeps a fixed 16dp gap between the badge column and the text column on both phones
            // and tablets.
            Spacer(modifier = Modifier.width(16.dp))

            // On phones the text column takes the remaining row width
            Column(
                modifier = Modifier.then(if (windowInfo.isTablet) Modifier else Modifier.weight(1f)),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Text(
                    text = title,
                    color = Color.White,
                    textAlign = TextAlign.Start,
                    style = typography.body.copy(fontWeight = FontWeight.Bold)
                )
                Text(
                    text = description,
                    color = Color.White,
                    textAlign = TextAlign.Start,
                    style = typography.footnote
                )
            }
        }
    }
}

/**
 * Starts the milestone badge screen for this achievement's guid, passing the calling context's
 * class name as its last argument. It then records a tap under the given title, with the section
 * set to Milestones and the achievement's raw progress value.
 */
private fun onAchievementClick(context: Context, achievement: RockAchievement, trackingTitle: String) {
    Intents.startActivity(
        context,
        Intents.toMilestonesBadge(context, achievement.guid, context.javaClass.simpleName)
    )
    TrackingUtil.trackButtonTap(
        TrackingScreen.START_SERVING,
        trackingTitle,
        mapOf(
            TrackingParameter.SECTION to "Milestones",
            TrackingParameter.PROGRESS to achievement.progress
        )
    )
}

// The ServingRoot composable for the serving screen.
// It collects app state, runs the tracking and error effects, and shows either
// the team member or the non-team member serving screen.
@Composable
fun ServingRoot(showBackButton: Boolean, onBackClick: () -> Unit = {}) {
    // The context is read here so the screen-view event below can report the context's class name.
    val context = LocalContext.current

    // Keyed on Unit, so the screen view is tracked once per entry into composition, not on every
    // recomposition or state change.
    LaunchedEffect(Unit) {
        TrackingUtil.trackScreenView(TrackingScreen.START_SERVING, context.javaClass.simpleName)
    }

    // Modeled State.
    val appState by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
    // This scope is tied to ServingRoot's composition, so a refresh that is still running is
    // cancelled when the screen leaves.
    val coroutineScope = rememberCoroutineScope()

    // Function to refresh screen.
    val refreshScreen =
        remember(coroutineScope) {
            {
                // Each call starts a new coroutine, and nothing here cancels or merges overlapping
                // calls. A resume and a pull can therefore run two refreshes at once. checkAuth is
                // passed as true, and updateUserInfo runs from the callback once refreshAppState
                // calls it.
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
    // When there is no serving streak data both counts are null, and the milestones card then
    // shows "-" for each.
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
        // The effect restarts only when hasServingDataError changes, or on first composition. It
        // shows the dialog only if the error details equal "Unauthorized" and the config flag is
        // on. A change in the flag alone does not rerun the check.
        if (appState.serving.servingErrorDetails == "Unauthorized" && shouldShowUnauthorizedErrorDialog) {
            // The dialog posted here and the error event tracked below use the same title and
            // message text.
            MessageUtil.postError(
                "There was a problem getting your account details.",
                "Please log out and log in again to refresh. Go to your profile and scroll down to log out.",
            )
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
            // A user with no user object gets false for canDisplayConnections, so the My
            // Connections chip is left out. Both refresh paths of this layout, pull and try-again,
            // call the same refreshScreen.
            TeamMemberServingScreen(
                isLoggedIn = appState.account.isLoggedIn,
                userAvatarUrl = appState.account.userAvatarUrl,
                servingTimelines = appState.serving.servingTimelines,
                isLoadingCards = appState.serving.isLoadingCards,
                isServingTimelineInProgress = appState.isServingTimelineInProgress,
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
            // isServingEnabled receives showBackButton, so on this layout the flag only decides
            // whether the top bar has a back button.
            NoTeamMemberServingScreen(
                isLoggedIn = appState.account.isLoggedIn,
                avatarUrl = appState.account.userAvatarUrl,
                isLoadingServingTimelines = appState.serving.isLoadingServingTimelines,
                servingTimelines = appState.serving.servingTimelines,
                hasServingDataError = appState.serving.hasServingDataError,
                hasServingTeamsDataError = appState.serving.hasServingTeamsDataError,
                tryAgainAction = { refreshScreen() },
                onBack = onBackClick,
                isServingEnabled = showBackButton,
            )
        }
    }
}


/**
 * Lays out the serving screen for a user who is on a serving team. The sections appear in this
 * order: top bar, header, chips, loading indicator, onboarding, requests and teams, milestones,
 * resources. Pull-to-refresh calls onRefresh, and the spinner follows isLoadingCards. When the
 * current achievement becomes achieved, the screen plays confetti over the achievement card and
 * gives two long-press haptic pulses. The card's root position flows from ServingMilestonesSection
 * into achievementCardPosition and then into the confetti's offset.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun TeamMemberServingScreen(
    modifier: Modifier = Modifier,
    isLoggedIn: Boolean,
    userAvatarUrl: String?,
    servingTimelines: List<ServingTimeline>,
    isLoadingCards: Boolean,
    isServingTimelineInProgress: Boolean,
    isSchedulingAllowed: Boolean,
    canDisplayConnections: Boolean,
    currentServingAchievement: RockAchievement?,
    servingThisMonthCount: Int?,
    servingThisYearCount: Int?,
    connectionRequests: List<RockConnection>,
    schedulingRequests: List<RockRsvp>,
    servingTeams: List<ServingTeam>,
    showServingTeamsSection: Boolean,
    isLoadingServingTeams: Boolean,
    hasServingTeamsDataError: Boolean,
    onRefresh: () -> Unit,
    onBackClick: () -> Unit = {},
    showBackButton: Boolean,
) {
    val context = LocalContext.current
    val haptic = LocalHapticFeedback.current
    // Set to true by the achievement effect below and back to false by the confetti's listener.
    // The overlay is composed only while it is true.
    val showConfetti = remember { mutableStateOf(false) }
    // Updated on every layout of the achievement card with its top-left corner in root
    // coordinates, so the confetti follows the card as the content scrolls.
    val achievementCardPosition = remember { mutableStateOf(Offset.Zero) }
    // Holds the confetti view's own height in pixels. It stays 0 until the overlay has been laid
    // out once.
    val screenHeight = remember { mutableIntStateOf(0) }

    // Kept as a lambda so the milestones section can report the card's coordinates without knowing
    // about the confetti state.
    val onAchievementCardGloballyPositioned: (LayoutCoordinates) -> Unit = { coordinates ->
        achievementCardPosition.value = coordinates.positionInRoot()
    }

    // The key is a plain Boolean, so the effect runs once on entry and again each time achievement
    // status flips. A switch to a different achievement that is also achieved does not replay the
    // confetti.
    LaunchedEffect(currentServingAchievement?.isAchieved == true) {
        currentServingAchievement?.let {
            if (it.isAchieved) {
                // Longer delay for accumulative achievements
                if (it.isAccumulative) {
                    // Accumulative achievements wait 600ms before the confetti, and one-time
                    // achievements wait 200ms.
                    delay(600)
                } else {
                    delay(200)
                }
                // Sets the flag that composes the confetti overlay at the end of the Box. The
                // haptic pulses follow in the same coroutine.
                showConfetti.value = true
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                // Add a slight delay between haptic feedbacks
                delay(100)
                // The second pulse comes 100ms after the first. If the screen leaves composition
                // between the two, the effect is cancelled and the second pulse does not fire.
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            }
        }
    }

    // The spinner follows isLoadingCards, not the gesture: onRefresh must set it for the
    // indicator to stay.
    val refreshState = rememberPullRefreshState(refreshing = isLoadingCards, onRefresh = onRefresh)

    // Children draw in order, so the scrolling content is at the bottom, the confetti above it and
    // the refresh indicator on top. pullRefresh here makes a pull anywhere in the Box trigger
    // onRefresh.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(LifeChurchTheme.colors.canvas.secondary)
            .pullRefresh(refreshState),
        contentAlignment = Alignment.TopStart,
    ) {
        // The top bar takes its natural height, and the weighted ReadableScrollView fills the
        // rest. So only the content below the bar scrolls.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Top App Bar
            ServingTopAppBar(
                showBack = showBackButton,
                isUserLoggedIn = isLoggedIn,
                avatarUrl = userAvatarUrl,
                onBack = onBackClick,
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

                    // The chip row gets the readable padding as content padding instead of as a
                    // modifier, so the chips can scroll under the edges while the first and last
                    // chips still line up with the text.
                    ServingChipsSection(
                        showScheduling = isSchedulingAllowed,
                        showConnections = canDisplayConnections,
                        PaddingValues(
                            horizontal = readableHorizontalPadding,
                        ),
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // Expands and fades in while cards load, and collapses when loading ends, so
                    // the sections below move rather than jump.
                    AnimatedVisibility(
                        visible = isLoadingCards,
                        enter = fadeIn() + expandVertically(),
                        exit = fadeOut() + shrinkVertically(),
                    ) {
                        ServingLoadingProgress(readableHorizontalPadding)
                    }

                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Each block below animates in and out on its own flag. Several blocks can
                        // show at once, one above another.
                        AnimatedVisibility(
                            visible = isServingTimelineInProgress,
                        ) {
                            ServingOnboardingContent(
                                horizontalPadding = readableHorizontalPadding,
                                servingTimelines = servingTimelines,
                            )
                        }
                        // Shown when at least one of the two request lists has entries.
                        // ServingRequestsContent receives both lists unchanged.
                        AnimatedVisibility(
                            visible = schedulingRequests.isNotEmpty() || connectionRequests.isNotEmpty(),
                        ) {
                            ServingRequestsContent(
                                horizontalPadding = readableHorizontalPadding,
                                connectionRequests = connectionRequests,
                                schedulingRequests = schedulingRequests,
                            )
                        }
                        AnimatedVisibility(visible = showServingTeamsSection) {
                            // The teams content gets both isLoadingServingTeams and
                            // isLoadingCards, and its try-again action is the same onRefresh the
                            // pull gesture uses.
                            ServingTeamsContent(
                                servingTeams = servingTeams,
                                isLoadingServingTeams = isLoadingServingTeams,
                                isLoadingCards = isLoadingCards,
                                hasServingTeamsDataError = hasServingTeamsDataError,
                                horizontalPadding = readableHorizontalPadding,
                                tryAgainAction = onRefresh,
                            )
                        }
                    }

                    // Milestones Section
                    ServingMilestonesSection(
                        achievement = currentServingAchievement,
                        servingThisMonth = servingThisMonthCount,
                        servingThisYear = servingThisYearCount,
                        onMoreMilestonesClick = { onMoreMilestonesClick(context) },
                        onAchievementCardGloballyPositioned = onAchievementCardGloballyPositioned,
                        modifier = Modifier.padding(
                            horizontal = readableHorizontalPadding,
                        ),
                    )

                    // In the resources call below, showServingTeamsSection is passed as the
                    // volunteer-lead flag and isBetaTester as false. So this screen always shows
                    // the resource list, never the single invite card.
                    Spacer(modifier = Modifier.height(16.dp))

                    // Resources Section
                    ServingResourcesSection(
                        isVolunteerLead = showServingTeamsSection,
                        isBetaTester = false,
                        modifier = Modifier.padding(
                            horizontal = readableHorizontalPadding,
                        ),
                    )
                }
            }
        }

        // Show confetti overlay when achievement is completed - positioned relative to achievement card
        if (showConfetti.value) {
            // The x offset is the card's x minus 50px. The y offset is the card's y minus 0.84 of
            // the overlay's height, all in pixels. For example, a card at y 900 under a
            // 1000px-tall overlay gives y = 900 − 840 = 60. On the first frame the height is still
            // 0, so the overlay starts at the card's own y.
            ConfettiLottieAnimation(
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { coordinates ->
                        screenHeight.intValue = coordinates.size.height
                    }
                    .offset {
                        // Use the positioned value as the target position for the confetti
                        val offset = achievementCardPosition.value
                        // The offset is computed inside the offset lambda during layout, so
                        // changes in card position or overlay height move the confetti without
                        // recomposing it.
                        IntOffset(
                            x = offset.x.toInt() - 50, // Offset to position at top left corner
                            y = offset.y.toInt() - (screenHeight.intValue * 0.84f).toInt(), // Offset to position at top left corner
                        )
                    },
                listener = { showConfetti.value = false },
            )
        }

        // Drawn last so the refresh indicator stays on top of the content and the confetti.
        PullRefreshIndicator(
            refreshing = isLoadingCards,
            state = refreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}


/**
 * Lays out the serving screen for a user who is not on a team: the top bar, a start-serving
 * header, the serving timeline section with its own loading and error states, and the non-lead
 * resources list. It has no pull-to-refresh. tryAgainAction reaches the timeline section's retry
 * button, which ServingRoot wires to the same refresh as the team layout.
 */
@Composable
fun NoTeamMemberServingScreen(
    modifier: Modifier = Modifier,
    isServingEnabled: Boolean,
    isLoggedIn: Boolean,
    avatarUrl: String?,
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
        ServingTopAppBar(showBack = isServingEnabled, isUserLoggedIn = isLoggedIn, avatarUrl = avatarUrl, onBack = onBack)
        // The weighted scroll view fills the height left under the top bar. It gives back the
        // readable horizontal padding, which each section applies to itself.
        ReadableScrollView(modifier = Modifier.fillMaxWidth().weight(1f)) { horizontalPadding ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 0.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ServingHeaderSection(
                    modifier = Modifier.padding(horizontal = horizontalPadding),
                    title = stringResource(R.string.serving_start_title),
                )
                // Gets both the loading and the error flag. The section itself decides which of
                // them to show.
                ServingTimelineSection(
                    modifier = Modifier.padding(horizontal = horizontalPadding),
                    servingTimelines = servingTimelines,
                    isLoading = isLoadingServingTimelines,
                    isError = hasServingDataError,
                    tryAgainAction = tryAgainAction,
                    trackingScreen = TrackingScreen.START_SERVING,
                )
                // Called with fixed false flags, so this layout always shows the connect card
                // followed by the invite card.
                ServingResourcesSection(
                    modifier = Modifier.padding(horizontal = horizontalPadding),
                    isVolunteerLead = false,
                    isBetaTester = false,
                )
            }
        }
    }
}

/**
 * Design-time preview with no timelines, no loading and no errors. An empty avatar URL is passed
 * for the logged-in user.
 */
@Preview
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

/**
 * Draws a horizontal, scrollable row of action chips. Its contents come from getServingChips,
 * filtered by whether scheduling and connections are allowed.
 */
@Composable
private fun ServingChipsSection(
    showScheduling: Boolean,
    showConnections: Boolean,
    chipsPadding: PaddingValues = PaddingValues(0.dp),
) {
    // Tied to this composable. Taps on the schedule and connections chips run their suspend
    // handlers in this scope, so a lookup still running is cancelled if the row leaves
    // composition.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // The chip list is rebuilt only when showScheduling or showConnections changes. A new context
    // with the same flags keeps the chips built from the earlier one.
    val chips = remember(showScheduling, showConnections) { getServingChips(context, showScheduling, showConnections, coroutineScope) }

    ScrollableRow(
        contentPadding = chipsPadding,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Chips are drawn in list order: check-in first, then schedule and connections when
        // present, and question last.
        chips.forEach { chip ->
            LCChipButton(chip = chip)
        }
    }
}


/**
 * Shows the My Teams heading and, under it, either a row of team tiles or an error card with a
 * retry. The error card appears only when hasError is true and loading has finished. Otherwise the
 * row shows a single shimmer tile while loading with no teams yet, or one tile per team.
 */
@Composable
internal fun ServingTeamsSection(
    servingTeams: List<ServingTeam>,
    isLoading: Boolean,
    hasError: Boolean,
    contentPadding: PaddingValues,
    tryAgainAction: () -> Unit
) {
    // animateContentSize smooths the height change when the crossfade swaps between the tile row
    // and the error card.
    Column(
        modifier = Modifier.fillMaxWidth().animateContentSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(
            text = stringResource(R.string.serving_my_teams_title),
            modifier = Modifier.padding(contentPadding),
            color = LifeChurchTheme.colors.text.primary,
            style = LifeChurchTheme.typography.title3
        )

        // The error card is only shown once loading has finished
        Crossfade(
            modifier = Modifier.padding(contentPadding),
            targetState = if (hasError && !isLoading) ServingResultState.Error
            else ServingResultState.Default,
            animationSpec = tween(500),
            label = "animation:teams_section"
        ) { state ->
            when (state) {
                // This state also covers an error that is still loading. For example, hasError
                // true with isLoading true stays here, showing the shimmer or the teams already
                // loaded.
                ServingResultState.Default -> {
                    LazyRow(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The shimmer is shown only when there is nothing else to show. While
                        // loading with teams already present, the old tiles stay in view.
                        if (isLoading && servingTeams.isEmpty()) {
                            item {
                                TeamItemShimmer()
                            }
                        } else {
                            // Each team becomes one TeamItemView. An empty list that is not
                            // loading leaves only the trailing spacer.
                            items(
                                items = servingTeams
                            ) { team ->
                                TeamItemView(team)
                            }
                        }
                        // Always appended, so the row ends with a 12dp gap after its last tile, or
                        // after the shimmer.
                        item {
                            Spacer(modifier = Modifier.size(12.dp))
                        }
                    }
                }

                else -> {
                    // Its retry calls tryAgainAction, and its tracking is tagged with the
                    // START_SERVING screen.
                    LoadingErrorCardView(
                        Modifier.fillMaxWidth(),
                        tryAgainAction = tryAgainAction,
                        trackingScreen = TrackingScreen.START_SERVING
                    )
                }
            }
        }
    }
}

/**
 * Top bar shared by both serving layouts. It shows a back button only when showBack is true, and
 * it always shows the profile button built from the login flag and avatar URL.
 */
@Composable
private fun ServingTopAppBar(
    isUserLoggedIn: Boolean,
    avatarUrl: String?,
    showBack: Boolean,
    onBack: () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // Loads the serving data each time the bar enters composition.
    LaunchedEffect(Unit) {
        // The effect's key is Unit, so the bar calls the appear handler once per composition
        // entry. Crossfading between the two layouts therefore calls it again.
        onServingTopAppBarAppear()
    }
    LCTopAppBar(
        navigationButton = if (showBack) {
            // A null navigation button gives the bar no leading button.
            LCTopAppBar.NavigationButton.Back(onBack)
        } else {
            null
        },
        contentPadding = PaddingValues(vertical = 4.dp, horizontal = 16.dp),
        actions = {
            ProfileToolbarButton(
                isUserLoggedIn = isUserLoggedIn,
                avatarUrl = avatarUrl,
            ) {
                coroutineScope.launch {
                }
            }
        }
    )
}

/**
 * Draws one 232dp square tile for a serving team: the ministry image cropped to fill, a gradient,
 * then the ministry name and campus name in white at the bottom. A null team, or a team with no
 * ministry or campus, gives blank text and a tap that does nothing.
 */
@Composable
internal fun TeamItemView(team: ServingTeam?) {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .size(232.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(LifeChurchTheme.colors.grayscale.gray50)
            .clickable {
                // Tapping a null team opens nothing and tracks nothing.
                if (team != null) {
                    onTeamClick(context = context, team = team)
                }
            },
        contentAlignment = Alignment.BottomCenter,
    ) {
        // A null ministry or image URL is passed straight to the painter. The gradient and text
        // still draw over whatever it renders.
        Image(
            modifier = Modifier.fillMaxSize(),
            painter = rememberAsyncImagePainter(team?.ministry?.imageUrl),
            contentDescription = null,
            contentScale = ContentScale.Crop,
        )

        // Drawn between the image and the text, so the white labels sit on the gradient.
        TeamImageGradient()

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            // The name and campus each show at most two lines and end with an ellipsis when
            // longer. The name's font size and line height go through nonScaledSp.
            Text(
                text = team?.ministry?.name ?: "",
                color = LifeChurchTheme.colors.grayscale.white,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = LifeChurchTheme
                    .typography.title1.copy(
                        fontSize = 30.sp.nonScaledSp,
                        lineHeight = 35.sp.nonScaledSp
                    )
            )

            Text(
                text = team?.campus?.name ?: "",
                color = LifeChurchTheme.colors.grayscale.white,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = LifeChurchTheme.typography.footnote
            )
        }
    }
}


/**
 * Shows the Milestones heading, then the achievement card when there is a current achievement,
 * then the monthly and yearly serving counts with a link to all milestones. Only the achievement
 * card reports its layout position upward.
 */
@Composable
internal fun ServingMilestonesSection(
    modifier: Modifier = Modifier,
    achievement: RockAchievement?,
    servingThisMonth: Int?,
    servingThisYear: Int?,
    onMoreMilestonesClick: () -> Unit,
    onAchievementCardGloballyPositioned: (LayoutCoordinates) -> Unit,
) {
    val colors = LifeChurchTheme.colors
    val typography = LifeChurchTheme.typography

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(
            text = stringResource(R.string.profile_option_milestones),
            modifier = Modifier.padding(top = 16.dp),
            color = colors.text.primary,
            style = typography.title3
        )
        // With no achievement, no card is laid out, the position callback is never called, and the
        // confetti position keeps its last value, which starts as Offset.Zero.
        if (achievement != null) {
            // Reports the achievement card's layout coordinates to the caller
            MilestoneAchievementCardView(
                modifier = Modifier.onGloballyPositioned { onAchievementCardGloballyPositioned(it) },
                achievement = achievement
            )
        }
        // This card is shown even when there is no achievement and when either count is null.
        ServingMilestonesCardView(
            servingThisMonth = servingThisMonth,
            servingThisYear = servingThisYear,
            onMoreMilestonesClick = onMoreMilestonesClick
        )

    }
}

/**
 * Shows one full-width card per serving timeline, each with the same checklist icon, description
 * and View button. The timeline name is the card title and also the tracking title passed when the
 * card is tapped. An empty list shows nothing.
 */
@Composable
internal fun ServingOnboardingCardsSection(
    modifier: Modifier = Modifier,
    availableCards: List<ServingTimeline>
) {
    val context = LocalContext.current
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Cards follow the order of availableCards.
        for (card in availableCards) {
            HorizontalMediumContentCardView(
                modifier = Modifier.fillMaxWidth(),
                imageUrl = UrlSet.fromImageName("ic_red_dot_checklist"),
                title = card.name,
                description = stringResource(R.string.serving_onboarding_card_description),
                buttonText = stringResource(R.string.button_view),
                onClick = { onOnboardingCardClick(context, card.name) }
            )
        }
    }
}

/**
 * Shows up to two cards: new schedule requests first, then new connection requests, each only when
 * its list has entries. The lists' contents are not read here, only whether they are empty.
 */
@Composable
internal fun ServingRequestsCardsSection(
    modifier: Modifier = Modifier,
    connections: List<RockConnection>,
    scheduleRequests: List<RockRsvp>
) {
    val context = LocalContext.current
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        if (!scheduleRequests.isEmpty()) {
            // The tap handler reads schedulingUrl from the state at tap time. If it is null the
            // tap does nothing.
            HorizontalMediumContentCardView(
                modifier = Modifier.fillMaxWidth(),
                imageUrl = UrlSet.fromImageName("ic_red_dot_calendar"),
                title = stringResource(R.string.serving_active_card_schedule_title),
                description = stringResource(R.string.serving_active_card_schedule_description),
                buttonText = stringResource(R.string.button_view),
                onClick = { onNewScheduleRequestsClick(context) }
            )
        }
        if (!connections.isEmpty()) {
            // The tap handler reads connectionsUrl from the state at tap time, the same way the
            // schedule card does.
            HorizontalMediumContentCardView(
                modifier = Modifier.fillMaxWidth(),
                imageUrl = UrlSet.fromImageName("ic_red_dot_person"),
                title = stringResource(R.string.serving_active_card_connection_title),
                description = stringResource(R.string.serving_active_card_connection_description),
                buttonText = stringResource(R.string.button_view),
                onClick = { onNewConnectionRequests(context) }
            )
        }
    }
}


/**
 * Shows the resources heading and then either a single invite card, only when the user is both a
 * beta tester and a volunteer lead, or the usual resource list. Every call in this screen passes
 * isBetaTester as false.
 */
@Composable
internal fun ServingResourcesSection(
    modifier: Modifier = Modifier,
    isVolunteerLead: Boolean,
    isBetaTester: Boolean
) {
    val context = LocalContext.current
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        modifier = modifier.fillMaxWidth()
    ) {
        Text(
            text = stringResource(id = R.string.serving_resource_header),
            color = LifeChurchTheme.colors.text.primary,
            style = LifeChurchTheme.typography.title3,
            modifier = Modifier.padding(top = 16.dp)
        )

        // Check if user is a leader. If so, show an invite card instead of congregation resource cards.
        if (isBetaTester && isVolunteerLead) {
            HorizontalMediumContentCardView(
                imageUrl = UrlSet.fromImageName("ic_resource_invite"),
                title = stringResource(id = R.string.serving_invite_card_title),
                description = stringResource(id = R.string.serving_invite_card_description),
                onClick = {
                    onInviteFriendClick(context)
                }
            )
        }
        else {
            ServingResourcesSectionContent(isVolunteerLead = isVolunteerLead)
        }
    }
}

/**
 * Builds the resource card list again on every composition. A lead gets two link cards and a
 * non-lead one connect card. Both then get an invite card that shares rather than opens a link, so
 * leads see three rows and others two.
 */
@Composable
private fun ServingResourcesSectionContent(isVolunteerLead: Boolean) {
    val context = LocalContext.current

    // A plain list, rebuilt on each recomposition. The cards are also recreated every time, with
    // stringResource titles.
    val cardList = ArrayList<ContentCard>()

    // If volunteerLead show lead cards. Otherwise just show connect you with serving card
    if (isVolunteerLead) {
        val leadCards = listOf(
            ContentCard(
                type = ContentCardType.HORIZONTAL_SMALL,
                iconUrl = UrlSet.fromImageName("ic_resource_heart"),
                titleText = stringResource(id = R.string.serving_resource_leaders),
                actionUrl = "https://leaders.congregation.example"
            ),
            ContentCard(
                type = ContentCardType.HORIZONTAL_SMALL,
                iconUrl = UrlSet.fromImageName("ic_plus_in_circle"),
                titleText = stringResource(id = R.string.serving_resource_another_team),
                actionUrl = "https://www.congregation.example/nextsteps/serve"
            )
        )
        cardList.addAll(leadCards)
    } else {
        cardList.add(
            ContentCard(
                type = ContentCardType.HORIZONTAL_SMALL,
                iconUrl = UrlSet.fromImageName("sms"),
                titleText = stringResource(id = R.string.serving_resource_connect),
                actionUrl = "https://www.congregation.example/nextsteps/question"
            )
        )
    }

    // Add invite card
    cardList.add(
        ContentCard(
            type = ContentCardType.HORIZONTAL_SMALL,
            iconUrl = UrlSet.fromImageName("ic_resource_invite"),
            titleText = stringResource(id = R.string.serving_resource_invite),
            onClick = { onInviteFriendClick(context) }
        )
    )

    // Each ItemCard gets its index and the list size. The card list decides both through its
    // branches above.
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        cardList.forEachIndexed { idx, resourcesCard ->
            ItemCard(
                modifier = Modifier.fillMaxWidth(),
                index = idx,
                count = cardList.size,
                contentPadding = PaddingValues(vertical = 12.dp),
            ){
                // Every resource card is tracked under the START_SERVING screen with the page
                // label "Start Serving".
                ContentCardView(
                    modifier = Modifier.fillMaxWidth(),
                    trackingScreen = TrackingScreen.START_SERVING,
                    card = resourcesCard,
                    trackingPage = "Start Serving"
                )
            }
        }
    }
}

/**
 * Builds the action chips in a fixed order: check-in, My Schedule, My Connections, question. The
 * schedule and connections chips are included only when their flag is true. Labels are read from
 * the given context once, when the list is built. For example, with both flags false the result
 * has two chips, check-in and question.
 */
private fun getServingChips(
    context: Context,
    showMySchedule: Boolean,
    showMyConnections: Boolean,
    coroutineScope: CoroutineScope
): List<LCChip> {
    val checkInChip = LCChip(
        context.getString(R.string.check_in_check_in),
        LCButtonStyle.Slot.Icon(imageResId = R.drawable.ic_qr_code),
        onClick = { onCheckInChipClick(context) }
    )
    // onMyScheduleChipClick is a suspend function, so this chip's tap launches it in the given
    // scope instead of calling it directly. The connections chip below does the same.
    val myScheduleChip = LCChip(
        context.getString(R.string.my_schedule),
        LCButtonStyle.Slot.Icon(imageResId = R.drawable.ic_calendar_today),
        onClick = { coroutineScope.launch { onMyScheduleChipClick(context) } }
    )
    val myConnectionsChip = LCChip(
        context.getString(R.string.my_connections),
        LCButtonStyle.Slot.Icon(imageResId = R.drawable.ic_connections),
        onClick = { coroutineScope.launch { onMyConnectionsChipClick(context) } }
    )
    // listOfNotNull drops the nulls left by excluded chips and keeps the order of the rest.
    return listOfNotNull(
        checkInChip,
        if (showMySchedule) myScheduleChip else null,
        if (showMyConnections) myConnectionsChip else null,
        LCChip(
            context.getString(R.string.question),
            LCButtonStyle.Slot.Icon(imageResId = R.drawable.ic_help_question),
            onClick = { onQuestionChipClick(context) }
        )
    )
}

/**
 * Opens the check-in card screen and records a "Check In" tap.
 */
private fun onCheckInChipClick(context: Context) {
    Intents.startActivity(context, Intents.toCheckinCard(context))
    TrackingUtil.trackButtonTap(TrackingScreen.START_SERVING, "Check In")
}

/**
 * Opens the share flow with the serving share content built for this context. It records no
 * tracking event.
 */
private fun onInviteFriendClick(context: Context) {
    ShareUtil.share(context, ShareUtil.servingShareBuilder(context))
}

/**
 * Opens the full milestones screen and records a "More Milestones" tap.
 */
private fun onMoreMilestonesClick(context: Context) {
    Intents.startActivity(context, Intents.toEnhancedMilestones(context))
    TrackingUtil.trackButtonTap(TrackingScreen.START_SERVING, "More Milestones")
}

/**
 * Suspends until the view model returns the connections URL, then parses and launches it, and only
 * after that records the tap. If the coroutine is cancelled first, nothing is launched or tracked.
 */
internal suspend fun onMyConnectionsChipClick(context: Context) {
    val connectionsUrl = AppViewModel.model.onConnectionsTap()
    Intents.launchUrl(context, Uri.parse(connectionsUrl), true)
    TrackingUtil.trackButtonTap(TrackingScreen.START_SERVING, "My Connections")
}

/**
 * Same steps as the connections handler, using the serving schedule URL and a "My Schedule" tap
 * label.
 */
internal suspend fun onMyScheduleChipClick(context: Context) {
    val scheduleUrl = AppViewModel.model.onServingScheduleTap()
    Intents.launchUrl(context, Uri.parse(scheduleUrl), true)
    TrackingUtil.trackButtonTap(TrackingScreen.START_SERVING, "My Schedule")
}

/**
 * Reads connectionsUrl from the current state value, not from a value captured at composition, so
 * a refresh between composition and tap is taken into account. A null URL means no deep link and
 * no tracking.
 */
private fun onNewConnectionRequests(context: Context) {
    val connectionsUrl = AppViewModel.model.stateFlow.value.serving.connectionsUrl
    if (connectionsUrl != null) {
        DeepLinkUtil(context).handleUriString(connectionsUrl)
        TrackingUtil.trackButtonTap(TrackingScreen.START_SERVING, "New Connection Requests")
    }
}

/**
 * Same steps as the connection request handler, using schedulingUrl and the "New Schedule
 * Requests" label.
 */
private fun onNewScheduleRequestsClick(context: Context) {
    val schedulingUrl = AppViewModel.model.stateFlow.value.serving.schedulingUrl
    if (schedulingUrl != null) {
        DeepLinkUtil(context).handleUriString(schedulingUrl)
        TrackingUtil.trackButtonTap(TrackingScreen.START_SERVING, "New Schedule Requests")
    }
}

/**
 * The tracking title goes both to the onboarding screen's intent and to the tap event. When it is
 * left as null, null is passed to both.
 */
private fun onOnboardingCardClick(context: Context, trackingTitle: String? = null) {
    Intents.startActivity(context, Intents.toVolunteerOnboarding(context, trackingTitle))
    TrackingUtil.trackButtonTap(TrackingScreen.START_SERVING, trackingTitle)
}

/**
 * Follows a fixed link through the deep-link handler and records a "Question" tap.
 */
private fun onQuestionChipClick(context: Context) {
    DeepLinkUtil(context).handleUriString("https://www.ministry.example/nextsteps/question")
    TrackingUtil.trackButtonTap(TrackingScreen.START_SERVING, "Question")
}

/**
 * Follows a fixed link through the deep-link handler. The tap is tracked as a button action with
 * the section set to My Teams.
 */
private fun onSignUpForAnotherTeamClick(context: Context) {
    DeepLinkUtil(context).handleUriString("https://www.ministry.example/nextsteps/serve")
    TrackingUtil.trackButtonAction(
        TrackingComponent.BUTTON,
        TrackingAction.TAPPED,
        TrackingScreen.START_SERVING,
        "Sign Up for Another Team",
        mapOf(TrackingParameter.SECTION to "My Teams")
    )
}

/**
 * Opens the team's detail screen by guid. The tap is tracked under the ministry name, which is
 * null when the team has no ministry, with the section set to My Teams.
 */
private fun onTeamClick(context: Context, team: ServingTeam) {
    Intents.startActivity(context, Intents.toServingTeam(context, team.guid))
    TrackingUtil.trackButtonAction(
        TrackingComponent.BUTTON,
        TrackingAction.TAPPED,
        TrackingScreen.START_SERVING,
        team.ministry?.name,
        mapOf(TrackingParameter.SECTION to "My Teams")
    )
}

/**
 * The screen's large title.
 */
@Composable
private fun ServingHeaderSection(
    modifier: Modifier = Modifier,
    title: String,
) {
    Text(
        text = title,
        modifier = modifier.fillMaxWidth(),
        color = LifeChurchTheme.colors.text.primary,
        style = LifeChurchTheme.typography.largeTitle,
    )
}

/**
 * The serving counts of this month and this year ("-" while unknown), then a card that opens the
 * milestones screen.
 */
@Composable
private fun ServingMilestonesCardView(
    servingThisMonth: Int?,
    servingThisYear: Int?,
    onMoreMilestonesClick: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // The header and the two count columns share one ItemCard with 16dp padding.
        ItemCard(modifier = Modifier.fillMaxWidth(), contentPadding = PaddingValues(16.dp)) {
            Text(
                text = stringResource(R.string.milestones_card_title_weekly_serving),
                color = LifeChurchTheme.colors.text.primary,
                style = LifeChurchTheme.typography.title3,
            )
            Row(modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
                // Each count is paired with its label. Both columns take weight 1f, so the row
                // splits into two equal halves. For example, a month count of 3 and a null year
                // count show "3" and "-".
                listOf(
                    servingThisMonth to R.string.milestones_label_this_month,
                    servingThisYear to R.string.milestones_label_this_year,
                ).forEach { (count, label) ->
                    Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = count?.toString() ?: "-",
                            color = LifeChurchTheme.colors.text.primary,
                            style = LifeChurchTheme.typography.largeTitle,
                        )
                        Text(
                            text = stringResource(label),
                            color = LifeChurchTheme.colors.text.secondary,
                            style = LifeChurchTheme.typography.subhead,
                        )
                    }
                }
            }
        }
        // A tap calls the lambda from the caller. In the team layout that opens the milestones
        // screen.
        HorizontalMediumContentCardView(
            imageUrl = UrlSet.fromImageName("ic_milestones_shield"),
            title = stringResource(R.string.check_in_more_milestones_title),
            description = stringResource(R.string.check_in_more_milestones_description),
            onClick = onMoreMilestonesClick,
        )
    }
}

/**
 * A team tile's shape with a shimmer, shown while the teams load.
 */
@Composable
private fun TeamItemShimmer() {
    // Uses the same 232dp size, 12dp corner clip and gray background as TeamItemView, so swapping
    // the shimmer for real tiles does not shift the row.
    Box(
        modifier = Modifier
            .size(232.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(LifeChurchTheme.colors.grayscale.gray50)
            .shimmerEffect(),
    )
}
