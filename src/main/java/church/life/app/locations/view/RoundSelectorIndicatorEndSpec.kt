/*
 * Provides the Dp animation spec for an Int-keyed transition of the indicator's end edge: inside a
 * replaceable group, with an optional trace section, it builds a fixed-length tween and returns it
 * after closing the group.
 */
package church.life.app.locations.view

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.Dp

/**
 * Tween spec for the end edge of the round selector indicator.
 */
internal object RoundSelectorIndicatorEndSpec :
    Function3<Transition.Segment<Int>, Composer, Int, FiniteAnimationSpec<Dp>> {
    override fun invoke(
        animateFloatState: Transition.Segment<Int>,
        composer: Composer,
        value: Int
    ): FiniteAnimationSpec<Dp> {
        // Balanced by endReplaceableGroup before the return; the body has no branch that skips the
        // close.
        composer.startReplaceableGroup(-1894503335)
        if (isTraceInProgress()) {
            traceEventStart(
                -1894503335,
                value,
                -1,
                "church.life.app.locations.view.RoundSelectorIndicator.<anonymous> (ServiceTimesCardView.kt:347)"
            )
        }
        // The segment's initial and target states are not read, so a move from 0 to 2 takes the
        // same 300 ms as a move from 2 to 1, whatever the distance.
        val spec = tween<Dp>(durationMillis = 300)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceableGroup()
        return spec
    }
}
