/*
 * Holds fixed composable content that shows sample badges. The first lambda draws a Row with two
 * AchievementBadgeView instances side by side; they share size, stroke and colors and differ only
 * in earned state and percentage. The second lambda draws a Row with one BadgeItem at 34 of 50
 * points. Each lambda is stored in a val, so every access returns the same lambda object instead
 * of building a new one.
 */
package church.life.app.milestones.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import church.life.app.theme.LifeChurchTheme

object ComposableSingletons {
    object AchievementBadgeViewKt {

        internal val `lambda$-1683979902`: @Composable () -> Unit =
            {
                Row(
                    Modifier
                        .background(LifeChurchTheme.colors.canvas.secondary),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // This badge is unearned and gets a fractional percentage of 0.6f, which sets
                    // it against the earned badge next to it.
                    AchievementBadgeView(
                        modifier = Modifier.size(96.dp),
                        earned = false,
                        text = "",
                        animated = false,
                        percentage = 0.6f,
                        developerMode = false,
                        stroke = 5.dp,

                        progressColor = Color.Companion.k(),
                        wellColor = Color(0x801C70C9),
                    )

                    // This badge is earned and passes null for percentage, so it shows the earned
                    // case with no progress value.
                    AchievementBadgeView(
                        modifier = Modifier.size(96.dp),
                        earned = true,
                        text = "",
                        animated = false,
                        percentage = null,
                        developerMode = false,
                        stroke = 5.dp,

                        progressColor = Color.Companion.k(),
                        wellColor = Color(0x801C70C9),
                    )
                }
            }
    }

    object BadgeItemKt {

        internal val `lambda$-1521157646`: @Composable () -> Unit =
            {
                Row(
                    Modifier
                        .background(LifeChurchTheme.colors.canvas.primary),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // 96.dp and false are positional arguments after the named modifier, so they
                    // bind to BadgeItem's second and third parameters in declaration order;
                    // reordering that signature would silently change their meaning.
                    BadgeItem(
                        modifier = Modifier.width(140.dp),
                        96.dp,
                        false,
                        currentPoints = 34,
                        maxPoints = 50,
                        earned = true,
                        badgeTitle = "Attend 50",
                        onClick = {},
                        colorString = "#68187d",
                        imageUrl = "",
                        animated = false,
                    )
                }
            }
    }
}
