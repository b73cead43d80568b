/*
 * Builds the Home tab from the shared app state flow: a top bar over a scrollable, pull-to-refresh
 * column whose sections HomeContentColumnContent assembles from flags and lists read off that
 * state. Each resume reloads home data and the Braze cards for one location, and the pull gesture
 * and the retry button run the same refresh coroutine. Helper composables draw the header, chip
 * rows, login prompt, next steps row and banner row. Private builders turn the location and the
 * latest message into chip lists, and the click handlers start activities through Intents and then
 * log a tracking event.
 */
package church.life.app.home.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.R
import church.life.app.common.LifecycleHandler
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.common.button.LCChip
import church.life.app.common.button.LCChipButton
import church.life.app.common.contentCard.ContentCardView
import church.life.app.common.contentCard.HeroContentCardView
import church.life.app.common.contentCard.HorizontalSmallContentCardView
import church.life.app.common.contentCard.LoadingBannerContentCardView
import church.life.app.common.contentCard.VerticalMediumContentCardView
import church.life.app.common.rememberWindowInfo
import church.life.app.common.viewmodel.BrazeContentCardsViewModel
import church.life.app.home.view.composables.AttendanceStatusView
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.BrazeContentCardsLocation
import church.life.lccommon.model.UrlSet
import church.life.lccommon.model.account.AuthState
import church.life.lccommon.model.content.ContentCard
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.media.MediaItem
import church.life.lccommon.model.milestones.StreakTypeGuid
import church.life.lccommon.model.nextsteps.NextStep
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonAction
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackNextStepsItemTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.appstate.currentAttendanceState
import church.life.lccommon.viewmodel.appstate.featuredNextStepCards
import church.life.lccommon.viewmodel.appstate.homeNextSteps
import church.life.lccommon.viewmodel.appstate.latestMessageCard
import church.life.lccommon.viewmodel.appstate.loginPromptHomeVariant
import church.life.lccommon.viewmodel.appstate.myLocation
import church.life.lccommon.viewmodel.events.onHomeRefresh
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The Home tab: the top bar (info wall menu, attendance status, inbox) over a pull-to-refresh
 * column with the location header and chips, the featured next step, the next steps row, the
 * latest message and the banners.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HomeView(
    viewModel: BrazeContentCardsViewModel,
    onInfoWallMenuClick: () -> Unit,
    onAttendanceStatusClick: () -> Unit,
    onMessageInboxClick: () -> Unit,
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Collected with lifecycle awareness, so updates stop while the screen is below the started
    // state.
    val appState by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
    // Tablets get 32 dp of side padding and phones 16 dp; the value is passed down to every
    // section.
    val horizontalPadding = if (rememberWindowInfo().isTablet) 32.dp else 16.dp
    // Drives the pull indicator; only onRefresh below changes it.
    var isRefreshing by remember { mutableStateOf(false) }

    // Keyed on Unit, so the screen view is logged once each time this composable enters
    // composition, not on every recomposition or resume.
    LaunchedEffect(Unit) {
        TrackingUtil.trackScreenView(TrackingScreen.HOME, context::class.java.simpleName)
    }

    // Home data and the Braze cards are loaded each time the tab comes back to the front.
    LifecycleHandler(
        onResume = {
            coroutineScope.launch { refreshHomeScreenAppear() }
            viewModel.fetchContentCardsFor(listOf(BrazeContentCardsLocation.MORE_FROM_LIFE_CHURCH))
        }
    )

    // Raises the refreshing flag, runs the home refresh inside the coroutine and lowers the flag
    // when it returns. The same lambda is passed as the retry action, so both paths drive the
    // indicator.
    val onRefresh: () -> Unit = {
        coroutineScope.launch {
            isRefreshing = true
            AppViewModel.model.onHomeRefresh()
            isRefreshing = false
        }
    }
    // The state calls onRefresh when a pull passes its threshold and reads isRefreshing to keep
    // the indicator shown.
    val refreshState = rememberPullRefreshState(refreshing = isRefreshing, onRefresh = onRefresh)

    val myLocation = appState.myLocation
    // A missing attendance streak gives zero dots below.
    val attendanceStreak = appState.milestones.streakData(StreakTypeGuid.ATTENDANCE)

    Scaffold(
        topBar = {
            HomeTopBarView(
                isLoggedIn = appState.account.isLoggedIn,
                onInfoWallMenuClick = onInfoWallMenuClick,
                onAttendanceStatusClick = onAttendanceStatusClick,
                onMessageInboxClick = onMessageInboxClick,
                attendanceStatus = {
                    AttendanceStatusView(
                        attendanceState = appState.currentAttendanceState,
                        amountOfDots = attendanceStreak?.engagementsThisYear ?: 0,
                        onCheckIn = onAttendanceStatusClick
                    )
                }
            )
        },
        containerColor = LifeChurchTheme.colors.canvas.secondary
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .pullRefresh(refreshState)
        ) {
            // The whole content scrolls as one column; the pullRefresh modifier on the parent Box
            // receives the overscroll that starts a pull.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                // The call returns something invoked at once with the horizontal padding. The chip
                // lists are rebuilt on every recomposition, and isRockDown is true only while the
                // auth state reports the profile as unavailable.
                HomeContentColumnContent(
                    myLocation = myLocation,
                    context = context,
                    loginPromptHomeVariant = appState.loginPromptHomeVariant,
                    isUserLoggedIn = appState.account.isLoggedIn,
                    homeNextSteps = appState.homeNextSteps,
                    // Next steps come from the app config, which is read synchronously.
                    nextStepsIsLoading = false,
                    featuredNextStepCards = appState.featuredNextStepCards,
                    isLoadingFeaturedNextStepCards = appState.home.isLoadingFeaturedNextStepCards,
                    appState = appState,
                    contentCardsViewModel = viewModel,
                    locationChips = locationChips(context, myLocation, coroutineScope),
                    hasLoadingError = appState.home.hasLoadingError,
                    isRockDown = appState.account.authState == AuthState.PROFILE_UNAVAILABLE,
                    tryAgainAction = onRefresh,
                    latestMessageChips = latestMessageChips(context, appState.media.mostRecentMessage, coroutineScope),
                    latestMessageCard = appState.latestMessageCard,
                    isLoadingLatestMessage = appState.media.isLoadingLatestMessage
                ).invoke(horizontalPadding)
            }
            // Drawn after the column in the same Box, so it sits on top of the content at the top
            // centre.
            PullRefreshIndicator(
                refreshing = isRefreshing,
                state = refreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
}

@Composable
private fun HomeTopBarView(
    isLoggedIn: Boolean,
    onInfoWallMenuClick: () -> Unit,
    onAttendanceStatusClick: () -> Unit,
    onMessageInboxClick: () -> Unit,
    attendanceStatus: @Composable () -> Unit,
) {
    // A fixed 56 dp bar: the menu at the start, a weighted spacer, then the optional attendance
    // status and the inbox button at the end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onInfoWallMenuClick) {
            Icon(
                Icons.Filled.Menu,
                "Info Wall Menu",
                Modifier.size(30.dp),
                LifeChurchTheme.colors.icons.primary
            )
        }
        // Takes all the free width so the items after it hug the end.
        Spacer(Modifier.weight(1f))
        // The attendance status is shown only to logged-in users, whose check-ins are counted.
        if (isLoggedIn) {
            Box(modifier = Modifier.padding(8.dp)) {
                attendanceStatus()
            }
        }
        IconButton(onClick = onMessageInboxClick) {
            Icon(
                painterResource(R.drawable.ic_email),
                stringResource(R.string.inbox),
                tint = LifeChurchTheme.colors.icons.primary
            )
        }
    }
}

