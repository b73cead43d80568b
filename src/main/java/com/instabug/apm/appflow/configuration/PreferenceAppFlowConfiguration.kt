/*
 * Persists app flow settings in preferences. Each setting is a property built by
 * PreferencePropertyFactory from a Key constant and a default, and a private var delegates its
 * reads and writes to that property. Request and store limits pass through LimitConstraintApplier
 * on read, while the other values come back as stored. enabled combines the stored flag with the
 * APM-wide switch, and reset clears all six stored properties.
 */
package com.instabug.apm.appflow.configuration

import com.instabug.apm.configuration.ApmConfig
import com.instabug.apm.configuration.PreferencePropertyFactory
import com.instabug.library.util.LimitConstraintApplier

internal class PreferenceAppFlowConfiguration(
    private val apmConfigurationProvider: ApmConfig,
    private val limitApplier: LimitConstraintApplier,
    preferencePropertyFactory: PreferencePropertyFactory,
) : AppFlowConfiguration {
    /**
     * Defaults match the parser's fallbacks: feature off, attributes on, 200 per request, 1000
     * stored, 5 attributes, and a 60,000 ms idling threshold.
     */
    private val featureEnabled = preferencePropertyFactory.create(Key.FEATURE_ENABLED, false)
    private val attributesEnabled = preferencePropertyFactory.create(Key.ATTRIBUTES_ENABLED, true)
    private val requestLimit = preferencePropertyFactory.create(Key.REQUEST_LIMIT, 200)
    private val storeLimit = preferencePropertyFactory.create(Key.STORE_LIMIT, 1000)
    private val attributesStoreLimit = preferencePropertyFactory.create(Key.ATTRIBUTES_STORE_LIMIT, 5)
    private val idlingTimeThresholdMs = preferencePropertyFactory.create(Key.IDLING_TIME_THRESHOLD_MS, 60_000)

    /**
     * These delegated vars only get and set, so reset works on the property objects above instead.
     */
    private var _featureEnabled: Boolean by featureEnabled
    private var _attributesEnabled: Boolean by attributesEnabled
    private var _requestLimit: Int by requestLimit
    private var _storeLimit: Int by storeLimit
    private var _attributesStoreLimit: Int by attributesStoreLimit
    private var _idlingTimeThresholdMs: Int by idlingTimeThresholdMs

    override fun isFeatureEnabled(): Boolean = _featureEnabled

    override fun setFeatureEnabled(isEnabled: Boolean) {
        _featureEnabled = isEnabled
    }

    // App flows are only active when APM itself is enabled
    override val enabled: Boolean
        get() = apmConfigurationProvider.isApmEnabled() && isFeatureEnabled()

    override fun setRequestLimit(requestLimit: Int) = saveRequestLimit(requestLimit)

    override fun isAttributesEnabled(): Boolean = _attributesEnabled

    override fun setAttributesEnabled(enabled: Boolean) {
        _attributesEnabled = enabled
    }

    override fun setAttributesStoreLimit(attributesStoreLimit: Int) {
        _attributesStoreLimit = attributesStoreLimit
    }

    override fun getIdlingTimeThresholdMs(): Int = _idlingTimeThresholdMs

    override fun setIdlingTimeThresholdMs(thresholdMs: Int) {
        _idlingTimeThresholdMs = thresholdMs
    }

    /**
     * The constraint is applied on every read, so preferences keep the unbounded value that
     * setRequestLimit wrote.
     */
    override fun getRequestLimit(): Int = limitApplier.applyConstraints(readRequestLimit())

    /**
     * Unlike the request and store limits, this value is returned without LimitConstraintApplier.
     */
    override fun getAttributesStoreLimit(): Int = _attributesStoreLimit

    override fun setStoreLimit(storeLimit: Int) = saveStoreLimit(storeLimit)

    /**
     * Same pattern as getRequestLimit: the stored store limit is bounded only when it is read.
     */
    override fun getStoreLimit(): Int = limitApplier.applyConstraints(readStoreLimit())

    private fun saveRequestLimit(requestLimit: Int) {
        _requestLimit = requestLimit
    }

    private fun saveStoreLimit(storeLimit: Int) {
        _storeLimit = storeLimit
    }

    private fun readRequestLimit(): Int = _requestLimit

    private fun readStoreLimit(): Int = _storeLimit

    /**
     * Clears the property objects instead of writing defaults, covering all six settings including
     * the feature flag.
     */
    override fun reset() {
        featureEnabled.clear()
        attributesEnabled.clear()
        requestLimit.clear()
        storeLimit.clear()
        attributesStoreLimit.clear()
        idlingTimeThresholdMs.clear()
    }

    /**
     * The keys are private, so only the factory calls in this class use them.
     */
    companion object Key {
        private const val FEATURE_ENABLED = "key_app_flows_feature_enabled"
        private const val ATTRIBUTES_ENABLED = "key_app_flow_attributes_enabled"
        private const val REQUEST_LIMIT = "key_app_flows_request_limit"
        private const val STORE_LIMIT = "key_app_flows_store_limit"
        private const val ATTRIBUTES_STORE_LIMIT = "key_app_flow_attributes_store_limit"
        private const val IDLING_TIME_THRESHOLD_MS = "key_app_flows_idling_time_threshold_ms"
    }
}
