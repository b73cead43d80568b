/*
 * Keeps shared composable lambdas for the account page: an empty slot, the page rendered with
 * placeholder inputs, and that rendering wrapped in a modal.
 */
package church.life.app.account.view

import androidx.compose.runtime.Composable
import church.life.app.giving.model.InputWrapper
import church.life.app.giving.ui.modal.ModalContent
import church.life.app.theme.LifeChurchTheme

@Suppress("ClassName")
object ComposableSingletonsAccountPageKt {
    @Suppress("RedundantVisibilityModifier")
    internal val emptyContent: @Composable () -> Unit = {}

    @Suppress("RedundantVisibilityModifier")
    internal val accountPagePreview: @Composable () -> Unit = {
        AccountPage(emptyContent, InputWrapper(), {}, "1", {}, {}, {})
    }

    @Suppress("RedundantVisibilityModifier")
    internal val accountPageModal: @Composable () -> Unit = {
        ModalContent(
            backgroundColor = LifeChurchTheme.colors.canvas.primary,
            content = accountPagePreview,
        )
    }
}