/**
 * The location's name (or the Home title) with a chevron; a tap opens the location.
 */
@Composable
internal fun HeaderView(locationName: String, onHeaderClick: () -> Unit, modifier: Modifier = Modifier) {
    // The test tag lets UI tests find the header, and the whole row, chevron included, is the tap
    // target.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onHeaderClick)
            .testTag("Location Header"),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Weight with fill false lets the name shrink only when space runs out. The chevron
        // therefore sits right after a short name instead of at the far end, and a long name is
        // cut with an ellipsis.
        Text(
            text = locationName,
            modifier = Modifier.weight(1f, fill = false),
            color = LifeChurchTheme.colors.text.primary,
            style = LifeChurchTheme.typography.largeTitle,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Image(
            painter = painterResource(R.drawable.ic_right_chevron_carrot),
            contentDescription = null,
            colorFilter = ColorFilter.tint(LifeChurchTheme.colors.icons.primary)
        )
    }
}

@Composable
internal fun SectionHeaderView(titleText: String, modifier: Modifier = Modifier) {
    // Plain title3 text in the primary colour; the caller's modifier sets its spacing.
    Text(
        text = titleText,
        modifier = modifier,
        color = LifeChurchTheme.colors.text.primary,
        style = LifeChurchTheme.typography.title3
    )
}

