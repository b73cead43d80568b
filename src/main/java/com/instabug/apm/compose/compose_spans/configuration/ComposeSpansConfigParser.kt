/*
 * Reads the compose-spans section of a configuration JSON and writes the result into the
 * configuration provider. If the section is missing, the provider is reset. If it is present, the
 * feature flag is set, and then the provider is either reset or given the custom-layout flag and
 * the two limits.
 */
package com.instabug.apm.compose.compose_spans.configuration

import com.instabug.apm.configuration.ConfigurationListener
import com.instabug.apm.logger.APMLogger
import com.instabug.library.core.InstabugCore
import com.instabug.library.util.InstabugSDKLogger
import com.instabug.library.util.extenstions.constructErrorMessage
import org.json.JSONObject

private const val COMPOSABLE_TRACING_ENABLED = "enabled"
private const val COMPOSABLES = "composables"
private const val STORE_LIMIT = "store_limit"
private const val REQUEST_LIMIT = "limit_per_request"
private const val CUSTOM_IBG_COMPOSE_LAYOUT_ENABLED = "custom_ibg_compose_layout_enabled"

class ComposeSpansConfigParser(
    private val provider: ComposeConfigurationProvider
) : ConfigurationListener {

    override fun applyConfiguration(jsonObject: JSONObject?) {
        try {
            // A null configuration leaves the provider untouched.
            if (jsonObject != null) {
                if (jsonObject.has(COMPOSABLES)) applyComposablesConfig(jsonObject)
                else handleNullConfig()
            }
        } catch (t: Throwable) {
            val msg = constructErrorMessage(null, t)
            InstabugCore.reportError(t, msg)
            InstabugSDKLogger.e("IBG-Core", msg, t)

        }
    }

    private fun handleNullConfig() {
        APMLogger.logSDKProtected("Can't parse compose spans configurations, object is null.")
        reset()
    }

    private fun applyLimits(section: JSONObject) {
        // Missing keys fall back to an enabled custom layout, a request limit of 200 and a store
        // limit of 1000.
        provider.composeCustomLayoutBEEnabled = section.optBoolean(CUSTOM_IBG_COMPOSE_LAYOUT_ENABLED,true)
        provider.setRequestLimit(section.optInt(REQUEST_LIMIT, 200))
        provider.setStoreLimit(section.optInt(STORE_LIMIT, 1000))
    }
    private fun applyComposablesConfig(jsonObject: JSONObject) {
        // If the value under the key is not a JSON object, the method returns and the provider is
        // left unchanged.
        val section = jsonObject.optJSONObject(COMPOSABLES) ?: return

        val enabled = section.optBoolean(COMPOSABLE_TRACING_ENABLED, false)
        provider.featureEnabled = enabled

        // When the feature is disabled, the limits are not read and the provider is reset instead.
        if (!enabled) reset()
        else applyLimits(section)
    }

    override fun reset() {
        provider.reset()
    }

}
