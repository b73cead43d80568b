/*
 * Holds the process-wide logging settings and reacts to disk-log level changes. The singleton's
 * constructor first creates the level listener, then loads any settings serialized in
 * SettingsManager. updateSettings replaces the in-memory settings and either persists the raw JSON
 * or clears it for null. It then pushes the disk log level to the listener, which forwards it to
 * InstabugSDKLogger. For level 0 the listener also queues a DataRetentionAction built over a
 * FileRetentionCollector as a worker-thread action.
 */
package com.instabug.library.internal.resolver;

import com.instabug.library.internal.dataretention.files.FileRetentionCollector;
import com.instabug.library.internal.orchestrator.ActionsOrchestrator;
import com.instabug.library.internal.orchestrator.DataRetentionAction;
import com.instabug.library.model.LoggingSettings;
import com.instabug.library.settings.SettingsManager;
import com.instabug.library.util.InstabugSDKLogger;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONObject;

@Instrumented
public class LoggingResolver {
    /*------------- Constants & Variables -------------*/

    private static LoggingResolver instance = null;
    /**
     * Set by initListener in the constructor, and built again by applyDiskLogLevel if it is found
     * null.
     */
    private OnDiskLoggingListener diskLoggingListener;

    /*------------- Data -------------*/

    private volatile LoggingSettings settings;

    /*------------- Constructors & Creation -------------*/

    private LoggingResolver() {
        initListener();
        loadCachedSettings();
    }

    /**
     * Synchronized so that concurrent first calls build only one instance and the constructor's
     * settings read runs once.
     */
    public static synchronized LoggingResolver getInstance() {
        if (instance == null) {
            instance = new LoggingResolver();
        }

        return instance;
    }

    private void loadCachedSettings() {
        try {
            // Only fills an empty field; when nothing is stored, settings stays null until
            // updateSettings runs.
            if (settings == null) {
                String serializedSettings = SettingsManager.getInstance().getLoggingFeatureSettings();

                if (serializedSettings != null) {
                    LoggingSettings loggingSettings = new LoggingSettings();
                    loggingSettings.fromJson(serializedSettings);
                    settings = loggingSettings;
                }
            }
        } catch (Exception e) {
            // A read or parse failure is logged and leaves settings null instead of failing
            // construction.
            InstabugSDKLogger.e("IBG-Core", e.toString(), e);
        }
    }

    /*------------- Handling Logic -------------*/
    private void initListener() {
        diskLoggingListener = new OnDiskLoggingListener() {
            @Override
            public void onLevelChanged(int level) {
                InstabugSDKLogger.onDiskLoggingLevelChanged(level);
                // on level 0, schedule a worker-thread action over the collected cache files
                if (level == 0) {
                    // A new FileRetentionCollector is created on every level-0 call, so each such
                    // call queues its own action.
                    ActionsOrchestrator.obtainOrchestrator()
                            .addWorkerThreadAction(new DataRetentionAction(FileRetentionCollector.create()))
                            .orchestrate();
                }
            }
        };
    }

    public void updateSettings(JSONObject rawSettings) {
        // A null config resets settings to a default LoggingSettings, not null. It also sends
        // level 0, which queues the retention action, and clears the stored copy.
        if (rawSettings == null) {
            settings = new LoggingSettings();
            applyDiskLogLevel(0);
            SettingsManager.getInstance().setLoggingFeatureSettings(null);
            return;
        }

        settings = parseSettings(rawSettings);
        // The raw JSON string is persisted, not the parsed object; loadCachedSettings rebuilds the
        // object from it with fromJson.
        SettingsManager.getInstance().setLoggingFeatureSettings(JSONObjectInstrumentation.toString(rawSettings));
        // Reading the volatile field once into a local keeps the null check and getDiskLogLevel on
        // the same object.
        LoggingSettings finalSettings = settings;

        if (finalSettings != null) {
            applyDiskLogLevel(finalSettings.getDiskLogLevel());
        }
    }

    private LoggingSettings parseSettings(JSONObject rawLoggingSettings) {
        LoggingSettings loggingSettings = new LoggingSettings();
        loggingSettings.parse(rawLoggingSettings);
        return loggingSettings;
    }

    private void applyDiskLogLevel(int level) {
        if (diskLoggingListener == null) {
            initListener();
        }
        diskLoggingListener.onLevelChanged(level);
    }

    /**
     * Returns null when no settings were stored at construction and updateSettings has not run
     * since.
     */
    public LoggingSettings getSettings() {
        return settings;
    }

    /*------------- Event Interfaces -------------*/
    public interface OnDiskLoggingListener {
        void onLevelChanged(int level);
    }
}