@Composable
internal fun LocationChipsRow(locationChips: List<LCChip>) {
    // Each chip that has text gets that text as its test tag; a chip without text gets none.
    locationChips.forEach { chip ->
        LCChipButton(modifier = chip.text?.let { Modifier.testTag(it) } ?: Modifier, chip = chip)
    }
}

@Composable
internal fun LatestMessageChipsRow(latestMessageChips: List<LCChip>) {
    // Uses the same tagging as the location chips: the chip text when present, else no tag.
    latestMessageChips.forEach { chip ->
        LCChipButton(modifier = chip.text?.let { Modifier.testTag(it) } ?: Modifier, chip = chip)
    }
}

@Composable
internal fun TryAgainContent(tryAgainAction: () -> Unit) {
    // A full-width secondary button with 16 dp below it that only forwards the tap to the given
    // action.
    LCButton(
        modifier = Modifier.padding(bottom = 16.dp),
        text = stringResource(R.string.retry),
        style = LCButtonStyle(style = LCButtonStyle.Style.Secondary(), fillMaxWidth = true),
        onClick = tryAgainAction
    )
}

/**
 * The home login prompt (baseline variant): a hero card that opens the login onboarding.
 */
@Composable
internal fun LoginPromptContent(horizontalPadding: Dp, context: Context) {
    // The title and button text are resolved once and used for both the card and the tracking
    // event, so the logged title and label match what is shown.
    val title = stringResource(R.string.login_prompt_your_next_step)
    val buttonText = stringResource(R.string.login_prompt_button)
    HeroContentCardView(
        modifier = Modifier.padding(horizontal = horizontalPadding),
        backgroundImage = R.drawable.bg_loggin_prompt_1,
        headlineText = stringResource(R.string.login_prompt_headline),
        titleText = title,
        buttonText = buttonText,
        onClick = { onLogInClick(context, title, buttonText) }
    )
}

/**
 * The next steps row: loading cards while loading, else the login card (variant B), the home next
 * steps and a card that opens all next steps.
 */
@Composable
internal fun RowScope.NextStepsRowContent(
    isLoadingNextSteps: Boolean,
    homeNextSteps: List<NextStep>,
    showLoginPrompt: Boolean,
    nextStepsIsLoading: Boolean,
    isRockDown: Boolean,
) {
    val context = LocalContext.current
    val cardModifier = Modifier
        .width(200.dp)
        .fillMaxHeight()
    // Either loading flag shows three loading placeholders and returns early, so neither the login
    // card nor any next step is drawn. The placeholders share the 200 dp width of the real cards
    // but do not fill the height.
    if (isLoadingNextSteps || nextStepsIsLoading) {
        repeat(3) {
            HorizontalSmallContentCardView(modifier = Modifier.width(200.dp), set = null, titleText = "", loading = true, onClick = {})
        }
        return
    }
    // Logging in is not offered while the profile service is down.
    if (showLoginPrompt && !isRockDown) {
        // The card's title and button text double as the tracking title and label, as in the hero
        // login prompt.
        val title = stringResource(R.string.home_next_step_account_title)
        val buttonText = stringResource(R.string.login_prompt_button)
        VerticalMediumContentCardView(
            modifier = cardModifier.testTag("Next Step Account"),
            iconUrl = null,
            imageResId = R.drawable.ic_next_step_account,
            titleText = title,
            descriptionText = stringResource(R.string.home_next_step_account_description),
            buttonText = buttonText,
            onClick = { onLogInClick(context, title, buttonText) }
        )
    }
    // One card per home next step, in list order; each icon URL is built from the step's icon
    // template and colour. An empty list leaves only the login card and the closing card.
    homeNextSteps.forEach { nextStep ->
        VerticalMediumContentCardView(
            modifier = cardModifier
                .clickable {
                    Intents.startActivity(context, Intents.toNextStep(context, nextStep))
                    TrackingUtil.trackNextStepsItemTap(TrackingScreen.HOME, nextStep)
                }
                .testTag("Next Step ${nextStep.label}"),
            iconUrl = UrlSet.from(nextStep.iconTemplate, nextStep.color),
            titleText = nextStep.label,
            descriptionText = nextStep.descriptionText,
        )
    }
    // Always the last card, even when the list is empty; it opens the full next steps screen with
    // a Home referrer.
    VerticalMediumContentCardView(
        modifier = cardModifier.clickable { onGetConnectedClick(context) }.testTag("All Next Steps"),
        iconUrl = null,
        imageResId = R.drawable.ic_next_steps_menu,
        titleText = stringResource(R.string.home_next_step_title),
        descriptionText = stringResource(R.string.home_next_step_description),
    )
}

