/*
 * Renders FrequencyItemPreview inside a box scope it otherwise ignores, skipping when the caller's
 * flags under mask 17 equal 16 and the composer is skipping.
 */
package church.life.app.giving.ui.modal.frequency

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Singleton lambda for FrequencyItem preview
 */
internal object FrequencyItemPreviewLambda: Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(layoutScope: BoxScope, composer: Composer, changed: Int) {
        if ((changed and 17) == 16 && composer.skipping) composer.skipToGroupEnd()
        else {
            if (isTraceInProgress()) traceEventStart(
                181800072,
                changed,
                -1,
                "church.life.app.giving.ui.modal.frequency.ComposableSingletons\$FrequencyScreenKt.lambda${'$'}181800072.<anonymous> (FrequencyScreen.kt:422)"
            )

            (@Composable { FrequencyItemPreview() } as (Composer, Int) -> Unit)(composer, 0)

            // The end event runs under the same trace check as the start, so the two stay paired.
            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
