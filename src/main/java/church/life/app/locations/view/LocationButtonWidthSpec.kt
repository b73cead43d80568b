/*
 * Returns the Dp width animation spec for a Boolean transition: the call opens a replaceable
 * group, records a trace section if tracing is running, creates a spring, then closes the group
 * and returns that spring.
 */
package church.life.app.locations.view

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.Dp

/**
 * Spring spec for the location button's width transition.
 */
internal object LocationButtonWidthSpec :
    Function3<Transition.Segment<Boolean>, Composer, Int, FiniteAnimationSpec<Dp>> {
    override fun invoke(
        animateFloatState: Transition.Segment<Boolean>,
        composer: Composer,
        value: Int
    ): FiniteAnimationSpec<Dp> {
        // Must be closed by endReplaceableGroup on the single exit path below; leaving it open
        // would unbalance the composer's groups.
        composer.startReplaceableGroup(385696734)
        if (isTraceInProgress()) {
            traceEventStart(
                385696734,
                value,
                -1,
                "church.life.app.locations.view.SelectLocationWrapper.<anonymous> (SelectLocationModal.kt:287)"
            )
        }
        // No field of the segment is read, so widening and narrowing both use stiffness 200, the
        // same value the other Boolean specs here use.
        val spec = spring<Dp>(stiffness = 200f)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceableGroup()
        return spec
    }
}