/**
 * "More from Life.Church": the Braze cards for that location (when it has active cards), then the
 * banners; loading cards while either is loading, an error card when nothing could be loaded.
 */
@Composable
internal fun MoreFromLifeChurchRow(
    containsMoreFromLifeChurchLocation: Boolean,
    moreFromLC: List<ContentCard>,
    banerCards: List<ContentCard>,
    isLoadingBanners: Boolean,
    bannerHeight: Dp,
    hasLoadingError: Boolean,
    isLoadingMoreFromLC: State<Boolean>,
) {
    // Width follows height at a 1.2 ratio; for example, a 150 dp banner height gives cards 180 dp
    // wide.
    val bannerModifier = Modifier
        .width(bannerHeight * 1.2f)
        .fillMaxHeight()
    // The Braze cards come first, and only when that location is active; the banner cards always
    // follow. For example, an inactive location with two banners yields just those two.
    val cards = (if (containsMoreFromLifeChurchLocation) moreFromLC else emptyList()) + banerCards
    cards.forEach { card ->
        ContentCardView(
            modifier = bannerModifier.testTag("Banner ${card.titleText}"),
            card = card,
            trackingScreen = TrackingScreen.HOME,
            trackingPage = "More from Life.Church"
        )
    }
    // While either source is loading, one loading card is appended after any cards already shown.
    // The failed card appears only when no cards loaded, nothing is loading and an error was
    // reported, so any loaded card hides the error.
    if (isLoadingBanners || isLoadingMoreFromLC.value) {
        LoadingBannerContentCardView(modifier = bannerModifier.height(bannerHeight))
    } else if (cards.isEmpty() && hasLoadingError) {
        LoadingBannerContentCardView(modifier = bannerModifier.height(bannerHeight), failedToLoad = true)
    }
}

private fun locationChips(context: Context, myLocation: SharedLocation?, coroutineScope: CoroutineScope): List<LCChip> {
    // Locations flagged as online get the learn-more text; any other location, or no location at
    // all, gets the location-info text.
    val infoText = if (myLocation?.isChurchOnline == true) {
        context.getString(R.string.location_chip_learn_more)
    } else {
        context.getString(R.string.location_chip_location_info)
    }
    return listOf(
        LCChip(infoText, LCButtonStyle.Slot.Icon(imageResId = R.drawable.ic_info_location)) {
            // A null location passes a null id to the location activity.
            Intents.startActivity(context, Intents.toLocationActivity(context, myLocation?.id?.toString()))
            TrackingUtil.trackButtonTap(TrackingScreen.HOME, "Location Info")
        },
        LCChip(
            context.getString(R.string.location_chip_attend_online),
            LCButtonStyle.Slot.Icon(imageResId = R.drawable.ic_church_online_play)
        ) {
            // Launched in the screen's remembered scope, so the work is cancelled when Home leaves
            // composition.
            coroutineScope.launch { attendOnlineLocation(context) }
        }
    )
}

/**
 * Chips under the latest message: attend online, message notes, the series and Talk It Over (the
 * last two only when the message has a series or talk-it-over text).
 */
