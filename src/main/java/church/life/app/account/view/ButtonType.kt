/*
 * Maps each sign-in button variant to its border colour, icon, label and text colour, drawn from
 * LifeChurchTheme and app resources. Callers read the getters of one constant to style one button;
 * nothing is stored between calls.
 */
package church.life.app.account.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import church.life.app.R
import church.life.app.theme.LifeChurchTheme

/**
 * Each getter is composable and must run during composition, because it reads the theme or app
 * resources.
 */
internal enum class ButtonType {
    GOOGLE,
    FACEBOOK,
    EMAIL;

    // GOOGLE and FACEBOOK share the secondary button stroke. EMAIL uses action blue for its
    // border, the same as its text.
    @Composable
    fun getBorderColor(): Color = when (this) {
        GOOGLE, FACEBOOK -> LifeChurchTheme.colors.buttons.secondary.stroke
        EMAIL -> LifeChurchTheme.colors.utility.actionBlue
    }

    // Email has no icon, so null is returned for it
    @Composable
    fun getIcon(): Painter? = when (this) {
        // The else branch leaves any constant without its own line iconless. The other getters
        // list every constant, so adding a constant fails to compile there until it is added.
        GOOGLE -> painterResource(R.drawable.google_icon)
        FACEBOOK -> painterResource(R.drawable.facebook_icon)
        else -> null
    }

    /**
     * Text comes from string resources, so it follows the current locale.
     */
    @Composable
    fun getText(): String = when (this) {
        GOOGLE -> stringResource(R.string.continue_with_google)
        FACEBOOK -> stringResource(R.string.continue_with_facebook)
        EMAIL -> stringResource(R.string.continue_with_email)
    }

    /**
     * GOOGLE and FACEBOOK use the primary text color. EMAIL text matches its action blue border.
     */
    @Composable
    fun getTextColor(): Color = when (this) {
        GOOGLE, FACEBOOK -> LifeChurchTheme.colors.text.primary
        EMAIL -> LifeChurchTheme.colors.utility.actionBlue
    }
}
