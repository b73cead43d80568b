package church.life.app.milestones.badgeDetail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.stringResource
import church.life.app.R
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.extensions.getComposeColorFromHexColor
import church.life.app.extensions.isHexColor
import church.life.app.extensions.toPrettyString
import church.life.app.milestones.component.AchievementBadgeView
import church.life.app.milestones.component.ConfettiLottieAnimation
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.network.rock.model.RockAchievement
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackScreenView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * View for the detail page of a single badge.
 *
 * Displays a large enlarged badge in the centre of the screen.
 *
 * @param badge the achievement of the badge to display
 * @param onBackClick callback for the user clicking on the back button
 */
@Composable
fun BadgeDetailView(badge: RockAchievement?, onBackClick: () -> Unit = {}) {
    val context = LocalContext.current
    // trackng
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the screen view is tracked once each time this view enters
        // composition, not on every recomposition.
        TrackingUtil.trackScreenView(TrackingScreen.BADGE_DETAIL, context::class.java.simpleName)
    }
    val theme = LifeChurchTheme.colors
    val coroutineScope = rememberCoroutineScope()
    var showConfetti by remember { mutableStateOf(false) }
    val hapticFeedback = LocalHapticFeedback.current
    // A null badge counts as not achieved, so there is no confetti and the content area stays
    // empty apart from the top bar.
    val isAchieved = badge?.isAchieved == true
    val isAccumulative = badge?.isAccumulative == true
    // The coroutine belongs to this composition's scope, so a pending second vibration is
    // cancelled if the screen leaves composition within the 100 ms gap.
    val showConfettiAndVibrate = {
        coroutineScope.launch {
            showConfetti = true // 1 vibration
            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
            // Two long-press pulses 100 ms apart feel like a double vibration.
            delay(100L)
            // 2 vibrations
            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
        }
    }
    Box(modifier = Modifier.fillMaxSize()) {
        Scaffold(topBar = { BadgeDetailTopAppBar(onBackClick) }, containerColor = theme.canvas.secondary) { contentPadding ->
            badge?.let { detailBadge ->
                Box(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                            ) {
                                // Taps are ignored while confetti is already playing, so repeated
                                // taps cannot restart the animation or stack vibrations; tapping
                                // works again once the animation's finish callback clears
                                // showConfetti.
                                if (isAchieved && !showConfetti) {
                                    showConfettiAndVibrate()
                                }
                            }
                            .padding(contentPadding),
                    contentAlignment = Alignment.Center,
                ) {
                    // The description appears only while the badge is unachieved, and the achieved
                    // date only once it is achieved, so the two never show together.
                    LargeBadgeView(
                        modifier =
                            Modifier
                                .width(LifeChurchTheme.dimensions.maxContentWidth)
                                .padding(start = 16.dp, end = 16.dp, top = 100.dp, bottom = 0.dp),
                        showCount = true,
                        name = detailBadge.name,
                        description = if (isAchieved) null else detailBadge.descriptionText,
                        achievedOnText = if (isAchieved) detailBadge.achievedOnDate?.toPrettyString() else null,
                        highlightColor = detailBadge.highlightColor,
                        imageUrl = detailBadge.imageUrl,
                        currentNumber = detailBadge.currentNumber,
                        numberToAccumulate = detailBadge.numberToAccumulate,
                        isAccumulative = detailBadge.isAccumulative,
                        isAchieved = isAchieved,
                    )
                }
            }
        }
        // Trigger confetti on initial load
        LaunchedEffect(isAchieved) {
            if (isAchieved) {
                // Accumulative badges wait 1000 ms, the same as LargeBadgeView's default animation
                // duration, so the confetti follows the progress ring animation; other badges wait
                // only 400 ms.
                delay(if (isAccumulative) 1000L else 400L)
                showConfettiAndVibrate()
            }
        }

        // The confetti is placed after the Scaffold inside the outer Box, so it draws on top of
        // the whole screen, including the top bar.
        if (showConfetti) {
            ConfettiLottieAnimation(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .scale(1.3f),
            ) {
                // Clearing the flag here removes the animation from composition and lets a tap
                // trigger it again.
                showConfetti = false // Reset confetti state after animation
            }
        }
    }
}

