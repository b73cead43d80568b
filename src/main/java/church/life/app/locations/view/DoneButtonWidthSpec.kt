/*
 * Supplies the Dp animation spec for a Boolean transition: each call opens a replaceable
 * composition group, records a trace section only while tracing is on, builds a spring and closes
 * the group before handing the spec back.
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
 * Spring spec for the done button's width transition.
 */
internal object DoneButtonWidthSpec :
    Function3<Transition.Segment<Boolean>, Composer, Int, FiniteAnimationSpec<Dp>> {
    override fun invoke(
        animateFloatState: Transition.Segment<Boolean>,
        composer: Composer,
        value: Int
    ): FiniteAnimationSpec<Dp> {
        // Paired with endReplaceableGroup below; the method has no early return, so every call
        // that opens the group also closes it.
        composer.startReplaceableGroup(-994190671)
        if (isTraceInProgress()) {
            traceEventStart(
                -994190671,
                value,
                -1,
                "church.life.app.locations.view.SelectLocationWrapper.<anonymous> (SelectLocationModal.kt:313)"
            )
        }
        // The segment is not read, so both the false-to-true and the true-to-false change animate
        // with this one spring of stiffness 200.
        val spec = spring<Dp>(stiffness = 200f)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceableGroup()
        return spec
    }
}
