/*
 * Builds the invite screen: a scaffold with an optional top bar for choosing a location, over a
 * lazy column of invite cards. The selected location is kept in remembered state, and it drives
 * the special sharable item, the card titles and the data attached to each share. Most card taps
 * build a `Share.Builder`, attach tracking data and interaction statistics, call
 * `ShareUtil.share`, and then record a button tap under the invite screen. When invite challenges
 * are enabled and a challenge exists, its card and separator take the place of the plain header.
 * When the challenge reaches ACHIEVED, a confetti overlay plays with two haptic pulses.
 */
package church.life.app.invite.view

import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import church.life.app.R
import church.life.app.common.accordion.StatusInfo
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.common.button.LCIconButton
import church.life.app.common.contentCard.HorizontalMediumContentCardView
import church.life.app.intents.Intents
import church.life.app.milestones.component.ConfettiLottieAnimation
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.Share
import church.life.app.util.ShareUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.UrlSet
import church.life.lccommon.model.invite.InteractionComponentType
import church.life.lccommon.model.invite.InviteChallengeAchievement
import church.life.lccommon.model.invite.InviteChallengeAchievement.ChallengeState
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.tracking.TrackingEvent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.appstate.inviteChallenge
import church.life.lccommon.viewmodel.appstate.getInviteChallengesEnabled
import church.life.lccommon.viewmodel.appstate.myLocation
import church.life.lccommon.viewmodel.appstate.specialSharableItem
import church.life.lccommon.viewmodel.events.onInviteAppear

import kotlinx.coroutines.delay

// MARK: Challenge Achievements

@Composable
private fun InviteChallengeCardSection(
    challenge: InviteChallengeAchievement,
    location: SharedLocation?,
) {
    // Read here during composition because the click lambda below runs outside composition, where
    // `LocalContext` cannot be read.
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxWidth()) {
        // Badge fields come from the achievement, and missing remote texts become empty strings.
        // An unenrolled challenge shows its progress as full (1.0) and does not animate it.
        // Otherwise the achievement's progress is converted to Float.
        InviteChallengeCardView(
            badge = InviteChallengeBadge(
                subtitle = if (challenge.achievement.isAccumulative && challenge.state != ChallengeState.UNENROLLED) {
                    // Only accumulative achievements that are enrolled get a subtitle. For
                    // example, a current number of 3 and a target of 5 are passed in that order to
                    // `badge_subtitle`.
                    stringResource(R.string.badge_subtitle, challenge.achievement.currentNumber, challenge.achievement.numberToAccumulate)
                } else {
                    // Non-accumulative badges, and any unenrolled badge, show no subtitle.
                    null
                },
                isAccumulative = challenge.achievement.isAccumulative,
                isAchieved = challenge.achievement.isAchieved,
                progress = if (challenge.state == ChallengeState.UNENROLLED) 1.0f else challenge.achievement.progress.toFloat(),
                imageUrl = challenge.achievement.imageUrl,
                backgroundImageUrl = challenge.achievement.backgroundImageUrl,
                highlightColor = challenge.achievement.highlightColor,
            ),
            headlineText = challenge.remote.headlineText ?: "",
            bodyText = challenge.remote.bodyText ?: "",
            buttonText = challenge.remote.buttonText ?: "",
            animateProgress = challenge.state != ChallengeState.UNENROLLED,
            onButtonClick = {
                onInviteChallengeClick(
                    context,
                    achievementGuid = challenge.achievement.guid,
                    state = challenge.state,
                    buttonText = challenge.remote.buttonText,
                    inviteContent = challenge.remote.inviteContent,
                    inviteUrl = challenge.remote.inviteUrl,
                    location = location,
                )
            }
        )
        // The spacer and separator live inside the challenge section, so they appear only when the
        // challenge card replaces the header.
        Spacer(modifier = Modifier.height(40.dp))
        MoreWaysToInviteSeparatorView()
    }
}

/**
 * Chooses the action from the challenge state: UNENROLLED opens milestones onboarding, IN_PROGRESS
 * shares an invite, and ACHIEVED opens the badge screen. In every branch the tap is tracked
 * afterward with the button text, which may be null.
 */
