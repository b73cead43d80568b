/*
 * Renders a collapsible card with a tappable header and a body that animates in and out. The
 * header holds a title, an optional description, an optional status message and a rotating
 * chevron. The card does not keep its own open state: the caller passes `expanded`, receives the
 * current value through `onClick` and supplies the new value. That value drives the chevron
 * rotation, the shadow elevation and whether the body is visible. While loading, shimmer bars
 * replace the header text, and a separate skeleton card can stand in for the whole accordion.
 */
package church.life.app.common.accordion

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.extensions.shimmerEffect
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.serving.ServingTimelineStep.ActionStatus

/**
 * Shows `expandedContent` only while `expanded` is true. On open, the fade-in runs 800 ms while
 * the height grows in 400 ms, so the content keeps fading in after its height has settled. On
 * close, fade and shrink both take 400 ms, and the content stays composed until the exit animation
 * ends.
 */
@Composable
private fun AccordionExpandedContent(expanded: Boolean = false, expandedContent: @Composable () -> Unit) {
    Column {
        AnimatedVisibility(
            visible = expanded,
            enter = fadeIn(tween(800)) + expandVertically(tween(400)),
            exit = fadeOut(tween(400)) + shrinkVertically(tween(400)),
        ) {
            expandedContent()
        }
    }
}

/**
 * The header click passes the value of `expanded` from before the tap, so a caller toggling state
 * should store its negation. Because nothing here changes `expanded`, a tap has no visible effect
 * unless the caller updates that value.
 */
@Composable
fun AccordionView(
    title: String,
    titleStyle: TextStyle = LifeChurchTheme.typography.title3,
    descriptionText: String? = null,
    actionStatus: ActionStatus? = null,
    onClick: (Boolean) -> Unit,
    isLoading: Boolean = false,
    showDropdownIcon: Boolean = true,
    expanded: Boolean = false,
    content: @Composable () -> Unit,
) {
    // The chevron turns between 0 and 180 degrees, so it points up while open, and it animates
    // toward each new target instead of jumping.
    val expandIconDegrees by animateFloatAsState(
        if (expanded) 180F else 0F,
        label = "animation:expand-icon",
    )

    // The shadow rises to 3 dp only while open, lifting the expanded card above its neighbours; at
    // 0 dp the collapsed card draws no shadow.
    val elevation by animateDpAsState(
        if (expanded) 3.dp else 0.dp,
        label = "animation:elevation",
    )

    // The shadow and the Surface share one shape, so the shadow outline matches the rounded
    // background. `clip = false` on the shadow leaves clipping to the Surface.
    val shape = RoundedCornerShape(12.dp)

    Surface(
        modifier =
            Modifier
                .fillMaxWidth()
                .shadow(
                    elevation = elevation,
                    shape = shape,
                    clip = false,
                    spotColor =
                        Color.Black.copy(
                            alpha = 0.3f,
                        ),
                ),
        shape = shape,
        color = LifeChurchTheme.colors.canvas.primary,
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Only the header row is clickable, so taps inside the expanded body never reach
            // `onClick`. Padding comes after `clickable`, so the touch target and ripple include
            // the 16 dp margin.
            Row(
                Modifier
                    .fillMaxWidth()
                    .clickable { onClick(expanded) }
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // `weight(1f)` gives the text column all the width left after the spacer and
                // chevron, so a long title wraps instead of pushing the icon off the row.
                Column(modifier = Modifier.weight(1f)) {
                    // While loading, a 25 dp shimmer bar replaces the title. Its 132 dp end
                    // padding keeps it shorter than the full column.
                    if (isLoading) {
                        Box(
                            modifier =
                                Modifier
                                    .padding(end = 132.dp)
                                    .fillMaxWidth()
                                    .height(25.dp)
                                    .shimmerEffect(
                                        color = LifeChurchTheme.colors.separator,
                                    ),
                        )
                    } else {
                        Text(
                            text = title,
                            color = LifeChurchTheme.colors.text.primary,
                            style = titleStyle,
                        )
                    }

                    // The description slot and its 4 dp gap appear only when `descriptionText` is
                    // non-null. A loading card with a null description therefore shows a single
                    // shimmer bar.
                    if (descriptionText != null) {
                        Spacer(modifier = Modifier.height(4.dp))
                        if (isLoading) {
                            Box(
                                modifier =
                                    Modifier
                                        .padding(end = 100.dp)
                                        .fillMaxWidth()
                                        .height(22.dp)
                                        .shimmerEffect(
                                            color = LifeChurchTheme.colors.separator,
                                        ),
                            )
                        } else {
                            Text(
                                text = descriptionText,
                                color = LifeChurchTheme.colors.text.secondary,
                                style = LifeChurchTheme.typography.subhead,
                            )
                        }
                    }

                    // The status message is not swapped for a shimmer, so it stays visible while
                    // `isLoading` is true.
                    if (actionStatus != null) {
                        Spacer(modifier = Modifier.height(8.dp))
                        StatusMessage(Modifier, actionStatus.message, actionStatus.color)
                    }
                }
                Spacer(modifier = Modifier.width(16.dp))
                // Hiding the chevron leaves the 16 dp spacer in place at the end of the row.
                if (showDropdownIcon) {
                    Image(
                        painter = painterResource(R.drawable.ic_chevron_down),
                        contentDescription = null,
                        // Icon size follows the user's font scale
                        modifier = Modifier.size(20.dp * LocalDensity.current.fontScale).rotate(expandIconDegrees),
                        colorFilter = ColorFilter.tint(LifeChurchTheme.colors.icons.secondary),
                    )
                }
            }

            // The body sits below the header inside the same Surface, so it shares the card's
            // background, corners and shadow.
            AccordionExpandedContent(expanded, content)
        }
    }
}

/**
 * Skeleton card with no shadow and no click handling. `expanded` only chooses the layout and is
 * not animated. When true, three 12 dp bars follow the 25 dp title bar, with 8 dp gaps from
 * `spacedBy`, and the last bar is 70 dp shorter to look like the end of a paragraph.
 */
@Composable
fun LoadingAccordionView(expanded: Boolean = false) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = LifeChurchTheme.colors.canvas.primary,
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(end = 30.dp)
                        .height(25.dp)
                        .shimmerEffect(
                            color = LifeChurchTheme.colors.icons.secondary,
                        ),
            )

            if (expanded) {
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(12.dp)
                            .shimmerEffect(
                                color = LifeChurchTheme.colors.icons.secondary,
                            ),
                )

                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(12.dp)
                            .shimmerEffect(
                                color = LifeChurchTheme.colors.icons.secondary,
                            ),
                )

                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(end = 70.dp)
                            .height(12.dp)
                            .shimmerEffect(
                                color = LifeChurchTheme.colors.icons.secondary,
                            ),
                )
            }
        }
    }
}

/**
 * Previews a collapsed card with a description and a gray-scale "Pending" status. Because
 * `expanded` defaults to false, the body text stays hidden in the preview.
 */
@Preview
@androidx.compose.runtime.Composable
private fun AccordionViewPreview() {
    LifeChurchTheme(content = {
        AccordionView(
            title = "This is a title",
            descriptionText = "This is an optional description",
            onClick = {},
            content = { Text("Expanded Content") },
            showDropdownIcon = true,
            actionStatus =
                ActionStatus(
                    message = "Pending",
                    color = ActionStatus.Color.GRAYSCALE,
                ),
        )
    })
}
