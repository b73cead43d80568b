/*
 * Keeps one shared composable wrapper, keyed -1077647565 and created untracked, around
 * BaseModalSnackbarLambda so every read of the field yields the same instance.
 */
package church.life.app.giving.ui.modal

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds the composable lambdas of BaseModal as singletons.
 */
object `ComposableSingletons$BaseModalKt` {
    internal val `lambda$-1077647565`: Function3<SnackbarData, Composer, Int, Any?> = composableLambdaInstance(
        -1077647565,
        false,
        BaseModalSnackbarLambda
    )
}
