/*
 * Builds the Milestones screen from the app-wide state held by AppViewModel and shows exactly one
 * of three things: a log-in prompt, an enable-milestones prompt, or a set of progress cards. The
 * cards are a badge carousel plus attendance, serving and invite counts for this month and this
 * year. Values are read from the collected state and passed down to stateless composables. Taps go
 * to Context extension functions that start the next screen through Intents and record the tap
 * with TrackingUtil. A screen view is tracked once when the view enters composition, and
 * milestonesAppearEffect runs again on every resume.
 */
package church.life.app.milestones

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner

import church.life.app.R
import church.life.app.milestones.component.BadgeItem
import church.life.app.common.LifecycleHandler
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.milestones.StreakTypeGuid
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.network.rock.model.RockAchievement
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.appstate.achievementsInProgress

import kotlinx.coroutines.launch

/**
 * The main view for the Milestones section, showing a variety of sections.
 */
@Composable
fun MilestonesView(
    onBackClick: () -> Unit = {}
) {
    val context = LocalContext.current

    // Collecting with the lifecycle stops updates while the screen is below STARTED, and each new
    // state recomposes the whole view, which re-derives every value below.
    val state by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
    val isLoggedIn = state.account.isLoggedIn
    val hasEnrolled = state.milestones.hasEnrolled
    val achievementsInProgress = state.achievementsInProgress
    val digitalInvites = state.interactionStatistics.digitalInvites
    // streakData can return null for a streak type. The month and year counts then become null,
    // and MilestoneCardView shows a dash instead of a number.
    val countAttendance = state.milestones.streakData(StreakTypeGuid.ATTENDANCE)
    val countAttendanceMonth = countAttendance?.engagementsThisMonth
    val countAttendanceYear = countAttendance?.engagementsThisYear
    val countServing = state.milestones.streakData(StreakTypeGuid.SERVING)
    val countServingMonth = countServing?.engagementsThisMonth
    val countServingYear = countServing?.engagementsThisYear
    // digitalInvites is nullable, so both invite counts are null when no interaction statistics
    // exist.
    val invitesThisMonth = digitalInvites?.interactionsThatMonth
    val invitesThisYear = digitalInvites?.interactionsThatYear

    val lifecycleOwner = LocalLifecycleOwner.current
    val coroutineScope = rememberCoroutineScope()

    // Keying on Unit runs this once per entry into composition, not on each recomposition, so
    // state changes never log extra screen views.
    LaunchedEffect(Unit) {
        TrackingUtil.trackScreenView(TrackingScreen.MILESTONES, context.javaClass.simpleName)
    }

    // onResume fires on every return to the foreground, including coming back from the badge,
    // all-badges or onboarding screens. The appear effect therefore reruns each time. The
    // coroutine scope is tied to this composable and is cancelled when it leaves composition.
    LifecycleHandler(
        lifecycleOwner,
        onResume = {
            coroutineScope.launch {
                milestonesAppearEffect()
            }
        }
    )
    // The Scaffold's inner padding is applied to the LazyColumn, so the content starts below the
    // top app bar instead of underneath it.
    Scaffold(
        topBar = {
            MilestonesTopAppBar(
                onBackClick = onBackClick
            )
        },
        containerColor = LifeChurchTheme.colors.canvas.secondary
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(innerPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The whole screen is a single lazy item. The header and every card are composed
            // together rather than one by one as they scroll into view.
            item {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The header emits nothing once the user is both logged in and enrolled. In
                    // that state only the cards below appear.
                    MilestonesHeader(
                        showLoggedIn = isLoggedIn,
                        isMilestonesEnabled = hasEnrolled,
                        onLogInClick = { context.onLogInClick() },
                        onEnableClick = { context.onEnableMilestonesClick() }
                    )

                    // This condition is the complement of the header's two branches. Logged out
                    // shows the log-in prompt, logged in but not enrolled shows the enable prompt,
                    // and only logged in and enrolled reaches the cards.
                    if (isLoggedIn && hasEnrolled) {
                        // The info icon is turned off here, so onInfoClick keeps its empty
                        // default. A badge tap receives the tapped RockAchievement and opens its
                        // detail screen.
                        MilestoneBadgesCardView(
                            title = stringResource(R.string.milestones_label_badges),
                            showViewAll = true,
                            showInfo = false,
                            badges = achievementsInProgress,
                            onBudgeClick = { achievement -> context.onBadgeClick(achievement) },
                            onViewAllClick = { context.onViewAllClick() }
                        )
                        // Each count card gets nullable month and year values. A null value
                        // renders as a grey dash, while zero renders as a green "0".
                        MilestoneCardView(
                            title = stringResource(R.string.milestones_label_attendance),
                            thisMonth = countAttendanceMonth,
                            thisYear = countAttendanceYear,
                            showInfo = false
                        )
                        MilestoneCardView(
                            title = stringResource(R.string.milestones_label_serving),
                            thisMonth = countServingMonth,
                            thisYear = countServingYear,
                            showInfo = false
                        )
                        MilestoneCardView(
                            title = stringResource(R.string.milestones_label_invites),
                            thisMonth = invitesThisMonth,
                            thisYear = invitesThisYear,
                            showInfo = false
                        )
                    }
                }
            }
        }
    }
}

