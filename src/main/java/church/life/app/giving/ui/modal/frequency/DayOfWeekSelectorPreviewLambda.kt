/*
 * Shows DayOfWeekSelectorPreview inside the layout scope it receives, without using the scope
 * itself.
 */
package church.life.app.giving.ui.modal.frequency

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import l0.f_2

/**
 * Singleton lambda for DayOfWeekSelector preview
 */
internal object DayOfWeekSelectorPreviewLambda: Function3<f_2, Composer, Int, Unit> {
    override fun invoke(layoutScope: f_2, composer: Composer, changed: Int) {
        // The scope's bits are never filled in, so the body is skipped only when the caller's
        // flags under mask 17 equal 16 and the composer is skipping.
        if ((changed and 17) == 16 && composer.skipping) composer.skipToGroupEnd()
        else {
            if (isTraceInProgress()) traceEventStart(
                -300403838,
                changed,
                -1,
                "church.life.app.giving.ui.modal.frequency.ComposableSingletons\$DayOfWeekSelectorKt.lambda${'$'}-300403838.<anonymous> (DayOfWeekSelector.kt:131)"
            )

            DayOfWeekSelectorPreview(composer, 0)
            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
