package church.life.app.milestones.onboarding.common.screen.allowLocation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import church.life.app.theme.LifeChurchTheme

object ComposableSingletonsAllowLocationScreenKt {
    /**
     * One shared lambda instance, so every caller reuses it. It fills the available space with the
     * secondary canvas color behind the screen.
     */
    internal val allowLocationScreenContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = LifeChurchTheme.colors.canvas.secondary,
                )
        ) {
            // The inputs are fixed. Auto check-in is off, and back and next are remembered no-op
            // lambdas, so the same instances survive recomposition and taps do nothing.
            AllowLocationScreen(
                isAutoCheckInEnabled = false,
                onBackClick = remember { {} },
                onNext = remember { {} },
                null
            )
        }
    }
}
