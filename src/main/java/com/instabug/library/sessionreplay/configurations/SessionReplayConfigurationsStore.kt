/*
 * Keeps session replay settings in two kinds of fields: plain in-memory booleans that start true
 * and change only through their setters, and fields delegated to corePref with keys from
 * SessionReplayDependencies. updateConfigurations takes a JSON string and first reads the
 * top-level log character limits, then reads the "session_replay" object, where each missing key
 * falls back to a fixed default. Composite getters such as isReproScreenshotsEnabled AND an
 * SDK-side switch with server-side availability, so a feature reports enabled only when every part
 * agrees. handle turns a numeric mode level at key 4 into the repro steps and repro screenshots
 * switches.
 */
package com.instabug.library.sessionreplay.configurations

import com.instabug.library.core.InstabugCore
import com.instabug.library.internal.sharedpreferences.corePref
import com.instabug.library.sessionreplay.SessionReplayDependencies
import com.instabug.library.util.InstabugSDKLogger
import com.instabug.library.util.extenstions.constructErrorMessage
import org.json.JSONObject

internal class SessionReplayConfigurationsStore : SessionReplayConfigurationsHandler {
    /**
     * The plain fields like this one are not delegated, so each new instance starts them at true,
     * whatever was set on an earlier instance.
     */
    private var sessionReplayEnabled = true

    /**
     * Written only by setSrAvailable, which only parseSessionReplayConfig calls, so it changes
     * only when a config holding a "session_replay" object is parsed.
     */
    private var srAvailable by corePref(SessionReplayDependencies.srAvailablePref)

    private var reproAvailable = true

    private var networkLogsAvailable by corePref(SessionReplayDependencies.networkLogsAvailablePref)

    private var logsEnabled = true

    private var networkLogLimit by corePref(SessionReplayDependencies.networkLogLimitPref)

    private var ibgLogsAvailable by corePref(SessionReplayDependencies.ibgLogsAvailablePref)

    private var userStepsEnabled = true

    private var ibgLogsLimit by corePref(SessionReplayDependencies.ibgLogsLimitPref)

    private var userStepsAvailable by corePref(SessionReplayDependencies.userStepsAvailablePref)

    private var screenshotsEnabled = true

    private var isReproScreenshotsAvailable by corePref(SessionReplayDependencies.reproScreenshotsAvailablePref)

    /**
     * This flag and reproScreenShotsEnabledSDK are both set from the same mode level in handle,
     * but only the SDK field feeds isReproScreenshotsEnabled.
     */
    private var reproScreenshotsFlag = true

    private var screenshotsCompressionQuality by corePref(SessionReplayDependencies.screenshotsCompressionQualityPref)

    private var reproStepsEnabledFlag = true

    private var maxSDKSize by corePref(SessionReplayDependencies.maxSDKSizePref)

    private var maxLogs by corePref(SessionReplayDependencies.maxLogsPref)

    private var samplingRate by corePref(SessionReplayDependencies.samplingRatePref)

    private var maxSessionSize by corePref(SessionReplayDependencies.maxSessionSizePref)

    private var maxScreenshotsSizePerSession by corePref(SessionReplayDependencies.maxScreenshotsSizePerSessionPref)

    private var isMonitoringAvailable by corePref(SessionReplayDependencies.monitoringAvailablePref)

    private var reproStepsEnabledSDK = true

    private var reproScreenShotsEnabledSDK = true

    private var internalSessionLinkPrefix by corePref(SessionReplayDependencies.internalSessionLinkPrefixPref)

    private var isCallbackEnabled by corePref(SessionReplayDependencies.callbackEnabledPref)

    /**
     * Only getInternalSessionLinkPrefix reads this, and it maps the stored placeholder to null.
     */
    private fun readInternalSessionLinkPrefix(): String? {
        return internalSessionLinkPrefix
    }

    override fun setSessionReplayEnabled(isSessionReplayEnabled: Boolean) {
        this.sessionReplayEnabled = isSessionReplayEnabled
    }

