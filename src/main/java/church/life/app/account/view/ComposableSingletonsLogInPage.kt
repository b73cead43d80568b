/*
 * Stores an empty composable and a lambda that renders the login page with one default
 * InputWrapper and three no-op callbacks.
 */
package church.life.app.account.view

import androidx.compose.runtime.Composable
import church.life.app.giving.model.InputWrapper

@Suppress("ClassName")
object ComposableSingletonsLogInPageKt {
    @Suppress("RedundantVisibilityModifier")
    internal val emptyContent: @Composable () -> Unit = {}

    @Suppress("RedundantVisibilityModifier")
    internal val logInPagePreview: @Composable () -> Unit = {
        LogInPage(emptyContent, InputWrapper(), {}, {}, {})
    }
}
