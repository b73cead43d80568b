/*
 * Persists the compose-spans settings as preference-backed properties and combines them into one
 * enabled check. The feature flag and the two limits use the regular property factory, while the
 * custom-layout flag uses the read-once factory. The parser writes through the setters, and
 * callers read limits through the constraint applier. The sync flag lives only in memory.
 */
package com.instabug.apm.compose.compose_spans.configuration

import com.instabug.apm.configuration.ApmConfig
import com.instabug.apm.configuration.PreferencePropertyFactory
import com.instabug.library.internal.sharedpreferences.PreferencesProperty
import com.instabug.library.util.LimitConstraintApplier

internal class ComposeSpansPreferences(
    private val apmConfig: ApmConfig,
    private val limitApplier: LimitConstraintApplier,
    preferencePropertyFactory: PreferencePropertyFactory,
    readOncePreferencePropertyFactory: PreferencePropertyFactory,
) : ComposeConfigurationProvider {

    private val composeCustomLayoutBEEnabledPreference: PreferencesProperty<Boolean> =
        readOncePreferencePropertyFactory.create(
            key = KEY_COMPOSE_CUSTOM_LAYOUT_BE_ENABLED,
            default = true
        )

    private val featureEnabledPreference: PreferencesProperty<Boolean> =
        preferencePropertyFactory.create(
            key = KEY_FEATURE_ENABLED,
            default = false
        )

    private val requestLimitPreference: PreferencesProperty<Int> =
        preferencePropertyFactory.create(
            key = KEY_REQUEST_LIMIT,
            default = 200
        )

    private val storeLimitPreference: PreferencesProperty<Int> =
        preferencePropertyFactory.create(
            key = KEY_STORE_LIMIT,
            default = 1000
        )

    //Make this property read from server
    override var composeCustomLayoutBEEnabled: Boolean by composeCustomLayoutBEEnabledPreference

    override var featureEnabled: Boolean by featureEnabledPreference

    /**
     * Held in memory only: it starts true on each instance and reset does not touch it.
     */
    var readyToSync: Boolean = true
        private set

    private var _requestLimit: Int by requestLimitPreference

    private var _storeLimit: Int by storeLimitPreference

    /**
     * All four conditions must hold. For example, with APM enabled and the feature flag set, this
     * is still false once setReadyToSync(false) has been called.
     */
    override val enabled: Boolean
        get() = apmConfig.isApmEnabled && featureEnabled && readyToSync && composeCustomLayoutBEEnabled

    /**
     * The stored value, or 200 if never set, is passed through the limit applier, so callers may
     * not get the raw stored number.
     */
    override fun getRequestLimit(): Int = limitApplier.applyConstraints(_requestLimit)

    override fun getStoreLimit(): Int = limitApplier.applyConstraints(_storeLimit)

    override fun setStoreLimit(limit: Int) {
        this._storeLimit = limit
    }

    override fun setReadyToSync(ready: Boolean) {
        this.readyToSync = ready
    }

    override fun setRequestLimit(limit: Int) {
        this._requestLimit = limit
    }

    companion object {
        private const val KEY_FEATURE_ENABLED = "key_compose_trace_feature_enabled"
        private const val KEY_COMPOSE_CUSTOM_LAYOUT_BE_ENABLED =
            "key_compose_layout_be_enabled" //Read-once
        private const val KEY_REQUEST_LIMIT = "key_compose_trace_request_limit"
        private const val KEY_STORE_LIMIT = "key_compose_trace_store_limit"
    }

    /**
     * Clears the four stored preferences; readyToSync keeps its current value.
     */
    override fun reset() {
        featureEnabledPreference.clear()
        composeCustomLayoutBEEnabledPreference.clear()
        requestLimitPreference.clear()
        storeLimitPreference.clear()
    }
}
