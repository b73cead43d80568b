/*
 * Yields the Dp spacing animation spec for a Boolean transition: each call opens a replaceable
 * group, adds a trace section when tracing is on, builds a spring and closes the group before
 * returning it.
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
 * Spring spec for the spacing transition between the buttons.
 */
internal object SpacedBySpec :
    Function3<Transition.Segment<Boolean>, Composer, Int, FiniteAnimationSpec<Dp>> {
    override fun invoke(
        animateFloatState: Transition.Segment<Boolean>,
        composer: Composer,
        value: Int
    ): FiniteAnimationSpec<Dp> {
        // Closed by endReplaceableGroup just before the return; the method has one path, so
        // opening and closing always pair.
        composer.startReplaceableGroup(1178603582)
        if (isTraceInProgress()) {
            traceEventStart(
                1178603582,
                value,
                -1,
                "church.life.app.locations.view.SelectLocationWrapper.<anonymous> (SelectLocationModal.kt:325)"
            )
        }
        // The segment goes unread, so spacing grows and shrinks with the same stiffness 200 spring
        // used for the button widths.
        val spec = spring<Dp>(stiffness = 200f)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceableGroup()
        return spec
    }
}
