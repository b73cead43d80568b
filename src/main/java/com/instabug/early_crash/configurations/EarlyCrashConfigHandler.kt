/*
 * Reads the early-capture flag from a configuration JSON string and stores it through
 * EarlyCrashSettings. A missing key counts as false, a null config stores nothing, and a parse
 * error leaves the stored value unchanged and is reported.
 */
package com.instabug.early_crash.configurations

import com.instabug.commons.configurations.ConfigurationsHandler
import com.instabug.commons.logging.runOrReportError
import org.json.JSONObject

internal class EarlyCrashConfigHandler(
    private val configProvider: EarlyCrashSettings,
) : ConfigurationsHandler {
    override fun handleConfiguration(config: String?) {
        val enabled = runCatching {
            val fromJson = config?.let { JSONObject(it).optBoolean("an_crash_early_capture", false) }
            if (fromJson != null) {
                configProvider.setAvailable(fromJson)
            }
            fromJson
        }
        enabled.runOrReportError("Error while parsing early crashes config")
    }

    override fun migrateCurrentConfiguration() {
    }
}
