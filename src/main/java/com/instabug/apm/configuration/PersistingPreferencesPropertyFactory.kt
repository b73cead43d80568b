/*
 * Creates PersistingPreferencesProperty instances that all share the one SharedPreferences passed
 * to this factory.
 */
package com.instabug.apm.configuration

import android.content.SharedPreferences
import com.instabug.library.internal.sharedpreferences.PreferencesProperty

class PersistingPreferencesPropertyFactory(private val sharedPreferences: SharedPreferences) : PreferencePropertyFactory {

    override fun createProperty(key: String, defaultValue: Any?): PreferencesProperty =
            PersistingPreferencesProperty(sharedPreferences, key, defaultValue)
}
