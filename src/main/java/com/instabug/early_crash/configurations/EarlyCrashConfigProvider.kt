/*
 * Answers early crash settings from the flag kept in EarlyCrashPreferences and from crash
 * reporting state. Capture counts as enabled only when the stored flag and CrashReportingUtility's
 * crash reporting switch are both true.
 */
package com.instabug.early_crash.configurations

import com.instabug.crash.configurations.CrashConfigurationProvider
import com.instabug.crash.utils.CrashReportingUtility

internal class EarlyCrashConfigProvider(
    private val persistence: EarlyCrashPreferences,
    private val crashConfigurationProvider: CrashConfigurationProvider,
) : EarlyCrashSettings {

    override fun isCrashReportingAvailable(): Boolean {
        return crashConfigurationProvider.isCrashReportingAvailable()
    }

    override fun isEnabled(): Boolean {
        return isAvailable() && CrashReportingUtility.isCrashReportingEnabled()
    }

    override fun isAvailable(): Boolean {
        return persistence.isEarlyCaptureEnabled()
    }

    override fun setAvailable(enabled: Boolean) {
        persistence.setEarlyCaptureEnabled(enabled)
    }

    override fun getMaxStoredFiles(): Int {
        // This cap is fixed and is not taken from configuration.
        return 100
    }
}
