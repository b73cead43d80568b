/*
 * Contract for reading, writing and clearing app flow settings. The parser writes through it, and
 * enabled is a read-only value derived from other state.
 */
package com.instabug.apm.appflow.configuration

internal interface AppFlowConfiguration {
    fun isFeatureEnabled(): Boolean
    fun setFeatureEnabled(isEnabled: Boolean)
    val enabled: Boolean
    fun getRequestLimit(): Int
    fun setRequestLimit(requestLimit: Int)
    fun getStoreLimit(): Int
    fun getAttributesStoreLimit(): Int

    fun isAttributesEnabled(): Boolean
    fun setAttributesEnabled(enabled: Boolean)
    fun setAttributesStoreLimit(attributesStoreLimit: Int)

    fun getIdlingTimeThresholdMs(): Int
    fun setIdlingTimeThresholdMs(thresholdMs: Int)

    fun setStoreLimit(storeLimit: Int)
    fun reset()
}
