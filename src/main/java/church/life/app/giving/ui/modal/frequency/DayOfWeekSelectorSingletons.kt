/*
 * Keeps a single composable wrapper, keyed -300403838 and created untracked, around
 * DayOfWeekSelectorPreviewLambda, so callers share one instance across compositions.
 */
package church.life.app.giving.ui.modal.frequency

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import l0.f_2

/**
 * Wrapper for DayOfWeekSelector composable lambdas
 */
object `ComposableSingletons$DayOfWeekSelectorKt` {
    internal val `lambda$-300403838`: Function3<f_2, Composer, Int, Any?> = composableLambdaInstance(
        -300403838,
        false,
        DayOfWeekSelectorPreviewLambda
    )
}
