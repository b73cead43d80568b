package church.life.app.milestones.onboarding.milestones.intro

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import church.life.app.theme.LifeChurchTheme

@Suppress("ktlint", "detekt")
object `ComposableSingletons$MilestonesOnboardingIntroScreenKt` {
    // Intro screen shown full size on the secondary canvas colour, with no-op callbacks.
    private var `lambda$1131604073`: @Composable () -> Unit = {
        Column(modifier = Modifier.fillMaxSize().background(LifeChurchTheme.colors.canvas.secondary)) {
            // Not enrolled, auto check-in and its feature are off, and both callbacks do nothing.
            MilestonesOnboardingIntroScreen(
                hasEnrolled = false,
                isAutoCheckInEnabled = false,
                isAutoCheckInFeatureEnabled = false,
                onCloseClick = { },
                onMilestonesEnrolled = { },
                trackingScreen = null,
            )
        }
    }

    /**
     * Returns the same stored lambda on every call, so all callers share one instance.
     */
    fun `getLambda$1131604073$mobile_playRelease`(): @Composable () -> Unit {
        return `lambda$1131604073`
    }
}