/**
 * The preview calls the real MilestonesView. It therefore renders whatever state AppViewModel
 * currently holds rather than fixed sample data.
 */
@Preview(showBackground = true)
@Composable
private fun ProfileViewPreview() {
    LifeChurchTheme {
        MilestonesView()
    }
}

/**
 * Passes the badge guid and the simple class name of the calling context to Intents, then starts
 * the resulting activity from this context.
 */
internal fun Context.onBadgeClick(achievement: RockAchievement) {
    val intent = Intents.toMilestonesBadge(this, achievement.guid, javaClass.simpleName)
    Intents.startActivity(this, intent)
}

/**
 * Navigation starts before the "View All" tap is tracked. Both run on every tap.
 */
internal fun Context.onViewAllClick() {
    val intent = Intents.toMilestonesAllBadges(this)
    Intents.startActivity(this, intent)
    TrackingUtil.trackButtonTap(TrackingScreen.MILESTONES, "View All")
}

/**
 * Draws a rounded card with a title row and an optional info icon above two centered count
 * columns, month on the left and year on the right. Each count shows as text in green; null shows
 * a dash in the secondary icon color. For example, thisMonth = 3 and thisYear = null give "3" in
 * green and "–" in grey.
 */
@Composable
internal fun MilestoneCardView(
    modifier: Modifier = Modifier,
    title: String,
    thisMonth: Int?,
    thisYear: Int?,
    showInfo: Boolean,
    onInfoClick: () -> Unit = {},
) {
    val theme = LifeChurchTheme
    val colors = theme.colors
    val typography = theme.typography

    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(colors.canvas.primary)
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                color = colors.text.primary,
                style = typography.title2,
            )
            // The modifier order matters here. The 22dp size is set first, then clip makes the
            // click ripple circular, and the final 2dp padding shrinks the drawn icon without
            // shrinking the 22dp tap area. The null contentDescription leaves the icon unlabeled
            // for screen readers.
            if (showInfo) {
                Icon(
                    imageVector = Icons.Outlined.Info,
                    contentDescription = null,
                    tint = LifeChurchTheme.colors.icons.secondary,
                    modifier = Modifier
                        .size(22.dp)
                        .clip(CircleShape)
                        .clickable { onInfoClick() }
                        .padding(2.dp),
                )
            }
        }
        Spacer(Modifier.height(16.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // SpaceBetween pushes the two columns to the card edges, and the 48dp padding pulls
            // them back inward. The 80dp minimum width keeps a one-digit count from making its
            // column narrower than its label.
            Column(
                modifier = Modifier
                    .padding(start = 48.dp)
                    .defaultMinSize(minWidth = 80.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // First column with thisMonth
                Text(
                    text = thisMonth?.toString() ?: "–",
                    color = if (thisMonth == null) colors.icons.secondary else colors.utility.givingGreen,
                    style = typography.largeTitle,
                )
                Text(
                    text = stringResource(R.string.milestones_label_this_month),
                    color = colors.text.secondary,
                    style = typography.footnote
                )
            }

            // This mirrors the month column with end padding in place of start padding, so both
            // columns sit the same distance from their edge.
            Column(
                modifier = Modifier
                    .padding(end = 48.dp)
                    .defaultMinSize(minWidth = 80.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Second column with thisYear
                Text(
                    text = thisYear?.toString() ?: "–",
                    color = if (thisYear == null) colors.icons.secondary else colors.utility.givingGreen,
                    style = typography.largeTitle,
                )
                Text(
                    text = stringResource(R.string.milestones_label_this_year),
                    color = colors.text.secondary,
                    style = typography.footnote
                )
            }
        }
    }
}

/**
 * Renders a rounded card whose header row holds the title and, if enabled, a View All button and
 * an info icon. Below it, a horizontally scrolling row shows one BadgeItem per entry in badges. An
 * empty list leaves only the header and the row's padding. Tapping a badge calls onBudgeClick with
 * that badge.
 */
@Composable
fun MilestoneBadgesCardView(
    modifier: Modifier = Modifier,
    title: String,
    showViewAll: Boolean,
    showInfo: Boolean,
    badges: List<RockAchievement>,
    onBudgeClick: (RockAchievement) -> Unit,
    onViewAllClick: () -> Unit = {},
    onInfoClick: () -> Unit = {},
) {
    val theme = LifeChurchTheme
    val colors = theme.colors
    val typography = theme.typography

    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(colors.canvas.primary)
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Text(
                text = title,
                color = colors.text.primary,
                style = typography.title2,
            )
            // Groups the optional View All button and info icon 4dp apart, so SpaceBetween in the
            // outer row keeps them together at the trailing edge.
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (showViewAll) {
                    LCButton(
                        text = stringResource(R.string.view_all),
                        style = LCButtonStyle(LCButtonStyle.Style.Ghost1(), LCButtonStyle.Size.Small),
                        onClick = onViewAllClick
                    )
                }

                if (showInfo) {
                    Icon(
                        imageVector = Icons.Outlined.Info,
                        contentDescription = null,
                        tint = LifeChurchTheme.colors.icons.secondary,
                        modifier = Modifier
                            .size(22.dp)
                            .clip(CircleShape)
                            .clickable { onInfoClick() }
                            .padding(2.dp),
                    )
                }
            }
        }

        // The content padding insets the first and last badge by 16dp while still letting badges
        // scroll under the card's edges. Badges are spaced 32dp apart.
        LazyRow(
            contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(32.dp)
        ) {
            // Each badge is placed in a slot 105dp wide and at least 146dp tall. The click lambda
            // captures that badge, so the callback always receives the item that was tapped.
            items(badges) { badge ->
                BadgeItem(Modifier.width(105.dp).defaultMinSize(minHeight = 146.dp), 96.dp, true, badge) { onBudgeClick(badge) }
            }
        }
    }
}