private fun onInviteChallengeClick(
    context: Context,
    achievementGuid: String,
    state: ChallengeState,
    buttonText: String?,
    inviteContent: String?,
    inviteUrl: String?,
    location: SharedLocation?,
) {
    when (state) {
        ChallengeState.UNENROLLED -> {
            Intents.startActivity(context, intent=Intents.toMilestonesOnboarding(context))
        }
        ChallengeState.IN_PROGRESS -> {
            // The remote invite text and URL are used only when both are non-empty. If either is
            // null or empty, the location share builder is used instead, for the given location,
            // which itself may be null.
            val builder = if (!inviteContent.isNullOrEmpty() && !inviteUrl.isNullOrEmpty()) {
                Share.Builder()
                    .text(inviteContent)
                    .url(inviteUrl)
            } else {
                ShareUtil.locationShareBuilder(location)
            }

            // The return value is discarded, and the same `builder` is what gets shared below. The
            // campus parameters are null when there is no location.
            builder.trackingData(
                event=TrackingEvent.SHARE_LOCATION,
                parameters=mapOf(
                    TrackingParameter.CAMPUS to location?.campusCode,
                    TrackingParameter.CAMPUS_ID to location?.id?.toString(),
                    TrackingParameter.TYPE to "Invite Challenge"
                )
            )

            // Challenge shares are counted under both the challenge-invite and digital-invite
            // component types, unlike the other cards on this screen, which use digital-invite
            // only.
            builder.updateInteractionStatisticsData(
                componentTypes=listOf(InteractionComponentType.CHALLENGE_INVITE, InteractionComponentType.DIGITAL_INVITE),
                campusCode=location?.campusCode)

            // Runs last, so the share carries the tracking data and statistics attached above.
            ShareUtil.share(context, builder)
        }
        ChallengeState.ACHIEVED -> {
            // The third argument is the simple class name of whatever context was passed in, for
            // example the hosting activity's class name.
            val intent = Intents.toMilestonesBadge(
                context,
                achievementGuid,
                context::class.java.simpleName,
            )
            Intents.startActivity(context, intent = intent)
        }
    }
    // Runs after whichever branch was taken, including the two that only start an activity.
    TrackingUtil.trackButtonTap(TrackingScreen.INVITE, buttonText)
}

// MARK: More Ways Separator

@Composable
private fun MoreWaysToInviteSeparatorView() {
    // Two 1dp lines with equal weight split the width left over after the label, which keeps the
    // label centered between them.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(modifier = Modifier
            .height(1.dp)
            .weight(1f, fill = true)
            .background(LifeChurchTheme.colors.separator))
        // Limited to one line, with horizontal padding that leaves a gap between the label and
        // each line.
        Text(
            text = stringResource(R.string.invite_separator_more_ways_to_invite),
            style = LifeChurchTheme.typography.subhead,
            color = LifeChurchTheme.colors.text.secondary,
            textAlign = TextAlign.Center,
            maxLines = 1,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
        Box(modifier = Modifier
            .height(1.dp)
            .weight(1f, fill=true)
            .background(LifeChurchTheme.colors.separator))
    }
}

// MARK: Invite Header View

@Composable
private fun InviteHeaderView() {
    // Shown in place of the challenge section when challenges are disabled or no challenge exists.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopCenter,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.invite_header),
                style = LifeChurchTheme.typography.title1,
                color = LifeChurchTheme.colors.text.primary,
                textAlign = TextAlign.Center,
            )
            // Fixed 8dp gap between the title and the instruction text.
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.invite_use_buttons_below),
                style = LifeChurchTheme.typography.body,
                color = LifeChurchTheme.colors.text.secondary,
                textAlign = TextAlign.Center,
            )
        }
    }
}

// MARK: Invite View

