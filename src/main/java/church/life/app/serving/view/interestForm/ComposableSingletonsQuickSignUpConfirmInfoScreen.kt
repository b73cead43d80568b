/*
 * Holds a fixed composable lambda that fills the screen with a column on the theme's secondary
 * canvas color. Inside that column it renders QuickSignUpConfirmInfoScreen with hard-coded sample
 * values, so the screen can be drawn without real user data.
 */
package church.life.app.serving.view.interestForm

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import church.life.app.R
import church.life.app.theme.LifeChurchTheme

/**
 * Preview content of the confirm info screen, filled with sample user data.
 */
internal object ComposableSingletonsQuickSignUpConfirmInfoScreen {
    /**
     * Stored as a val on an object, so every caller gets the same lambda instance rather than a
     * new one per use.
     */
    internal val confirmInfoPreview: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxSize().background(color = LifeChurchTheme.colors.canvas.secondary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Arguments are positional, so their order must match the screen's parameter list; the
            // four empty lambdas make every callback do nothing.
            QuickSignUpConfirmInfoScreen(
                true,
                ServingUserInfoParams(
                    avatarUrl = null,
                    fullName = "Jane Doe",
                    phoneNumber = "(555)010-0199",
                    email = "jane.doe@mail.example",
                    birthDate = "03/20/1999",
                ),
                null,
                WarningType.Default,
                stringResource(R.string.button_next),
                true,
                false,
                false,
                { },
                { },
                { },
                { },
            )
        }
    }
}
