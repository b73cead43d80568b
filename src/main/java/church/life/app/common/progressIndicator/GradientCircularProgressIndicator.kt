/*
 * Draws an endlessly spinning ring as a loading indicator. An infinite transition animates an
 * angle from 0 to 360, and the box is rotated by that angle while its circular border carries the
 * sweep gradient. With the default colors the ring fades from transparent into the secondary icon
 * color, so the spin shows as a moving tail.
 */
package church.life.app.common.progressIndicator

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import church.life.app.theme.LifeChurchTheme

/**
 * A ring of width 4 filled with a sweep of the colors, turned endlessly: one full turn takes
 * durationMillis.
 */
@Composable
fun GradientCircularProgressIndicator(
    size: Dp = 100.dp,
    colors: List<Color> = listOf(Color.Transparent, LifeChurchTheme.colors.icons.secondary),
    durationMillis: Int = 800,
) {
    // Linear easing keeps the speed constant, so the jump from 360 back to 0 lands on the same
    // angle and shows no seam. At 800 ms, one degree takes about 2.2 ms.
    val rotation by rememberInfiniteTransition().animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(tween(durationMillis, easing = LinearEasing)),
    )
    Box(
        modifier = Modifier
            .size(size)
            .rotate(rotation)
            .border(4.dp, Brush.sweepGradient(colors), CircleShape),
    )
}