/**
 * Picks which prompt to show from the two flags. The flags are passed in rather than read from
 * state, so callers decide the login and enrollment status.
 */
@Composable
internal fun MilestonesHeader(
    showLoggedIn: Boolean,
    isMilestonesEnabled: Boolean,
    onLogInClick: () -> Unit,
    onEnableClick: () -> Unit,
) {
    // The enable prompt is checked first. The else branch covers only logged-out users, so a
    // logged-in and enrolled user matches neither branch and gets no header.
    if (showLoggedIn && !isMilestonesEnabled) {
        MilestonesHeaderEnableMilestones(onEnableClick)
    } else if (!showLoggedIn) {
        MilestonesHeaderLogIn(onLogInClick)
    }
}

/**
 * Shows a centered title and a large primary Log In button. The trailing spacer adds 16dp of space
 * before whatever follows in the parent column.
 */
@Composable
private fun MilestonesHeaderLogIn(
    onClick: () -> Unit,
) {
    val theme = LifeChurchTheme
    val colors = theme.colors
    val typography = theme.typography

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.milestones_header_log_in),
            color = colors.text.primary,
            style = typography.title1,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(16.dp))

        LCButton(
            text = stringResource(R.string.log_in),
            style = LCButtonStyle(LCButtonStyle.Style.Primary(), LCButtonStyle.Size.Large),
            onClick = onClick
        )
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * Shows a title, a description and a large primary button for enabling milestones. Spacing is 8dp
 * between the two texts and 16dp around the button.
 */
@Composable
private fun MilestonesHeaderEnableMilestones(
    onClick: () -> Unit,
) {
    val theme = LifeChurchTheme
    val colors = theme.colors
    val typography = theme.typography

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.milestones_header_enable_milestones),
            color = colors.text.primary,
            style = typography.title1,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.milestones_description_enable_milestones),
            color = colors.text.secondary,
            style = typography.body,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(16.dp))

        LCButton(
            text = stringResource(R.string.milestones_enable_milestones),
            style = LCButtonStyle(LCButtonStyle.Style.Primary(), LCButtonStyle.Size.Large),
            onClick = onClick
        )
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * Shows the Milestones title with a back navigation button wired to onBackClick.
 */
@Composable
internal fun MilestonesTopAppBar(onBackClick: () -> Unit) {
    LCTopAppBar(
        title = stringResource(R.string.profile_option_milestones),
        navigationButton = LCTopAppBar.NavigationButton.Back(onBackClick)
    )
}

/**
 * The login sheet opens only when this context is a FragmentActivity, because it needs that
 * activity's fragment manager. Otherwise the as? cast yields null and nothing opens, though the
 * "Log In" tap below is still tracked.
 */
internal fun Context.onLogInClick() {
    (this as? FragmentActivity)?.let { Intents.openLogin(it.supportFragmentManager) }
    val trackingUtil = TrackingUtil
    val parentScreen = TrackingScreen.MILESTONES
    val customProps = "Log In"
    trackingUtil.trackButtonTap(parentScreen, customProps)
}

/**
 * Starts the milestones onboarding screen from this context, then records the "Enable Milestones"
 * tap.
 */
internal fun Context.onEnableMilestonesClick() {
    val intent = Intents.toMilestonesOnboarding(this)
    Intents.startActivity(this, intent)
    TrackingUtil.trackButtonTap(TrackingScreen.MILESTONES, "Enable Milestones")
}
