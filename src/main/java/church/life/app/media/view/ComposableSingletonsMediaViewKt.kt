/*
 * Keeps one shared composable lambda that renders MediaView with no arguments, created once under
 * the key repeated in its name.
 */
package church.life.app.media.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instance used by MediaView.
@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsMediaViewKt {
    internal val `lambda$893988207`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            893988207,
            false,
            @Composable {
                MediaView()
            },
        )
}
