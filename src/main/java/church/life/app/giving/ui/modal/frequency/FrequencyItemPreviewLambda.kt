package church.life.app.giving.ui.modal.frequency

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import l0.f_2

/**
 * Singleton lambda for FrequencyItem preview
 */
internal object FrequencyItemPreviewLambda: Function3<f_2, Composer, Int, Unit> {
    /**
     * layoutScope is not compared, so the skip check uses only the caller's flags and the
     * composer's skipping state.
     */
    override fun invoke(layoutScope: f_2, composer: Composer, changed: Int) {
        if ((changed and 17) == 16 && composer.skipping) composer.skipToGroupEnd()
        else {
            if (isTraceInProgress()) traceEventStart(
                181800072,
                changed,
                -1,
                "church.life.app.giving.ui.modal.frequency.ComposableSingletons\$FrequencyScreenKt.lambda${'$'}181800072.<anonymous> (FrequencyScreen.kt:422)"
            )

            // Passes 0, giving the preview no change flags for its arguments.
            FrequencyItemPreview(composer, 0)

            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
