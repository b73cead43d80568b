/*
 * SharedPreferencesProperty variant whose delegated writes call persistValue and whose clear calls
 * clearPersistedValue, both inherited from PreferencesProperty.
 */
package com.instabug.apm.configuration

import android.content.SharedPreferences
import kotlin.reflect.KProperty

open class PersistingPreferencesProperty(
        sharedPreferences: SharedPreferences,
        key: String,
        defaultValue: Any?
) : SharedPreferencesProperty(sharedPreferences, key, defaultValue) {

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        persistValue(value)
    }

    override fun clear() {
        clearPersistedValue()
    }
}
