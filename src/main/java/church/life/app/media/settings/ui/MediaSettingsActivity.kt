/*
 * Hosts the media settings screen. On creation it sets themed Compose content that logs a screen
 * view and renders MediaSettingsView against a single view model held as a field.
 */
package church.life.app.media.settings.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import church.life.app.media.settings.viewmodel.MediaSettingsViewModel
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackScreenView

class MediaSettingsActivity : BaseAppCompatActivity() {

    private val mediaSettingsViewModel: MediaSettingsViewModel = MediaSettingsViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LifeChurchTheme {
                // Keyed on Unit, so the screen view is logged once when this composition first
                // starts, not on each recomposition.
                LaunchedEffect(Unit) {
                    TrackingUtil.trackScreenView(TrackingScreen.MEDIA_SETTINGS, this@MediaSettingsActivity::class.java.simpleName)
                }
                // The trailing callback closes the activity.
                MediaSettingsView(mediaSettingsViewModel) {
                    finish()
                }
            }
        }
    }
}
