/*
 * Starts the Smartlook session recorder only when the current app configuration enables it. The
 * flag is read from the latest value of AppViewModel's state, so it reflects whatever config has
 * loaded at call time.
 */
package church.life.app.util;

import church.life.app.viewmodel.AppViewModel;
import church.life.lccommon.model.config.ConfigKey;
import church.life.lccommon.viewmodel.appstate.AppState;

import com.cyvazo.android.core.api.Smartlook;
import com.cyvazo.android.core.video.annotation.RenderingMode;

public final class SmartlookUtil {

    public static final SmartlookUtil INSTANCE = new SmartlookUtil();
    public static final int $stable = 0;

    private SmartlookUtil() {
    }

    public final void initializeIfNeeded() {
        // When the flag is false, nothing is configured or started.
        if (((AppState) AppViewModel.INSTANCE.getModel().getStateFlow().getValue()).getConfig().bool(ConfigKey.smartlook_enabled)) {
            Smartlook.Companion companion = Smartlook.Companion;
            Smartlook instance = companion.getInstance();
            instance.getPreferences().setProjectKey("YOUR_SMARTLOOK_PROJECT_KEY");
            // The project key and the wireframe rendering mode are both set on the shared instance
            // before start() is called.
            companion.getInstance().getPreferences().setRenderingMode(RenderingMode.WIREFRAME);
            instance.start();
        }
    }
}
