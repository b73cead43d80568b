/*
 * Keeps the early-capture flag in a private SharedPreferences file that is opened lazily on first
 * access. With a null Context, each read returns false and each write is dropped.
 */
package com.instabug.early_crash.configurations

import android.content.Context
import android.content.SharedPreferences

internal class EarlyCrashPreferences(
    private val context: Context?,
) {

    private val preferences: SharedPreferences? by lazy {
        context?.getSharedPreferences(
            PREF_INSTABUG_EARLY_CRASHES,
            Context.MODE_PRIVATE
        )
    }

    /**
     * One editor is created and reused for all writes. apply updates the value in memory at once
     * and writes it to disk in the background.
     */
    private val editor: SharedPreferences.Editor? by lazy {
        preferences?.edit()
    }

    fun isEarlyCaptureEnabled(): Boolean {
        return preferences?.getBoolean(PREF_EARLY_CAPTURE_ENABLED, false) ?: false
    }

    fun setEarlyCaptureEnabled(enabled: Boolean) {
        editor?.putBoolean(PREF_EARLY_CAPTURE_ENABLED, enabled)?.apply()
    }

    companion object {
        private const val PREF_INSTABUG_EARLY_CRASHES = "instabug_crash_minimal"
        private const val PREF_EARLY_CAPTURE_ENABLED = "an_crash_early_capture"
    }
}