    override fun setUserStepsEnabled(isUserStepsEnabled: Boolean) {
        this.userStepsEnabled = isUserStepsEnabled
    }

    override fun setLogsEnabled(isLogsEnabled: Boolean) {
        this.logsEnabled = isLogsEnabled
    }

    override fun setScreenshotsEnabled(isScreenshotsEnabled: Boolean) {
        this.screenshotsEnabled = isScreenshotsEnabled
    }

    override fun setReproAvailable(isReproAvailable: Boolean) {
        this.reproAvailable = isReproAvailable
    }

    override fun getMaxSDKSize(): Float = this.maxSDKSize

    override fun isNetworkLogsAvailable(): Boolean = this.networkLogsAvailable

    override fun isReproScreenshotsFlag(): Boolean {
        return this.reproScreenshotsFlag
    }

    override fun isReproScreenShotsEnabledSDK(): Boolean {
        return this.reproScreenShotsEnabledSDK
    }

    override fun isReproScreenshotsAvailable(): Boolean {
        return this.isReproScreenshotsAvailable
    }

    /**
     * All three must hold. For example, if the SDK switch and reproAvailable are true but the
     * parsed "enabled" was false, isSrAvailable is false and this returns false.
     */
    override fun isReproScreenshotsEnabled(): Boolean {
        return isReproScreenShotsEnabledSDK() && isReproAndSrAvailable() && isReproScreenshotsAvailable()
    }

    /**
     * Unlike screenshots, steps need no server-side availability flag beyond repro and session
     * replay availability.
     */
    override fun isReproStepsEnabled(): Boolean {
        return isReproStepsEnabledSDK() && isReproAndSrAvailable()
    }

    override fun isReproStepsEnabledSDK(): Boolean {
        return reproStepsEnabledSDK
    }

    override fun isSessionReplayEnabled(): Boolean {
        return this.sessionReplayEnabled
    }

    /**
     * Public but not part of the handler interface; handle is the in-class caller.
     */
    fun setReproScreenshotsFlag(reproScreenshotsFlag: Boolean) {
        this.reproScreenshotsFlag = reproScreenshotsFlag
    }

    override fun isUserStepsAvailable(): Boolean = this.userStepsAvailable

    override fun isUserStepsEnabled(): Boolean {
        return this.userStepsEnabled
    }

    override fun isLogsEnabled(): Boolean {
        return this.logsEnabled
    }

    /**
     * Pairs the parsed user_steps availability with the in-memory screenshots switch, not with
     * userStepsEnabled.
     */
    override fun isUserStepsAndScreenshotsEnabled(): Boolean {
        return isUserStepsAvailable() && isScreenshotsEnabled()
    }

    override fun isIbgLogsAvailable(): Boolean = this.ibgLogsAvailable

    override fun getMaxSessionSize(): Float = this.maxSessionSize

    override fun setReproScreenShotsEnabledSDK(screenShotsEnabledSDK: Boolean) {
        this.reproScreenShotsEnabledSDK = screenShotsEnabledSDK
    }

    override fun setReproScreenshotsAvailable(reproScreenshotsAvailable: Boolean) {
        this.isReproScreenshotsAvailable = reproScreenshotsAvailable
    }

    override fun setReproStepsEnabledSDK(value: Boolean) {
        this.reproStepsEnabledSDK = value
    }

    /**
     * reproAvailable is an in-memory switch, while srAvailable comes from the corePref-backed
     * field set by parsing.
     */
    override fun isReproAndSrAvailable(): Boolean {
        return reproAvailable && isSrAvailable()
    }

    override fun isScreenshotsEnabled(): Boolean {
        return this.screenshotsEnabled
    }

    override fun isSrAvailable(): Boolean {
        return this.srAvailable
    }

    override fun isNetworkLogsAndLogsEnabled(): Boolean {
        return isNetworkLogsAvailable() && isLogsEnabled()
    }

