/*
 * Stores an empty composable and a lambda that renders the confirm-email page with two default
 * InputWrapper values and no-op callbacks.
 */
package church.life.app.account.view

import androidx.compose.runtime.Composable
import church.life.app.giving.model.InputWrapper

@Suppress("ClassName")
object ComposableSingletonsConfirmEmailPageKt {
    @Suppress("RedundantVisibilityModifier")
    internal val emptyContent: @Composable () -> Unit = {}

    @Suppress("RedundantVisibilityModifier")
    internal val confirmEmailPagePreview: @Composable () -> Unit = {
        ConfirmEmailPage(emptyContent, InputWrapper(), InputWrapper(), {}, {})
    }
}
