/*
 * Composes the login prompt area of the media list: a title block when the gated media experience
 * is on, and otherwise a title-and-button block for a signed-out user. Both flags are read-only
 * values fixed at construction, so the visible block changes only when a new instance is composed.
 * Each block fades and expands in, and fades and shrinks out.
 */
package church.life.app.media.view

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import church.life.app.R

/**
 * Shows the gated media prompt or the login prompt, depending on the user's state.
 */
internal class MediaLoginPromptContent(
    private val isGatedMediaExperience: Boolean,
    private val isUserLoggedIn: Boolean,
    private val context: Context,
    private val horizontalPadding: MutableState<Dp>,
) {
    @Composable
    fun invoke(
        scope: LazyItemScope,
    ) {
        // stringResource must be called inside composition, so both strings are resolved here and
        // then passed into the button block's content.
        val loginPromptMediaTitle = stringResource(R.string.login_prompt_media_title)
        val loginPromptButton = stringResource(R.string.login_prompt_button)
        // Visible only when the gated experience is on, whatever the login state.
        AnimatedVisibility(
            visible = isGatedMediaExperience,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically(),
            content = loginPromptTitle(context = context, horizontalPadding = horizontalPadding),
        )
        // This block never shows together with the one above. Gated shows only the title. Not
        // gated and signed out shows the buttons. Not gated and signed in shows neither block.
        AnimatedVisibility(
            visible = !isUserLoggedIn && !isGatedMediaExperience,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically(),
            content = loginPromptButtons(
                loginPromptMediaTitle = loginPromptMediaTitle,
                loginPromptButton = loginPromptButton,
                context = context,
                horizontalPadding = horizontalPadding,
            ),
        )
    }
}
