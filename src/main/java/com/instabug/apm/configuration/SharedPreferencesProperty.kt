/*
 * PreferencesProperty whose getPref returns the SharedPreferences passed in at construction.
 */
package com.instabug.apm.configuration

import android.content.SharedPreferences
import com.instabug.library.internal.sharedpreferences.PreferencesProperty

open class SharedPreferencesProperty(
        private val sharedPreferences: SharedPreferences,
        key: String,
        defaultValue: Any?
) : PreferencesProperty(key, defaultValue) {

    override fun getPref(): SharedPreferences = sharedPreferences

}
