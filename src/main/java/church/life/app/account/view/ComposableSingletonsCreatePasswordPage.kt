/*
 * Stores an empty composable and a lambda that renders the create-password page with a default
 * CreatePasswordUIState and no-op callbacks.
 */
package church.life.app.account.view

import androidx.compose.runtime.Composable
import church.life.app.account.model.CreatePasswordUIState

@Suppress("ClassName")
object ComposableSingletonsCreatePasswordPageKt {
    @Suppress("RedundantVisibilityModifier")
    internal val emptyContent: @Composable () -> Unit = {}

    @Suppress("RedundantVisibilityModifier")
    internal val createPasswordPagePreview: @Composable () -> Unit = {
        CreatePasswordPage(emptyContent, CreatePasswordUIState(), {}, {})
    }
}
