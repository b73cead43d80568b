/*
 * Shows the success screen at the end of milestones onboarding and plays a timed intro. A check
 * icon and counter fade and slide in. The counter ticks up and turns green while confetti fires.
 * Then the title, description and info cards slide in, and last the Done button appears. One
 * animationState value drives all of it: a LaunchedEffect steps it through the states on fixed
 * delays, an updateTransition turns it into alpha and offset values, and a boolean derived from it
 * drives the status view. Close and Done call the caller's callbacks and then log a button tap.
 */
package church.life.app.milestones.onboarding.milestones.success

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import church.life.app.R
import church.life.app.common.button.LCStickyBottomButton
import church.life.app.common.contentCard.HorizontalMediumContentCardView
import church.life.app.common.preview.LCPreviews
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.UrlSet
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonAction
import church.life.lccommon.utils.trackScreenView
import kotlinx.coroutines.delay

/**
 * Internal screen reached through MilestonesSuccessRoot; trackingScreen may be null, as in the
 * preview, and is passed unchanged to every tracking call.
 */
@Composable
internal fun MilestonesSuccessScreen(
    onCloseClick: () -> Unit,
    triggerConfettiAnimation: () -> Unit,
    onNext: () -> Unit,
    trackingScreen: TrackingScreen?
) {
    // The context is used only to supply its class's simple name to the screen-view event.
    val context = LocalContext.current

    // Keyed on Unit, so the screen view is logged once when the screen enters composition, not on
    // each recomposition.
    LaunchedEffect(Unit) {
        TrackingUtil.trackScreenView(trackingScreen, context.javaClass.simpleName)
    }

    Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        // TOP APP BAR
        LCTopAppBar(title = null, navigationButton = LCTopAppBar.NavigationButton.Close {
            // The callback runs before the tap is logged, so navigation starts first.
            onCloseClick()
            TrackingUtil.trackButtonAction(
                TrackingComponent.BUTTON,
                TrackingAction.TAPPED,
                trackingScreen,
                "Close"
            )
        })

        // In inspection mode the state starts at ShowDoneButton, so a preview shows the finished
        // layout and the Done button without waiting through the delays.
        val inspectionMode = LocalInspectionMode.current
        var animationState by remember {
            mutableStateOf(
                if (inspectionMode) {
                    MilestonesSuccessAnimationState.ShowDoneButton
                } else {
                    MilestonesSuccessAnimationState.Default
                }
            )
        }
        // Whenever animationState changes, each animateFloat and animateDp below runs from its
        // current value toward the value its lambda maps to the new state.
        val transition = updateTransition(
            animationState,
            label = "transition:success_screen"
        )

        // ANIMATION BINDINGS
        val attendanceStatusAlpha: Float by transition.animateFloat(
            transitionSpec = { tween(300, easing = LinearEasing) },
            label = "animation:attendance_status_alpha"
        ) { state ->
            when (state) {
                // The status row is hidden only in Default, and fades in over 300 ms once
                // ShowAttendanceNumber is set.
                MilestonesSuccessAnimationState.Default -> 0f
                else -> 1f
            }
        }
        // The value is applied as an offset, so the row is drawn 110 dp lower but keeps its layout
        // slot. It glides up to 0 over 600 ms.
        val attendanceStatusPaddingTop: Dp by transition.animateDp(
            transitionSpec = { tween(600, easing = FastOutSlowInEasing) },
            label = "animation:attendance_status_padding"
        ) { state ->
            when (state) {
                MilestonesSuccessAnimationState.Default -> 110.dp
                else -> 0.dp
            }
        }
        // The title, description and cards stay invisible through the first three states and fade
        // in only from ShowContent on.
        val contentAlpha by transition.animateFloat(
            transitionSpec = { tween(300, easing = LinearEasing) },
            label = "animation:attendance_status_alpha"
        ) { state ->
            when (state) {
                MilestonesSuccessAnimationState.Default -> 0f
                MilestonesSuccessAnimationState.ShowAttendanceNumber -> 0f
                MilestonesSuccessAnimationState.AnimateAttendanceNumberUp -> 0f
                else -> 1f
            }
        }
        // The content waits 280 dp below its slot until ShowContent, then rises into place
        // together with its fade-in.
        val contentPaddingTop: Dp by transition.animateDp(
            transitionSpec = { tween(600, easing = FastOutSlowInEasing) },
            label = "animation:attendance_status_padding"
        ) { state ->
            when (state) {
                MilestonesSuccessAnimationState.Default -> 280.dp
                MilestonesSuccessAnimationState.ShowAttendanceNumber -> 280.dp
                MilestonesSuccessAnimationState.AnimateAttendanceNumberUp -> 280.dp
                else -> 0.dp
            }
        }

        // Keyed on animationState, so the value is recomputed on every state change. It is true
        // only during AnimateAttendanceNumberUp. For example, it turns true at about 900 ms and
        // false again at about 3900 ms, when ShowContent is set.
        var animateNumberUp by remember(animationState) {
            mutableStateOf(
                when (animationState) {
                    MilestonesSuccessAnimationState.AnimateAttendanceNumberUp -> true
                    else -> false
                }
            )
        }
        // Timeline from first composition: Default until 300 ms, then ShowAttendanceNumber, then
        // AnimateAttendanceNumberUp plus confetti at 900 ms, then ShowContent at 3900 ms, then
        // ShowDoneButton at 4500 ms. Each delay matches or exceeds the 300 ms or 600 ms tween it
        // waits on.
        LaunchedEffect(Unit) {
            delay(300)
            animationState = MilestonesSuccessAnimationState.ShowAttendanceNumber
            delay(600)
            animationState = MilestonesSuccessAnimationState.AnimateAttendanceNumberUp
            // Confetti fires at the same moment the counter starts to move and turn green, ahead
            // of the 3000 ms hold.
            triggerConfettiAnimation()
            delay(3000)
            animationState = MilestonesSuccessAnimationState.ShowContent
            delay(600)
            animationState = MilestonesSuccessAnimationState.ShowDoneButton
        }

        // CONTENT
        Column(
            modifier = Modifier
                .width(LifeChurchTheme.dimensions.maxContentWidth)
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Offset and alpha change only how the row is drawn, so its measured size, and with it
            // the column's scroll extent, stays the same throughout the animation.
            AnimatedSuccessAttendanceStatusView(
                modifier = Modifier
                    .offset(y = attendanceStatusPaddingTop)
                    .alpha(attendanceStatusAlpha),
                animateNumberUp = animateNumberUp,
            )

            Spacer(modifier = Modifier.height(24.dp))

            // The content block is moved and faded as one unit, so the title, description and
            // cards always appear together.
            Column(
                modifier = Modifier
                    .offset(y = contentPaddingTop)
                    .alpha(contentAlpha),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // TITLE
                Text(
                    text = stringResource(R.string.milestones_onboarding_success_title),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = LifeChurchTheme.typography.title1,
                    color = LifeChurchTheme.colors.text.primary,
                    textAlign = TextAlign.Center,
                )

                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text = stringResource(R.string.milestones_onboarding_success_description),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = LifeChurchTheme.typography.body,
                    color = LifeChurchTheme.colors.text.secondary,
                    textAlign = TextAlign.Center,
                )

                Spacer(modifier = Modifier.height(32.dp))

                MilestonesSuccessInfoSection()
            }
        }

        // The Done button is left out of the layout until the final state, then fades in over 300
        // ms. Its enabled flag checks the same condition.
        AnimatedVisibility(
            visible = animationState == MilestonesSuccessAnimationState.ShowDoneButton,
            enter = fadeIn(tween(300, easing = LinearEasing)),
            exit = fadeOut(tween(300, easing = LinearEasing))
        ) {
            // SCREEN BOTTOM BUTTON
            LCStickyBottomButton(
                modifier = Modifier,
                text = stringResource(R.string.button_done),
                enabled = animationState == MilestonesSuccessAnimationState.ShowDoneButton,
                onClick = {
                    onNext()
                    TrackingUtil.trackButtonAction(
                        TrackingComponent.BUTTON,
                        TrackingAction.TAPPED,
                        trackingScreen,
                        "Done"
                    )
                }
            )
        }
    }
}

