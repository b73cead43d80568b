/*
 * Holds a composable lambda that fills the available space with the theme's secondary canvas
 * colour and places the intro screen at the top start of a column.
 */
package church.life.app.milestones.onboarding.autoCheckIn.intro

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import church.life.app.theme.LifeChurchTheme

object ComposableSingletonsAutoCheckInOnboardingIntroScreenKt {

    internal val `lambda$1919911312`: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(LifeChurchTheme.colors.canvas.secondary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Passes fixed arguments: true, two no-op lambdas and null, so any callback the screen
            // fires does nothing.
            AutoCheckInOnboardingIntroScreen(true, {}, {}, null)
        }
    }
}