    fun getIbgLogsLimit(): Int = this.ibgLogsLimit

    fun getNetworkLogLimit(): Int = this.networkLogLimit

    private fun setIbgLogsLimit(value: Int) {
        this.ibgLogsLimit = value
    }

    private fun setNetworkLogLimit(value: Int) {
        this.networkLogLimit = value
    }

    private fun setScreenshotsCompressionQuality(value: Float) {
        this.screenshotsCompressionQuality = value
    }

    private fun setCallbackEnabled(callbackEnabled: Boolean) {
        this.isCallbackEnabled = callbackEnabled
    }

    private fun setIbgLogsAvailable(ibgLogsAvailable: Boolean) {
        this.ibgLogsAvailable = ibgLogsAvailable
    }

    override fun isReproStepsEnabledFlag(): Boolean {
        return this.reproStepsEnabledFlag
    }

    override fun isMonitoringAvailable(): Boolean {
        return isMonitoringAvailable
    }

    fun setMonitoringAvailable(isMonitoringAvailable: Boolean) {
        this.isMonitoringAvailable = isMonitoringAvailable
    }

    override fun getSamplingRate(): Int {
        return this.samplingRate
    }

    fun setReproStepsEnabledFlag(reproStepsEnabledFlag: Boolean) {
        this.reproStepsEnabledFlag = reproStepsEnabledFlag
    }

    override fun getMaxLogs(): Int {
        return this.maxLogs
    }

    override fun getScreenshotsCompressionQuality(): Float {
        return this.screenshotsCompressionQuality
    }

    override fun isCallbackEnabled(): Boolean {
        return isCallbackEnabled
    }

    /**
     * Example: level 1 sets both steps values true and both screenshot values false; level 2 sets
     * all four true; level 0 or below sets all false. A missing or null key 4 leaves every field
     * unchanged, and a non-Int value there makes the cast throw ClassCastException.
     */
    override fun handle(modesMap: Map<Int, Any?>) {
        // Mode level above 0 enables repro steps, above 1 also enables repro screenshots
        (modesMap[4] as Int?)?.let {
            setReproStepsEnabledFlag(it > 0)
            setReproStepsEnabledSDK(it > 0)

            setReproScreenshotsFlag(it > 1)
            setReproScreenShotsEnabledSDK(it > 1)
        }
    }

    private fun setMaxSDKSize(size: Float) {
        this.maxSDKSize = size
    }

    private fun setMaxLogs(maxLogs: Int) {
        this.maxLogs = maxLogs
    }

    private fun setSamplingRate(samplingRate: Int) {
        this.samplingRate = samplingRate
    }

    override fun isIbgLogsAndUserStepsEnabled(): Boolean {
        return isIbgLogsAvailable() && isUserStepsEnabled()
    }

    private fun setMaxScreenshotsSizePerSession(size: Float) {
        this.maxScreenshotsSizePerSession = size
    }

    private fun setMaxSessionSize(size: Float) {
        this.maxSessionSize = size
    }

    /**
     * "broken_link" is the default that parseSessionReplayConfig stores when "url" is absent, so
     * callers see null instead of that placeholder.
     */
    override fun getInternalSessionLinkPrefix(): String? {
        val prefix = readInternalSessionLinkPrefix()
        if (prefix == "broken_link") {
            return null
        }
        return prefix
    }

    /**
     * A fixed value, independent of any parsed configuration.
     */
    override fun getReproProxyAuthId(): Int {
        return 3
    }

    override fun getMaxScreenshotsSizePerSession(): Float {
        return this.maxScreenshotsSizePerSession
    }

