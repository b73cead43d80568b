/*
 * Shows the login onboarding screen. The activity picks the screen's mode from the "mode" intent
 * extra and reads from app config whether to show a simulated outage dialog. Back on the screen
 * finishes the activity.
 */
package church.life.app.account.loginOnboarding

import android.os.Bundle
import androidx.activity.compose.setContent
import church.life.app.account.loginOnboarding.model.LoginOnboardingMode
import church.life.app.account.loginOnboarding.view.LoginOnboardingScreen
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.viewmodel.appstate.AppState

class LoginOnboardingActivity: BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the data object's toString text selects WithMaybeLaterButton. A missing extra or
        // any other value falls back to Default.
        val mode = intent.extras?.getString("mode")
            .let { if (it == LoginOnboardingMode.WithMaybeLaterButton.toString()) LoginOnboardingMode.WithMaybeLaterButton
            else LoginOnboardingMode.Default }
        // The cast needs the current state to be an AppState at creation, or it throws
        // ClassCastException.
        val appState = AppViewModel.model.stateFlow.value as AppState
        val shouldSimulateRockOutage = appState.config.bool(ConfigKey.simulate_rock_profile_outage)

        setContent {
            LifeChurchTheme {
                LoginOnboardingScreen(
                    mode = mode,
                    isRockOutageDialogVisible = shouldSimulateRockOutage,
                    onBackClick = { finish() }
                )
            }
        }
    }
}