@Composable
private fun BadgeDetailTopAppBar(onBackClick: () -> Unit) {
    LCTopAppBar(
        navigationButton = LCTopAppBar.NavigationButton.Back(onClick = onBackClick),
    )
}

/**
 * View that represents a large animated badge achievement view with a count.
 *
 * Shows the highlight ring for the progress towards the number to accumulate.
 *
 * Also displays the name, description, and achieved on Date.
 *
 * @param modifier the modifier for this view
 * @param size the size of the image
 * @param showCount passed on to the badge view to decide if the count is shown
 * @param duration the duration of the animations, defaults to 1 seconds.
 * @param name the name of the activity shown below the badge
 * @param description the description of the activity shown below the badge and name
 * @param achievedOnText the text to display under the badge to indicate when the badge was achieved
 * @param highlightColor the color of the highlighted ring
 * @param imageUrl the url to the badge art from rock
 * @param currentNumber the current number of the achievement
 * @param numberToAccumulate the number required to reach the badge
 * @param isAccumulative determines if the progress and the count subtitle are shown
 * @param isAchieved whether the badge has been achieved
 */
@Composable
private fun LargeBadgeView(
    modifier: Modifier = Modifier,
    size: Dp = 220.dp,
    showCount: Boolean,
    duration: Int = 1000,
    name: String,
    description: String?,
    achievedOnText: String?,
    highlightColor: String,
    imageUrl: String,
    currentNumber: Int,
    numberToAccumulate: Int,
    isAccumulative: Boolean,
    isAchieved: Boolean,
) {
    val colors = LifeChurchTheme.colors
    val typography = LifeChurchTheme.typography
    // The subtitle shows the current count against the target and is omitted for non-accumulative
    // badges.
    val subtitle = if (isAccumulative) stringResource(R.string.badge_subtitle, currentNumber, numberToAccumulate) else null

    // The clip rounds only the column's drawn content to 8 dp corners. Layout is unchanged.
    Column(modifier.clip(RoundedCornerShape(8.dp)), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        val progress =
            if (isAccumulative) {
                // Progress is a fraction of the target, for example 3 / 5 = 0.6. It is not
                // clamped, so 7 / 5 gives 1.4. Because this is float division, a zero target gives
                // Infinity or NaN instead of throwing.
                currentNumber.toFloat() / numberToAccumulate.toFloat()
            } else {
                null
            }

        // A highlight color that is not a valid hex string falls back to the theme's action blue,
        // so bad data still draws a ring.
        val color = if (highlightColor.isHexColor()) highlightColor.getComposeColorFromHexColor() else colors.utility.actionBlue

        AchievementBadgeView(
            modifier = Modifier.size(size),
            isUnlocked = isAchieved,
            imageUrl = imageUrl,
            applyImageGrayscale = !isAchieved,
            progress = progress,
            animateProgress = showCount,
            animationDuration = duration,
            progressWidth = 9.dp,
            progressForegroundColor = color,
        )
        Spacer(modifier = Modifier.height(32.dp))
        Text(text = name, color = colors.text.primary, style = typography.title1, textAlign = TextAlign.Center)
        subtitle?.let {
            Spacer(modifier = Modifier.height(16.dp))
            Text(text = it, color = colors.text.primary, style = typography.body.copy(fontWeight = FontWeight.Bold), textAlign = TextAlign.Center)
        }
        description?.let {
            Spacer(modifier = Modifier.height(16.dp))
            Text(text = it, color = colors.text.secondary, style = typography.body, textAlign = TextAlign.Center)
        }
        achievedOnText?.let {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.badge_achieved_on),
                color = colors.text.secondary,
                style = typography.body,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = it, color = colors.text.primary, style = typography.body.copy(fontWeight = FontWeight.Bold), textAlign = TextAlign.Center)
        }
    }
}

@Composable
private fun ProfileViewPreview() {
    LifeChurchTheme {
        BadgeDetailView(null)
    }
}
