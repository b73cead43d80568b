/*
 * Draws one collapsible info-wall section as a card with a tappable header and a list of content
 * cards beneath it. The header shows the section title, an optional description and an arrow that
 * turns as the section opens. The view keeps no open or closed state of its own: the caller passes
 * `expanded` and updates it from `onClick`. The same flag drives the arrow, the surface elevation
 * and the animated visibility of the card list.
 */
package church.life.app.infoWallMenu.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import church.life.app.common.contentCard.CardViewLayout
import church.life.app.common.contentCard.ContentCardView
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.content.ContentCardType
import church.life.lccommon.model.content.ContentSection
import church.life.lccommon.model.tracking.TrackingScreen

/**
 * A tap reports the section and the `expanded` value from before the tap, so the caller computes
 * the new state. For example, tapping a closed section calls `onClick(section, false)`, and the
 * caller would then pass `expanded = true`.
 */
@Composable
fun InfoWallAccordionView(
    section: ContentSection,
    onClick: (ContentSection, Boolean) -> Unit,
    expanded: Boolean = false,
) {
    // Animates between 0° (closed, arrow points down) and 180° (open, arrow points up), so the
    // arrow eases over instead of snapping when `expanded` changes.
    val rotationState: Float by animateFloatAsState(
        targetValue = if (expanded) 180f else 0f,
    )
    // Despite its name, this value feeds `tonalElevation` below, not the shape. It lifts the open
    // section's tint from 0 to 0.5dp.
    val cornerRadius: Dp by animateDpAsState(
        targetValue = if (expanded) 0.5.dp else 0.dp,
    )
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = LifeChurchTheme.colors.canvas.primary,
        tonalElevation = cornerRadius,
    ) {
        Column (
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Because `clickable` comes before `padding`, the 16dp padding is part of the touch
            // target, so the whole header row responds to taps.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onClick.invoke(section, expanded) }
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = section.titleText,
                        color = LifeChurchTheme.colors.text.primary,
                        style = LifeChurchTheme.typography.title3,
                    )
                    // The description `Text` is only composed when a description exists, so the
                    // 4dp gap appears only when there are two lines.
                    section.descriptionText?.let {
                        Text(
                            text = it,
                            color = LifeChurchTheme.colors.text.secondary,
                            style = LifeChurchTheme.typography.subhead,
                        )
                    }
                }
                Spacer(modifier = Modifier.width(10.dp))
                Icon(
                    imageVector = Icons.Default.KeyboardArrowDown,
                    contentDescription = null,
                    tint = LifeChurchTheme.colors.icons.secondary,
                    modifier = Modifier
                        .size(28.dp)
                        .rotate(rotationState),
                )
            }

            // This is always composed under the header. Whether the cards show is decided inside
            // by `AnimatedVisibility`.
            InfoWallAccordionExpandedContent(
                section = section,
                expanded = expanded,
            )
        }
    }
}

@Composable
private fun InfoWallAccordionExpandedContent(
    section: ContentSection,
    expanded: Boolean = false,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Opening fades in over 800ms while the height grows in 400ms, so the cards finish fading
        // after the size has settled. Closing runs the fade and the shrink together over 400ms.
        // The section title serves as the animation label.
        AnimatedVisibility(
            modifier = Modifier,
            visible = expanded,
            enter = fadeIn(
                animationSpec = tween(800)
            ).plus(
                expandVertically(
                    animationSpec = tween(400)
                )
            ),
            exit = fadeOut(
                animationSpec = tween(400)
            ).plus(
                shrinkVertically(
                    animationSpec = tween(400)
                )
            ),
            label = section.titleText,
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A divider comes before each card: one under the header, and none after the last
                // card. If the section has no cards, the open area is empty. Each card's tracking
                // uses the section title as its page name.
                for (card in section.cards) {
                    Divider(
                        color = LifeChurchTheme.colors.separator,
                    )
                    // Featured cards are inset 16dp; all others sit flush against the dividers.
                    ContentCardView(
                        modifier = Modifier.padding(
                            if (card.type == ContentCardType.FEATURED) 16.dp else 0.dp
                        ),
                        card = card,
                        trackingScreen = TrackingScreen.INFO_WALL_MENU,
                        trackingPage = section.titleText,
                        layout = CardViewLayout.Phone
                    )
                }
            }
        }
    }
}
