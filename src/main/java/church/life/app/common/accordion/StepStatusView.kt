/*
 * Draws the 32 dp round badge that shows one step's state in a serving timeline. StepStatusView
 * picks a drawer from the step status: an icon badge for pending, completed and internal steps,
 * and a text badge for unavailable and available steps, with a selected flag switching colors.
 * Both drawers stack the same modifier chain: an outer canvas fill, a circle inset by 1 dp in a
 * background color, then a circle inset a further 3 dp in a stroke color, with content on top.
 * LoadingStepStatusView draws a plain placeholder disc of the same outer size.
 */
package church.life.app.common.accordion

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AvTimer
import androidx.compose.material.icons.rounded.Done
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import church.life.app.common.composable.AutoSizeText
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.serving.ServingTimelineStep

@Composable
fun StepStatusView(
    modifier: Modifier = Modifier,
    text: String?,
    status: ServingTimelineStep.StepStatus,
) {
    // Any status other than the five listed falls to the empty branch, which emits nothing, so the
    // caller's modifier is never applied and no space is laid out.
    when (status) {
        ServingTimelineStep.StepStatus.PENDING -> {
            StepStatusWithIconView(
                modifier = modifier,
                icon = Icons.Rounded.AvTimer,
                selected = false,
            )
        }

        ServingTimelineStep.StepStatus.COMPLETED -> {
            StepStatusWithIconView(
                modifier = modifier,
                icon = Icons.Rounded.Done,
                selected = false,
            )
        }

        ServingTimelineStep.StepStatus.INTERNAL -> {
            // INTERNAL uses the same timer icon as PENDING; only selected = true changes the
            // center disc color.
            StepStatusWithIconView(
                modifier = modifier,
                icon = Icons.Rounded.AvTimer,
                selected = true,
            )
        }

        ServingTimelineStep.StepStatus.UNAVAILABLE -> {
            // A null label becomes an empty string, so the badge is still drawn with its circles
            // but no text.
            StepStatusWithNumberView(
                modifier = modifier,
                text = text ?: "",
                selected = false,
            )
        }

        ServingTimelineStep.StepStatus.AVAILABLE -> {
            StepStatusWithNumberView(
                modifier = modifier,
                text = text ?: "",
                selected = true,
            )
        }

        else -> {}
    }
}

@Composable
private fun StepStatusWithIconView(
    modifier: Modifier = Modifier,
    icon: ImageVector,
    selected: Boolean,
) {
    // The middle ring uses the same canvas color as the outer fill, so in the icon badge only the
    // center disc changes with selected.
    val backgroundColor = LifeChurchTheme.colors.canvas.secondary
    val strokeColor = if (selected) {
        LifeChurchTheme.colors.icons.primary
    } else {
        LifeChurchTheme.colors.icons.secondary
    }
    // Outer ring, inner fill and center disc, each clipped to a circle
    Box(
        modifier = modifier
            .size(32.dp)
            .background(LifeChurchTheme.colors.canvas.secondary)
            .padding(1.dp)
            .clip(CircleShape)
            .background(backgroundColor)
            .padding(3.dp)
            .clip(CircleShape)
            .background(strokeColor)
    ) {
        // 32 dp minus 1 dp on each side leaves 30 dp, and minus 3 dp on each side leaves a 24 dp
        // center disc. The 20 dp icon is drawn inside it, and its null content description leaves
        // it unlabelled for accessibility.
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = LifeChurchTheme.colors.text.reversed
        )
    }
}

@Composable
private fun StepStatusWithNumberView(
    modifier: Modifier = Modifier,
    text: String,
    selected: Boolean,
) {
    // When selected, the middle ring is action blue at 25% alpha and the center disc is solid
    // action blue. Otherwise they are the canvas color and the primary icon color.
    val backgroundColor = if (selected) {
        LifeChurchTheme.colors.utility.actionBlue.copy(alpha = 0.25f)
    } else {
        LifeChurchTheme.colors.canvas.secondary
    }
    val strokeColor = if (selected) {
        LifeChurchTheme.colors.utility.actionBlue
    } else {
        LifeChurchTheme.colors.icons.primary
    }
    // Outer ring, inner fill and center disc, each clipped to a circle
    Box(
        modifier = modifier
            .size(32.dp)
            .background(LifeChurchTheme.colors.canvas.secondary)
            .padding(1.dp)
            .clip(CircleShape)
            .background(backgroundColor)
            .padding(3.dp)
            .clip(CircleShape)
            .background(strokeColor)
    ) {
        AutoSizeText(
            text = text,
            color = LifeChurchTheme.colors.text.reversed,
            textAlign = TextAlign.Center,
            style = LifeChurchTheme.typography.body.copy(
                fontWeight = FontWeight.Bold
            )
        )
    }
}

@Composable
fun LoadingStepStatusView(
    modifier: Modifier = Modifier,
) {
    // A single 4 dp inset gives the same 24 dp center disc as the badges, but with no separate
    // middle ring.
    Box(
        modifier = modifier
            .size(32.dp)
            .background(LifeChurchTheme.colors.canvas.secondary)
            .padding(4.dp)
            .clip(CircleShape)
            .background(LifeChurchTheme.colors.icons.secondary)
    )
}
