/*
 * Picks the settings mode from the shared app state and shows SettingsView with it. The state is
 * collected with the lifecycle, so the mode follows state changes while the screen is shown.
 */
package church.life.app.profile.settings

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.appstate.isAutoCheckInEnabled

/**
 * App settings (Intents.toAppSettings). Auto check-in users get its permission section; other
 * milestones users get the milestones section.
 */
class AppSettingsActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LifeChurchTheme {
                val appState by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
                // The order decides the result: a user with auto check-in enabled who is also
                // enrolled in milestones gets WithAutoCheckInSection only, with no milestones
                // section.
                val mode = when {
                    appState.isAutoCheckInEnabled -> SettingsMode.WithAutoCheckInSection
                    appState.milestones.hasEnrolled -> SettingsMode.WithMilestonesSection
                    else -> SettingsMode.Default
                }
                SettingsView(mode = mode, onBackClick = { finish() })
            }
        }
    }
}
