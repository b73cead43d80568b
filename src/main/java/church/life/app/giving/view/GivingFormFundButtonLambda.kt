/*
 * Supplies composable content that draws nothing and only emits optional trace markers.
 */
package church.life.app.giving.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Empty composable content used by the fund button.
internal object GivingFormFundButtonLambda : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The low two bits equal to 2 mean no parameter changed. If the composer is also skipping,
        // the whole group is skipped.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Start and end trace calls are made only while tracing is on, and nothing is emitted
            // between them.
            if (isTraceInProgress()) {
                traceEventStart(-1637642535, changed, -1, "church.life.app.giving.view.ComposableSingletons\$GivingFormFundButtonKt.lambda\$-1637642535.<anonymous> (GivingFormFundButton.kt:61)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
