/*
 * Gives the Float alpha animation spec for a Boolean transition: each call wraps the work in a
 * replaceable group, adds a trace section when tracing is active, then returns a spring built
 * inside that group.
 */
package church.life.app.locations.view

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Spring spec for the location button text's alpha transition.
 */
internal object LocationButtonTextAlphaSpec :
    Function3<Transition.Segment<Boolean>, Composer, Int, FiniteAnimationSpec<Float>> {
    override fun invoke(
        animateFloatState: Transition.Segment<Boolean>,
        composer: Composer,
        value: Int
    ): FiniteAnimationSpec<Float> {
        // The same key opens this group and the trace section, and endReplaceableGroup must run
        // before the return to keep the group balanced.
        composer.startReplaceableGroup(-643076379)
        if (isTraceInProgress()) {
            traceEventStart(
                -643076379,
                value,
                -1,
                "church.life.app.locations.view.SelectLocationWrapper.<anonymous> (SelectLocationModal.kt:301)"
            )
        }
        // With the segment ignored, fading in and fading out use an identical spring of stiffness
        // 200.
        val spec = spring<Float>(stiffness = 200f)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceableGroup()
        return spec
    }
}
