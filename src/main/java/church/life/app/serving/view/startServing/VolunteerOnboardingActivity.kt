/*
 * Shows the Compose VolunteerOnboardingRoot screen inside LifeChurchTheme and hands it the
 * onboarding name from the launching intent.
 */
package church.life.app.serving.view.startServing

import android.os.Bundle
import androidx.activity.compose.setContent
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity

class VolunteerOnboardingActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the intent has no "onboarding_name" extra; passed on as it is.
        val onboardingName = intent.extras?.getString("onboarding_name")
        setContent {
            LifeChurchTheme {
                // The back callback finishes this activity, so leaving the onboarding returns to
                // whatever screen launched it.
                VolunteerOnboardingRoot(true, onboardingName, onBack = { finish() })
            }
        }
    }
}
