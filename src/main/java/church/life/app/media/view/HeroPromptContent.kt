/*
 * Shows the hero login card with a fixed background image and a localized headline. Its button is
 * wired to onHeroCardLogInClick, which receives the card's title and button text.
 */
package church.life.app.media.view

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import church.life.app.R
import church.life.app.common.contentCard.HeroContentCardView

internal class HeroPromptContent(
    private val titleText: String,
    private val buttonText: String,
    private val context: Context,
    private val horizontalPadding: State<Dp>,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        val modifier =
            Modifier
                .padding(horizontal = horizontalPadding.value)
        val headerText = stringResource(R.string.login_prompt_headline)
        // The constructor values are copied into locals and used as the remember keys below.
        val context = context
        val titleText = titleText
        val buttonText = buttonText
        // The click lambda is rebuilt only when the context, title or button text changes.
        // Otherwise the card receives the same callback instance on every recomposition.
        val onButtonClick: () -> Unit = remember(context, titleText, buttonText) {
            { onHeroCardLogInClick(context, titleText, buttonText) }
        }
        HeroContentCardView(
            modifier,
            R.drawable.bg_loggin_prompt_1,
            headerText,
            titleText,
            buttonText,
            onClick = onButtonClick,
        )
    }
}