    /**
     * Returns null and changes nothing when "session_replay" is absent or not an object, so
     * earlier values stay. When the object is present, every key missing from it is reset to its
     * default rather than keeping the earlier value. updateConfigurations ignores the returned
     * object.
     */
    private fun parseSessionReplayConfig(sdkConfigs: JSONObject): JSONObject? {
        val sessionReplayConfig =
            sdkConfigs.optJSONObject("session_replay")?.let {
                // "enabled" defaults to false while most other availability flags default to true,
                // so an empty "session_replay" object keeps session replay unavailable.
                setSrAvailable(it.optBoolean("enabled", false))
                setNetworkLogsAvailable(it.optBoolean("network", true))
                setUserStepsAvailable(it.optBoolean("user_steps", true))
                setReproScreenshotsAvailable(it.optBoolean("screenshots", true))
                // Stored as a fraction. BitmapCompressor.compress multiplies it by 100 and
                // truncates, so the default 0.25 gives JPEG quality 25.
                setScreenshotsCompressionQuality(it.optDouble("screenshots_compression", .25).toFloat())
                setIbgLogsAvailable(it.optBoolean("instabug_log", true))
                setMaxSDKSize(it.optDouble("max_sdk_mb", 50.0).toFloat())
                setMaxLogs(it.optInt("max_logs", 500))
                setSamplingRate(it.optInt("sampling_rate", 30))
                setMaxSessionSize(it.optDouble("max_session_mb", 15.0).toFloat())
                setMaxScreenshotsSizePerSession(it.optDouble("max_session_screenshots_mb", 2.0).toFloat())
                setMonitoringAvailable(it.optBoolean("monitoring_metadata_enabled", true))
                // This placeholder is what getInternalSessionLinkPrefix later turns into null.
                setInternalSessionLinkPrefix(it.optString("url", "broken_link"))
                setCallbackEnabled(it.optBoolean("callback_enabled", true))
                it
            }

        return sessionReplayConfig
    }

    private fun setInternalSessionLinkPrefix(url: String) {
        this.internalSessionLinkPrefix = url
    }

    private fun setSrAvailable(srAvailable: Boolean) {
        this.srAvailable = srAvailable
    }

    private fun setNetworkLogsAvailable(isNetworkLogsAvailable: Boolean) {
        this.networkLogsAvailable = isNetworkLogsAvailable
    }

    private fun setUserStepsAvailable(isUserStepsAvailable: Boolean) {
        this.userStepsAvailable = isUserStepsAvailable
    }

    /**
     * A malformed string makes the JSONObject constructor throw. The error is then reported
     * through InstabugCore.reportError and logged, and no exception reaches the caller. Any setter
     * that ran before an exception keeps its value, because nothing is rolled back.
     */
    override fun updateConfigurations(newConfig: String) {
        runCatching {
            // Log limits are parsed first, from the top level of the config, so they are updated
            // even when "session_replay" is missing.
            val sdkConfigs =
                JSONObject(newConfig).parseLogLimits()
            parseSessionReplayConfig(
                sdkConfigs = sdkConfigs,
            )
        }.onFailure {
            val errorMessage = "Something Went Wrong While Handling Session Replay Configurations Change".constructErrorMessage(it)
            InstabugCore.reportError(it, errorMessage)
            InstabugSDKLogger.e("IBG-Core", errorMessage, it)
        }
    }

    /**
     * Defaults are 10 * 1024 = 10240 characters for network logs and 500 for Instabug logs,
     * applied whenever a key is absent.
     */
    private fun JSONObject.parseLogLimits(): JSONObject {
        setNetworkLogLimit(this.optInt("network_log_char_limit", 10 * 1024))
        setIbgLogsLimit(this.optInt("instabug_log_char_limit", 500))
        return this
    }

    /**
     * Example: "IBG_LOG" returns the parsed instabug_log_char_limit, or 500 if it was absent. Any
     * other string, including a different case such as "ibg_log", returns Int.MAX_VALUE, the
     * largest Int.
     */
    override fun getLogCharLimit(logType: String): Int {
        return when (logType) {
            "IBG_LOG" -> getIbgLogsLimit()
            "NETWORK_LOG" -> getNetworkLogLimit()
            else -> {
                Int.MAX_VALUE
            }
        }
    }
}
