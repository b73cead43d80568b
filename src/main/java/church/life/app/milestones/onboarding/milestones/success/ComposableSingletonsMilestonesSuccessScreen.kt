/*
 * Keeps one composable lambda in a private var and returns it from a getter, so each call hands
 * back the lambda held in that var rather than building a new one.
 */
package church.life.app.milestones.onboarding.milestones.success

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import church.life.app.theme.LifeChurchTheme

@Suppress("ktlint", "detekt")
object `ComposableSingletons$MilestonesSuccessScreenKt` {
    // Success screen shown full size on the secondary canvas colour, with no-op callbacks.
    private var `lambda$-1645856064`: @Composable () -> Unit = {
        Column(modifier = Modifier.fillMaxSize().background(LifeChurchTheme.colors.canvas.secondary)) {
            // Every callback is an empty lambda, and modifier is passed as null.
            MilestonesSuccessScreen(
                savedAttendanceNumber = { },
                onShareAchievementTapped = { },
                onDoneTapped = { },
                modifier = null,
            )
        }
    }

    /**
     * The getter name has an underscore where the field name has a minus sign.
     */
    fun `getLambda$_1645856064$mobile_playRelease`(): @Composable () -> Unit {
        return `lambda$-1645856064`
    }
}
