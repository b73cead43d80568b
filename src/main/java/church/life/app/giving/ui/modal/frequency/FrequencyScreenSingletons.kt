/*
 * Holds one composable wrapper per frequency-screen lambda, each created untracked and only once,
 * with the same key that its lambda reports when tracing, so every composition reuses the same
 * instances.
 */
package church.life.app.giving.ui.modal.frequency

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import l0.f_2
import m0.c_2

/**
 * Wrapper for FrequencyScreen composable lambdas
 */
object `ComposableSingletons$FrequencyScreenKt` {
    internal val `lambda$1873891885`: Function3<c_2, Composer, Int, Any?> = composableLambdaInstance(
        1873891885,
        false,
        CustomFrequencyItemCardLambda
    )

    internal val `lambda$497142964`: Function3<Modifier, Composer, Int, Any?> = composableLambdaInstance(
        497142964,
        false,
        ChevronIconLambda
    )

    /**
     * Wraps the frequency screen sample that keeps its own selection state; it takes no scope,
     * hence Function2.
     */
    internal val `lambda$1788359548`: Function2<Composer, Int, Any?> = composableLambdaInstance(
        1788359548,
        false,
        FrequencyScreenLambda1788359548
    )

    internal val `lambda$181800072`: Function3<f_2, Composer, Int, Any?> = composableLambdaInstance(
        181800072,
        false,
        FrequencyItemPreviewLambda
    )
}
