/*
 * Provides the Dp animation spec for an Int-keyed transition of the indicator's start edge: it
 * opens a replaceable group, optionally traces, builds a 300 ms tween, closes the group and
 * returns the tween.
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
 * Tween spec for the start edge of the round selector indicator.
 */
internal object RoundSelectorIndicatorStartSpec :
    Function3<Transition.Segment<Int>, Composer, Int, FiniteAnimationSpec<Dp>> {
    override fun invoke(
        animateFloatState: Transition.Segment<Int>,
        composer: Composer,
        value: Int
    ): FiniteAnimationSpec<Dp> {
        // Closed by endReplaceableGroup on the only exit path, keeping the composer's group
        // nesting intact.
        composer.startReplaceableGroup(-1036519840)
        if (isTraceInProgress()) {
            traceEventStart(
                -1036519840,
                value,
                -1,
                "church.life.app.locations.view.RoundSelectorIndicator.<anonymous> (ServiceTimesCardView.kt:341)"
            )
        }
        // Matches the 300 ms of RoundSelectorIndicatorEndSpec, so both edges, animated over the
        // same segment, take equal time; the segment's states do not change the duration.
        val spec = tween<Dp>(durationMillis = 300)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceableGroup()
        return spec
    }
}
