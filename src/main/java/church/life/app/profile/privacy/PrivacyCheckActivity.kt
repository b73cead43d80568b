/*
 * Resolves the screen mode from the launch extras, then shows PrivacyCheckView with the login
 * state it observes from the shared app state.
 */
package church.life.app.profile.privacy

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.profile.privacy.model.PrivacyPolicyScreenMode
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.util.PrivacyUtil
import church.life.app.viewmodel.AppViewModel

/**
 * Hosts PrivacyCheckView. Agreeing, or continuing without agreeing, runs the block that
 * PrivacyUtil holds for this check; back leaves it pending.
 */
class PrivacyCheckActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The mode comes as its toString() (Intents.toPrivacyCheck); anything else gives Default.
        val mode = listOf(PrivacyPolicyScreenMode.NoSkipAbility, PrivacyPolicyScreenMode.CanAgreeLater)
            .find { it.toString() == intent.extras?.getString("mode") } ?: PrivacyPolicyScreenMode.Default
        setContent {
            LifeChurchTheme {
                // The state is collected with the lifecycle, so a login or logout while the screen
                // is shown recomposes it with the new isLoggedIn.
                val appState by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
                // Both paths request finish before calling PrivacyUtil.resume(), so the check
                // screen is already on its way out when the held block runs.
                PrivacyCheckView(
                    mode = mode,
                    isLoggedIn = appState.account.isLoggedIn,
                    onBackClick = { finish() },
                    onAgree = {
                        finish()
                        PrivacyUtil.resume()
                    },
                    onContinue = {
                        finish()
                        PrivacyUtil.resume()
                    },
                )
            }
        }
    }
}
