/*
 * Holds one composable lambda that shows AllowNotificationScreen, given two empty lambdas and
 * null, at the top of a full-size Column. The Column centers it horizontally on the theme's
 * secondary canvas color, and an internal getter exposes the lambda.
 */
package church.life.app.milestones.onboarding.common.screen.allowNotification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import church.life.app.theme.LifeChurchTheme

@Suppress("ktlint:standard:property-naming")
object ComposableSingletons {
    private var `lambda-1`: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxSize().background(LifeChurchTheme.colors.canvas.secondary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AllowNotificationScreen({}, {}, null)
        }
    }

    /**
     * Every read returns the same lambda instance, because the getter reads the private field
     * rather than building a new lambda.
     */
    internal val lambda_1306430689
        get() = `lambda-1`
}