/**
 * Static list of four cards, each with an icon looked up by name through UrlSet.fromImageName plus
 * a localized title and description. None of the cards gets a click handler.
 */
@Composable
private fun MilestonesSuccessInfoSection() = Column(
    modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(12.dp))
        .background(LifeChurchTheme.colors.canvas.primary),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
) {
    // open app
    HorizontalMediumContentCardView(
        imageUrl = UrlSet.fromImageName("ic_check_in_success_thin"),
        title = stringResource(R.string.milestones_onboarding_success_open_app_title),
        description = stringResource(R.string.milestones_onboarding_success_open_app_description),
        onClick = null
    )

    // view serving
    HorizontalMediumContentCardView(
        imageUrl = UrlSet.fromImageName("ic_handshake"),
        title = stringResource(R.string.milestones_onboarding_success_view_serving_title),
        description = stringResource(R.string.milestones_onboarding_success_view_serving_description),
        onClick = null
    )

    // view profile
    HorizontalMediumContentCardView(
        imageUrl = UrlSet.fromImageName("ic_person"),
        title = stringResource(R.string.milestones_onboarding_success_view_profile_title),
        description = stringResource(R.string.milestones_onboarding_success_view_profile_description),
        onClick = null
    )

    // get notified
    HorizontalMediumContentCardView(
        imageUrl = UrlSet.fromImageName("ic_notification_bell"),
        title = stringResource(R.string.milestones_onboarding_success_get_notified_title),
        description = stringResource(R.string.milestones_onboarding_success_get_notified_description),
        onClick = null
    )
}

