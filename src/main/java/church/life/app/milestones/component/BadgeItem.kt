/*
 * Renders one tappable achievement badge, made of a badge graphic, a centered title and, for
 * accumulative achievements only, a progress subtitle. The public overload unpacks a
 * RockAchievement into the private overload, which does all of the drawing. Unachieved badges are
 * drawn in grayscale. Their progress ring animates only while highlighted, and the ring takes the
 * achievement's hex color when that color parses, otherwise the theme's action blue.
 */
package church.life.app.milestones.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.extensions.isHexColor
import church.life.app.extensions.getComposeColorFromHexColor
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.network.rock.model.RockAchievement

@Composable
fun BadgeItem(
    modifier: Modifier = Modifier,
    size: Dp = 96.dp,
    highlighted: Boolean,
    achievement: RockAchievement,
    onClick: () -> Unit,
) {
    // Passes each achievement field through unchanged. Because count is not passed here, the
    // private default of 500 becomes the animation duration.
    BadgeItem(
        modifier = modifier,
        size = size,
        highlighted = highlighted,
        title = achievement.name,
        highlightColor = achievement.highlightColor,
        imageUrl = achievement.imageUrl,
        currentNumber = achievement.currentNumber,
        numberToAccumulate = achievement.numberToAccumulate,
        accumulative = achievement.isAccumulative,
        achieved = achievement.isAchieved,
        onClick = onClick,
    )
}

@Composable
private fun BadgeItem(
    modifier: Modifier = Modifier,
    size: Dp = 96.dp,
    highlighted: Boolean,
    count: Int = 500,
    title: String,
    highlightColor: String,
    imageUrl: String,
    currentNumber: Int,
    numberToAccumulate: Int,
    accumulative: Boolean,
    achieved: Boolean,
    onClick: () -> Unit,
) {
    val colors = LifeChurchTheme.colors
    val typography = LifeChurchTheme.typography

    // Progress subtitle is only shown for accumulative achievements
    val description = if (accumulative) {
        // Fills the subtitle format with the current and target numbers, for example 3 and 10.
        stringResource(
            R.string.badge_subtitle,
            currentNumber,
            numberToAccumulate,
        )
    } else {
        null
    }

    // The click uses a remembered interaction source so it survives recomposition, and a null
    // indication, so taps show no ripple.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Progress is computed in Float so that partial values survive: 3 of 10 gives 0.3f, where
        // integer division would give 0. A null progress means non-accumulative, and is passed
        // whenever accumulative is false.
        AchievementBadgeView(
            modifier = Modifier.size(size),
            isUnlocked = achieved,
            imageUrl = imageUrl,
            applyImageGrayscale = !achieved,
            progress = if (accumulative) currentNumber.toFloat() / numberToAccumulate else null,
            animateProgress = highlighted,
            animationDuration = count,
            progressWidth = 4.5.dp,
            progressForegroundColor = if (highlightColor.isHexColor()) {
                // A string that fails the hex check never reaches the conversion, which keeps
                // invalid colors out of it.
                highlightColor.getComposeColorFromHexColor()
            } else {
                colors.utility.actionBlue
            },
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = title,
            style = typography.body.copy(fontWeight = FontWeight.SemiBold),
            color = colors.text.primary,
            textAlign = TextAlign.Center,
        )
        // The 2.dp spacer sits inside the let, so non-accumulative badges get no gap below the
        // title.
        description?.let {
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = it,
                style = typography.footnote,
                color = colors.text.secondary,
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Preview
@Composable
private fun BadgeItemPreview() {
    LifeChurchTheme {
        // With accumulative set to false, this preview shows no subtitle and passes null progress,
        // and count 2 shortens the animation.
        BadgeItem(
            modifier = Modifier,
            highlighted = true,
            count = 2,
            title = "Achievement 1",
            highlightColor = "",
            imageUrl = "",
            currentNumber = 1,
            numberToAccumulate = 2,
            accumulative = false,
            achieved = false,
            onClick = {},
        )
    }
}
