/*
 * Keeps the non-fatals settings in memory and in SettingsManager. updateSettings parses incoming
 * JSON and stores its string form, or clears both copies on null. getSettings reads the stored
 * string again on every call and overwrites the in-memory copy, so a stored value always wins over
 * the field.
 */
package com.instabug.library.internal.resolver;

import com.instabug.library.diagnostics.nonfatals.settings.NonFatalsSettings;
import com.instabug.library.settings.SettingsManager;
import com.instabug.library.util.InstabugSDKLogger;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONObject;

@Instrumented
public class NonFatalsResolver {

    /*------------- Constants & Variables -------------*/
    private static NonFatalsResolver instance = null;

    /*------------- Data -------------*/
    private volatile NonFatalsSettings settings;

    /**
     * Creates the singleton lazily; synchronized so that concurrent first calls create only one
     * instance.
     */
    public static synchronized NonFatalsResolver getInstance() {
        if (instance == null) {
            instance = new NonFatalsResolver();
        }

        return instance;
    }

    public void updateSettings(JSONObject rawSettings) {
        if (rawSettings == null) {
            // Clears both the in-memory value and the stored copy.
            settings = null;
            SettingsManager.getInstance().setNonFatalsFeatureSettings(null);
            return;
        }

        settings = parseSettings(rawSettings);
        // The stored string is the same JSON that was just parsed into the field, so the next
        // getSettings rebuilds its value from it.
        SettingsManager.getInstance().setNonFatalsFeatureSettings(JSONObjectInstrumentation.toString(rawSettings));
    }

    private NonFatalsSettings parseSettings(JSONObject rawNonFatalsSettings) {
        NonFatalsSettings settingsLocal = new NonFatalsSettings();
        settingsLocal.parse(rawNonFatalsSettings);
        return settingsLocal;
    }

    public NonFatalsSettings getSettings() {
        try {
            String serializedSettings = SettingsManager.getInstance().getNonFatalsFeatureSettings();
            // When nothing is stored, the last in-memory value is returned unchanged; after a null
            // update that value is null.
            if (serializedSettings != null) {
                NonFatalsSettings nonFatalsSettings = new NonFatalsSettings();
                nonFatalsSettings.fromJson(serializedSettings);
                settings = nonFatalsSettings;
            }
        } catch (Exception e) {
            InstabugSDKLogger.e("IBG-Core", "Something went wrong while getting NonFatals settings", e);
        }
        return settings;
    }
}