/**
 * Public entry point that forwards its arguments in order; screen becomes the trackingScreen
 * parameter.
 */
@Composable
fun MilestonesSuccessRoot(
    onCloseClick: () -> Unit,
    triggerConfettiAnimation: () -> Unit,
    onNext: () -> Unit,
    screen: TrackingScreen?,
) = MilestonesSuccessScreen(
    onCloseClick,
    triggerConfettiAnimation,
    onNext,
    screen
)

/**
 * Draws count as its decimal digits, one Text per character.
 */
@Composable
private fun AnimatedCounter(
    modifier: Modifier = Modifier,
    count: Int,
    style: TextStyle = LifeChurchTheme.typography.subhead,
    color: Color = LifeChurchTheme.colors.text.secondary,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // each digit animates on its own
        for (char in count.toString()) {
            // Each position gets its own AnimatedContent, so only a digit that changes animates.
            // The new digit slides in from one full height below while the old one slides up and
            // out. Going from 0 to 1 swaps the single slot. Going from 9 to 10 animates the first
            // slot from 9 to 1 and adds a new slot for 0.
            AnimatedContent(
                targetState = char,
                transitionSpec = {
                    slideInVertically { it } togetherWith slideOutVertically { -it }
                },
                label = "animation:counter"
            ) { targetChar ->
                Text(
                    text = targetChar.toString(),
                    color = color,
                    style = style
                )
            }
        }
    }
}

/**
 * Turns the animateNumberUp flag into an animated icon colour, an icon scale and a counter value
 * for SuccessAttendanceStatusView.
 */
@Composable
private fun AnimatedSuccessAttendanceStatusView(
    modifier: Modifier = Modifier,
    animateNumberUp: Boolean
) {
    val primaryTextColor = LifeChurchTheme.colors.text.primary
    val greenColor = LifeChurchTheme.colors.utility.givingGreen
    // Remembered without a key, so the count keeps its value when animateNumberUp flips back to
    // false. After one run of the timeline it stays at 1.
    var countState by remember { mutableIntStateOf(0) }
    // The colour moves between the primary text colour and givingGreen over 800 ms. The same
    // animated colour tints both the icon and the counter.
    val iconColor: Color by animateColorAsState(
        if (animateNumberUp) greenColor else primaryTextColor,
        tween(800),
        label = "animation:icon_color"
    )
    // Grows the icon by 20 percent while the flag is true and shrinks it back afterwards, each
    // over 800 ms.
    val iconScale: Float by animateFloatAsState(
        if (animateNumberUp) 1.2f else 1f,
        tween(800),
        label = "animation:icon_scale"
    )

    // The effect restarts on every change of the flag, but only a change to true adds one. So the
    // timeline's single pass through AnimateAttendanceNumberUp moves the counter from 0 to 1.
    LaunchedEffect(animateNumberUp) {
        if (animateNumberUp) {
            countState += 1
        }
    }

    SuccessAttendanceStatusView(
        modifier = modifier,
        scale = iconScale,
        color = iconColor,
        count = countState,
        countColor = iconColor
    )
}

/**
 * Stateless view that only draws the values it is given. The animation lives in its caller.
 */
@Composable
private fun SuccessAttendanceStatusView(
    modifier: Modifier = Modifier,
    scale: Float,
    color: Color,
    count: Int,
    countColor: Color
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // scale is applied after size, so at 1.2 the icon is drawn about 54 dp wide while its
        // layout stays 45 dp, and the counter beside it does not shift.
        Image(
            painter = painterResource(R.drawable.ic_check_in_success),
            contentDescription = null,
            modifier = Modifier
                .size(45.dp)
                .scale(scale),
            colorFilter = ColorFilter.tint(color)
        )

        Spacer(modifier = Modifier.size(8.dp))

        // Draws the counter in a 52 sp bold variant of the largeTitle style, 3 dp lower than the
        // row's centre line.
        AnimatedCounter(
            modifier = Modifier.padding(top = 3.dp),
            count = count,
            style = LifeChurchTheme.typography.largeTitle.copy(
                fontSize = 52.sp,
                fontWeight = FontWeight.Bold
            ),
            color = countColor
        )
    }
}

/**
 * The preview uses no-op callbacks and no tracking screen. Inspection mode makes it start at
 * ShowDoneButton.
 */
@LCPreviews
@Composable
private fun MilestonesSuccessScreenPreview() = LifeChurchTheme {
    MilestonesSuccessScreen(
        onCloseClick = { },
        triggerConfettiAnimation = { },
        onNext = { },
        trackingScreen = null,
    )
}
