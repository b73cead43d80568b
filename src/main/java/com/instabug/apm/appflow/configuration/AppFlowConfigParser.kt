/*
 * Turns the server configuration JSON into stored app flow settings. handleConfiguration sends a
 * present "traces" entry to handleTraces, which stores the enabled flag. It then either resets
 * every setting or copies the limits through applyConfiguration. A configuration without "traces"
 * resets the settings, while a null configuration changes nothing. Any exception thrown while
 * parsing is reported and logged, not passed on to the caller.
 */
package com.instabug.apm.appflow.configuration

import com.instabug.apm.configuration.ConfigurationListener
import com.instabug.apm.logger.APMLogger
import com.instabug.library.core.InstabugCore
import com.instabug.library.util.InstabugSDKLogger
import com.instabug.library.util.extenstions.constructErrorMessage
import org.json.JSONObject

internal class AppFlowConfigParser(
    private val configurationProvider: AppFlowConfiguration,
) : ConfigurationListener {
    override fun handleConfiguration(configuration: JSONObject?) {
        // A null payload returns before any reset, so the settings already stored stay as they
        // are.
        configuration ?: return
        runCatching {
            if (configuration.has("traces")) {
                handleTraces(configuration)
            } else {
                handleNullConfiguration()
            }
        }.onFailure {
            val msg = constructErrorMessage(null, it)
            InstabugCore.reportError(it, msg)
            InstabugSDKLogger.e("IBG-Core", msg, it)
        }
    }

    private fun handleNullConfiguration() {
        APMLogger.logSDKProtected("Can't parse app flow configurations, object is null.")
        reset()
    }

    private fun handleTraces(configuration: JSONObject) {
        // If "traces" exists but is not a JSON object, nothing is stored or reset.
        val tracesObj = configuration.optJSONObject("traces") ?: return
        val isTracesEnabledFromConfig = tracesObj.optBoolean("enabled", false)

        configurationProvider.setFeatureEnabled(isTracesEnabledFromConfig)
        // When disabled, reset clears every setting, including the flag just written, so no old
        // limits stay stored.
        if (!isTracesEnabledFromConfig) {
            reset()
        } else {
            applyConfiguration(tracesObj)
        }
    }

    private fun applyConfiguration(obj: JSONObject) {
        // Missing keys fall back to the same defaults PreferenceAppFlowConfiguration uses. For
        // example, a traces object holding only enabled=true stores a request limit of 200 and a
        // store limit of 1000.
        val attributesEnabled = obj.optBoolean("attributes_enabled", true)
        val limitPerRequest = obj.optInt("limit_per_request", 200)
        val storeLimit = obj.optInt("store_limit", 1000)
        val attributesStoreLimit = obj.optInt("store_attributes_limit", 5)
        val idlingTimeThresholdMs = obj.optInt("idling_time_threshold_ms", 60_000)
        configurationProvider.setAttributesEnabled(attributesEnabled)
        configurationProvider.setRequestLimit(limitPerRequest)
        configurationProvider.setStoreLimit(storeLimit)
        configurationProvider.setAttributesStoreLimit(attributesStoreLimit)
        configurationProvider.setIdlingTimeThresholdMs(idlingTimeThresholdMs)
    }

    override fun reset() {
        configurationProvider.reset()
    }
}