@Composable
fun InviteView(
    showBackButton: Boolean = true,
    locationKey: String? = null,
    onBackClick: () -> Unit = {},
) {
    // Name of this composable, reported with the screen view
    val functionName = object {}.javaClass.enclosingMethod?.name
    // Keyed on `Unit`, so this runs once each time the view enters composition, not on
    // recomposition. It notifies the model first, then logs the screen view with the function
    // name, or an empty string if the name is null.
    LaunchedEffect(Unit) {
        AppViewModel.model.onInviteAppear()
        TrackingUtil.trackScreenView(TrackingScreen.INVITE, functionName ?: "")
    }

    val context = LocalContext.current

    // Extract state from view model
    val state = AppViewModel.model.stateFlow.collectAsStateWithLifecycle().value
    // The full location list, used here only to find an online location.
    val locations = state.location.locations
    // Takes the first online location in list order, or null if there is none, which hides the
    // online invite card.
    val churchOnlineLocation = locations.firstOrNull { (it.isChurchOnline) }
    // Null when the context is not an `InviteActivity`, for example in a preview. In that case the
    // location picker, the share card, the online card and the message card all do nothing on tap.
    val activity = context as? InviteActivity

    // Track location
    val location = remember {
        // Uses the location for `locationKey` if one is found, else `myLocation`. Because
        // `remember` has no keys, this runs only on first composition. After that, only the picker
        // changes the value; later changes to `state` or `locationKey` do not.
        val currentLocation = locationKey?.let { state.location.location(it) } ?: state.myLocation
        mutableStateOf(currentLocation)
    }

    // Recomputed only when the selected location changes. It reads the `state` of that
    // composition, so a state update alone does not refresh the item.
    val item = remember(location.value) {
        state.specialSharableItem(location.value)
    }

    // Invite Challenge
    val inviteChallenge = state.inviteChallenge
    // Both this flag and a non-null challenge are needed for the challenge card and for the
    // confetti effect.
    val inviteChallengesEnabled = state.getInviteChallengesEnabled()

    // The top bar, and with it location switching, exists only when `showBackButton` is true.
    Scaffold(
        containerColor = LifeChurchTheme.colors.canvas.secondary,
        topBar = {
            if (showBackButton) {
                // A null location shows the "any location" title. The picker offers an "any
                // location" option and writes the pick back into `location`, which recomposes
                // every card and recomputes `item`.
                InviteAppBar(
                    locationName = location.value?.name ?: stringResource(R.string.location_item_any_location_title),
                    onBackClick = onBackClick,
                    onLocationClick = {
                        activity?.let { activity ->
                            Intents.showSelectLocationBottomSheet(
                                activity = activity,
                                includeAnyLocation = true,
                                selectedLocationId = location.value?.id,
                                trackingScreen = TrackingScreen.SELECT_LOCATION,
                                onLocationSelected = { location.value = it },
                            )
                            // Tracked only when an activity is present, so a tap with no host
                            // activity records nothing.
                            TrackingUtil.trackButtonTap(TrackingScreen.INVITE, "Choose Location")
                        }
                    }
                )
            }
        },
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxWidth().padding(padding),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = {
                item {
                    // Width is capped by the theme's max content width. Size changes animate over
                    // 600 ms, for example when the challenge card and the header swap.
                    Column(
                        modifier = Modifier
                            .padding(16.dp)
                            .width(LifeChurchTheme.dimensions.maxContentWidth)
                            .animateContentSize(tween(600)),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        // Create the RockAchievement InviteChallenge components
                        if (inviteChallengesEnabled && inviteChallenge != null) {
                            // The currently selected location is passed on, so challenge shares
                            // that fall back to a location share use the picked campus.
                            InviteChallengeCardSection(inviteChallenge, location.value)
                        } else {
                            InviteHeaderView()
                        }

                        // Special sharable item card
                        if (item != null) {
                            // Shown only when the selected location has a special item. The share
                            // uses the item's message and URL and is tagged "Special Invite". The
                            // tap label falls back to a fixed name when the item has no title.
                            HorizontalMediumContentCardView(
                                imageUrl = UrlSet.from(item.icon),
                                title = item.title ?: "",
                                description = item.description,
                                onClick = {
                                    ShareUtil.share(
                                        context = context,
                                        builder = Share.Builder()
                                            .text(item.message)
                                            .url(item.url)
                                            .trackingData(
                                                event=TrackingEvent.SHARE_LOCATION,
                                                parameters=mapOf(
                                                    TrackingParameter.CAMPUS to location.value?.campusCode,
                                                    TrackingParameter.CAMPUS_ID to location.value?.id?.toString(),
                                                    TrackingParameter.TYPE to "Special Invite"
                                                )
                                            ).updateInteractionStatisticsData(
                                                componentTypes=listOf(InteractionComponentType.DIGITAL_INVITE),
                                                campusCode=location.value?.campusCode,
                                            )
                                    )

                                    TrackingUtil.trackButtonTap(TrackingScreen.INVITE, item.title ?: "Special Invite Card")
                                },
                                statusInfo = StatusInfo(
                                    iconResId = R.drawable.ic_sparkle,
                                    text = stringResource(R.string.invite_label_new),
                                    textColor = LifeChurchTheme.colors.labels.blue.text,
                                    backgroundColor = LifeChurchTheme.colors.labels.blue.background,
                                ),
                            )
                        }

                        // Digital Invite Card
                        HorizontalMediumContentCardView(
                            imageUrl = UrlSet.fromImageName("qr.code"),
                            title = stringResource(R.string.invite_digital_invite_card_title),
                            description = stringResource(R.string.invite_digital_invite_card_description),
                            onClick = {
                                Intents.startActivity(context, Intents.toInviteQRCode(context, location.value?.campusCode))
                                TrackingUtil.trackButtonTap(TrackingScreen.INVITE, "Digital Invite Card")
                            },
                        )

                        // Share Invite Card
                        val myLocation = location.value

                        // With a location, its full name is placed into the invite title. With
                        // none (any location), the generic title is used.
                        val titleText = myLocation?.run {
                            stringResource(R.string.invite_invite_to_title, fullName)
                        } ?: stringResource(R.string.invite_invite_to_life_church_title)
                        // Shares the selected location through the location share builder and tags
                        // it "Weekend Invite".
                        HorizontalMediumContentCardView(
                            imageUrl = UrlSet.fromImageName("share"),
                            title = titleText,
                            description = stringResource(R.string.invite_send_invite_description),
                            onClick = {
                                activity?.let {
                                    ShareUtil.share(
                                        context = context,
                                        builder = ShareUtil.locationShareBuilder(location.value)
                                            .trackingData(
                                                event=TrackingEvent.SHARE_LOCATION,
                                                parameters=mapOf(
                                                    TrackingParameter.CAMPUS to location.value?.campusCode,
                                                    TrackingParameter.CAMPUS_ID to location.value?.id?.toString(),
                                                    TrackingParameter.TYPE to "Weekend Invite"
                                                )
                                            ).updateInteractionStatisticsData(
                                                componentTypes=listOf(InteractionComponentType.DIGITAL_INVITE),
                                                campusCode=location.value?.campusCode,
                                            )
                                    )

                                    // The tap is logged with the same title text the card
                                    // displays, so it changes with the location.
                                    TrackingUtil.trackButtonTap(TrackingScreen.INVITE, titleText)
                                }
                            },
                        )

                        // Invite to the online location
                        location.value?.let {
                            // Three things are needed for the online card: a location is selected,
                            // that location is not itself online, and an online location exists.
                            // With "any location" (null) the card is skipped.
                            if (!it.isChurchOnline) {
                                if (churchOnlineLocation != null) {
                                    HorizontalMediumContentCardView(
                                        imageUrl = UrlSet.fromImageName("globe.americas.fill"),
                                        title = stringResource(R.string.invite_attend_online_title),
                                        description = stringResource(R.string.invite_attend_online_description),
                                        onClick = {
                                            activity?.let {
                                                // Campus code and id come from the online location,
                                                // not from the selected one. Its id is read without
                                                // a null check, unlike the selected location's.
                                                ShareUtil.share(
                                                    context = context,
                                                    builder = ShareUtil.locationShareBuilder(churchOnlineLocation)
                                                        .trackingData(
                                                            event=TrackingEvent.SHARE_LOCATION,
                                                            parameters=mapOf(
                                                                TrackingParameter.CAMPUS to churchOnlineLocation.campusCode,
                                                                TrackingParameter.CAMPUS_ID to churchOnlineLocation.id.toString(),
                                                                TrackingParameter.TYPE to "Harbor Fellowship Online Invite"
                                                            )
                                                        ).updateInteractionStatisticsData(
                                                            componentTypes=listOf(InteractionComponentType.DIGITAL_INVITE),
                                                            campusCode=churchOnlineLocation.campusCode,
                                                        ),
                                                )

                                                // Logged with a fixed label, whatever location is
                                                // selected.
                                                TrackingUtil.trackButtonTap(TrackingScreen.INVITE, "Invite to Harbor Fellowship Online")
                                            }
                                        },
                                    )
                                }
                            }
                        }

                        // Shares a fixed message text and URL with no campus, and unlike the other
                        // share cards it attaches no tracking data.
                        HorizontalMediumContentCardView(
                            imageUrl = UrlSet.fromImageName("play.tv"),
                            title = stringResource(R.string.invite_watch_message_title),
                            description = stringResource(R.string.invite_watch_message_description),
                            onClick = {
                                activity?.let {
                                    ShareUtil.share(
                                        context = context,
                                        builder = Share.Builder()
                                            .text(context.getString(R.string.share_text_message))
                                            .url("https://www.congregation.example/media/messages")
                                            .updateInteractionStatisticsData(
                                                componentTypes=listOf(InteractionComponentType.DIGITAL_INVITE),
                                                campusCode=null,
                                            )
                                    )

                                    // Tracked only when the share above ran, that is, when an
                                    // activity is present.
                                    TrackingUtil.trackButtonTap(TrackingScreen.INVITE, "Share Message Series")
                                }
                            },
                        )
                    }
                }
            }
        )
    }

    // Play the confetti animation with haptic feedback once the invite challenge is achieved
    var isShowingConfetti by remember { mutableStateOf(false) }

    // Null while challenges are disabled, so the effect below never sees ACHIEVED in that case.
    val challengeState = if (inviteChallengesEnabled) inviteChallenge?.state else null

    val hapticFeedback = LocalHapticFeedback.current

    // Restarts whenever `challengeState` changes, and also runs on first composition, so a
    // challenge already ACHIEVED on entry celebrates too. When ACHIEVED, it waits 300 ms, shows
    // the confetti, gives one long-press pulse, then gives a second pulse 100 ms later. A state
    // change during a delay cancels the rest.
    LaunchedEffect(challengeState) {
        if (challengeState == ChallengeState.ACHIEVED) {
            delay(300)
            isShowingConfetti = true
            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)

            delay(100)
            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
        }
    }
    // The overlay stays until the animation's listener is called, which clears the flag and
    // removes it.
    if (isShowingConfetti) {
        ConfettiLottieAnimation(
            modifier = Modifier
                .fillMaxSize()
                .scale(1.3f),
            alignment = Alignment.TopCenter,
            listener = { isShowingConfetti = false },
        )
    }
}

