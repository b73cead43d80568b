/*
 * Starts Smartlook session recording with wireframe rendering, but only when the current app
 * config turns it on.
 */
package church.life.app.util

import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.config.ConfigKey

import com.cyvazo.android.core.api.Smartlook
import com.cyvazo.android.core.video.annotation.RenderingMode

object SmartlookUtil {

    /**
     * The config is read as it stands at call time. If the flag changes later, nothing here runs
     * again unless this is called again.
     */
    fun initializeIfNeeded() {
        // Does nothing unless the smartlook_enabled config value is true.
        if (AppViewModel.model.stateFlow.value.config.bool(ConfigKey.smartlook_enabled)) {
            val instance = Smartlook.instance
            instance.preferences.projectKey = "YOUR_SMARTLOOK_PROJECT_KEY"
            // Preferences are set before start() so the session begins with them.
            Smartlook.instance.preferences.renderingMode = RenderingMode.WIREFRAME
            instance.start()
        }
    }
}
