/*
 * Stores an empty composable and a lambda that renders the enter-name page with two default
 * InputWrapper values and three no-op callbacks.
 */
package church.life.app.account.view

import androidx.compose.runtime.Composable
import church.life.app.giving.model.InputWrapper

@Suppress("ClassName")
object ComposableSingletonsEnterNamePageKt {
    @Suppress("RedundantVisibilityModifier")
    internal val emptyContent: @Composable () -> Unit = {}

    @Suppress("RedundantVisibilityModifier")
    internal val enterNamePagePreview: @Composable () -> Unit = {
        EnterNamePage(emptyContent, InputWrapper(), InputWrapper(), {}, {}, {})
    }
}
