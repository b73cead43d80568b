/*
 * Holds two composable lambdas as fields of one object, so each is created once and reused. One
 * wraps CheckInOnboardingView in a box on the secondary canvas colour, fed with the onboarding
 * message and background image. The other is the bold log-in button label in the primary button
 * text colour, written for a RowScope.
 */
package church.life.app.checkin.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import church.life.app.R
import church.life.app.theme.LifeChurchTheme

// Shared composable lambdas of the check-in onboarding screen
internal object ComposableSingletonsCheckInOnboardingView {

    // Onboarding view on the secondary canvas colour, with no-op actions
    val onboardingPreviewContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier.background(LifeChurchTheme.colors.canvas.secondary)
        ) {
            // Arguments are positional: the message text, the drawable resource id, then two
            // callbacks that are left empty here.
            CheckInOnboardingView(
                stringResource(R.string.check_in_onboarding_message),
                R.drawable.bg_chech_in_onboarding,
                {},
                {}
            )
        }
    }

    // Label of the log-in button
    val logInButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.log_in),
            color = LifeChurchTheme.colors.buttons.primary.text,
            style = LifeChurchTheme.typography.body.copy(fontWeight = FontWeight.Bold)
        )
    }
}
