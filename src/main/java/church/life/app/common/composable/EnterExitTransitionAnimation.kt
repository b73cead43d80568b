/*
 * Builds horizontal slide transitions with the same tween easing, one entering from the right and
 * one exiting to the left.
 */
package church.life.app.common.composable

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally

import androidx.compose.animation.core.FastOutSlowInEasing

/**
 * The offset lambda returns the full width, so content starts one width off the right edge.
 */
fun slideInFromRight(durationMillis: Int = 300): EnterTransition =
    slideInHorizontally(
        animationSpec = tween(
            durationMillis = durationMillis,
            easing = FastOutSlowInEasing
        )
    ) { it }

/**
 * The negative full width moves content entirely off the left edge.
 */
fun slideOutToLeft(durationMillis: Int = 300): ExitTransition =
    slideOutHorizontally(
        animationSpec = tween(
            durationMillis = durationMillis,
            easing = FastOutSlowInEasing
        )
    ) { -it }
