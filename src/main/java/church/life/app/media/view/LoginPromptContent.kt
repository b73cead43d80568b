/*
 * Shows the media login card, padded horizontally from State and by 16 dp at the bottom. It is
 * given two click callbacks, and each one receives the context.
 */
package church.life.app.media.view

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class LoginPromptContent(
    private val context: Context,
    private val horizontalPadding: State<Dp>,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        val modifier =
            Modifier
                .padding(horizontal = horizontalPadding.value)
                .padding(bottom = 16.dp)
        val context = context
        // Both click lambdas are remembered with the context as the key, so MediaLoginCardView
        // receives the same instances until the context changes.
        val logInToContinueClick: () -> Unit = remember(context) {
            { onLogInToContinueClick(context) }
        }
        val moreWaysToWatchClick: () -> Unit = remember(context) {
            { onMoreWaysToWatchClick(context) }
        }
        MediaLoginCardView(
            modifier,
            logInToContinueClick,
            moreWaysToWatchClick,
        )
    }
}