private fun latestMessageChips(context: Context, message: MediaItem?, coroutineScope: CoroutineScope): List<LCChip> =
    listOfNotNull(
        LCChip(
            context.getString(R.string.location_chip_attend_online),
            LCButtonStyle.Slot.Icon(imageResId = R.drawable.ic_church_online_play)
        ) {
            coroutineScope.launch { attendOnlineLatestMessage(context) }
        },
        LCChip(
            context.getString(R.string.my_media_message_notes),
            LCButtonStyle.Slot.Icon(imageResId = R.drawable.ic_message_icon)
        ) {
            coroutineScope.launch { messageNotesLatestMessage(context) }
        },
        message?.collectionId?.let { collectionId ->
            LCChip(
                context.getString(R.string.home_chip_view_series),
                LCButtonStyle.Slot.Icon(imageResId = R.drawable.ic_video)
            ) {
                // Present only when the message has a collection id; the tap opens that
                // collection's detail screen.
                Intents.startActivity(context, Intents.toMediaCollectionDetail(context, collectionId))
                TrackingUtil.trackButtonTap(TrackingScreen.HOME, "View Series")
            }
        },
        message?.takeIf { !it.talkItOverFormatted.isNullOrEmpty() }?.let {
            // Kept only when the talk-it-over text is neither null nor empty, otherwise
            // listOfNotNull drops it. With a null message only the first two chips remain.
            LCChip(
                context.getString(R.string.home_chip_talk_it_over),
                LCButtonStyle.Slot.Icon(imageResId = R.drawable.ic_lifegroups_talk_notes)
            ) {
                Intents.startActivity(context, Intents.toTalkItOverActivity(context, it.id))
                TrackingUtil.trackButtonTap(TrackingScreen.HOME, "Talk It Over")
            }
        }
    )

/**
 * Opens the location page of the user's location (or the location picker when there is none).
 */
internal fun onHeaderClick(context: Context) {
    // Unlike the location chip, this passes no location id.
    Intents.startActivity(context, Intents.toLocationActivity(context))
    TrackingUtil.trackButtonTap(TrackingScreen.HOME, "Location Header")
}

internal fun onGetConnectedClick(context: Context) {
    // The referrer marks Home as the source of the next steps screen.
    Intents.startActivity(context, Intents.toNextSteps(context, referrer = "Home"))
    TrackingUtil.trackButtonTap(TrackingScreen.HOME, "Next Steps")
}

/**
 * Opens Church Online (its URL was just loaded with the user's auth) and tracks the page it came
 * from.
 */
internal fun Context.onAttendOnlineClick(page: String) {
    // The page string goes into the CONTEXT parameter, so callers can tell their sources apart.
    Intents.launchLifeChurchOnline(this)
    TrackingUtil.trackButtonTap(TrackingScreen.HOME, "Attend Online", mapOf(TrackingParameter.CONTEXT to page))
}

/**
 * Opens the message notes in the Bible app when it is installed, else its store page.
 */
internal fun Context.onMessageNotesClick(youVersionEventsUrl: String) {
    // The fully qualified name selects the app's own TrackingUtil for the install check, not the
    // imported lccommon one that logs the events.
    if (church.life.app.util.TrackingUtil.isAppInstalled(this, "com.sirma.mobile.bible.android")) {
        Intents.launchUrl(this, Uri.parse(youVersionEventsUrl), true)
    } else {
        // Otherwise the store listing for that package opens through a plain view intent.
        Intents.startActivity(
            this,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.sirma.mobile.bible.android"))
        )
    }
    // Tracked in both branches, with the notes URL as a parameter.
    TrackingUtil.trackButtonTap(TrackingScreen.HOME, "Message Notes", mapOf(TrackingParameter.URL to youVersionEventsUrl))
}

private fun onLogInClick(context: Context, title: String, label: String) {
    // Both the hero login prompt and the next-step account card route here. Only the title and
    // label they pass tell their events apart, under the fixed Login Prompt type.
    Intents.startActivity(context, Intents.toLoginOnboarding(context))
    TrackingUtil.trackButtonAction(
        TrackingComponent.CONTENT_CARD,
        TrackingAction.TAPPED,
        TrackingScreen.HOME,
        label,
        mapOf(
            TrackingParameter.TYPE to "Login Prompt",
            TrackingParameter.TITLE to title,
        ),
    )
}
