/*
 * Renders CustomFrequencyItemCard with null as its first argument, ignoring the item scope it is
 * handed.
 */
package church.life.app.giving.ui.modal.frequency

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import m0.c_2

/**
 * Lambda for CustomFrequencyItemCard
 */
internal object CustomFrequencyItemCardLambda: Function3<c_2, Composer, Int, Unit> {
    override fun invoke(itemScope: c_2, composer: Composer, changed: Int) {
        // No change bits are computed for the scope, so skipping depends only on the caller's
        // flags: a masked value of 16 plus a skipping composer ends the group early.
        if ((changed and 17) == 16 && composer.skipping) composer.skipToGroupEnd()
        else {
            if (isTraceInProgress()) traceEventStart(
                1873891885,
                changed,
                -1,
                "church.life.app.giving.ui.modal.frequency.ComposableSingletons\$FrequencyScreenKt.lambda${'$'}1873891885.<anonymous> (FrequencyScreen.kt:146)"
            )

            CustomFrequencyItemCard(null, composer, 0, 1)

            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