// MARK: App Bar

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InviteAppBar(
    locationName: String,
    onBackClick: () -> Unit,
    onLocationClick: () -> Unit,
) {
    // The title slot is empty. The back icon and the location button, which has a down chevron on
    // its right, are the only content. Height is fixed at 56dp, and the background matches the
    // screen's secondary canvas.
    TopAppBar(
        title = {},
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 4.dp),
        navigationIcon = {
            LCIconButton(
                icon = LCIconButton.Icon.Back,
                onClick = onBackClick,
            )
        },
        actions = {
            LCButton(
                text = locationName,
                style = LCButtonStyle(
                    style = LCButtonStyle.Style.Ghost2(),
                    size = LCButtonStyle.Size.Small,
                    rightSlot = LCButtonStyle.Slot.Icon(imageResId = R.drawable.ic_down_chevron_carrot),
                ),
                onClick = onLocationClick,
            )
        },
        expandedHeight = 56.dp,
        colors = TopAppBarDefaults.topAppBarColors(containerColor = LifeChurchTheme.colors.canvas.secondary),
    )
}

// MARK: Preview

@Preview
@Composable
fun InviteViewPreview() = LifeChurchTheme {
    // Uses the defaults: back button shown, no location key, and a back action that does nothing.
    InviteView()
}
