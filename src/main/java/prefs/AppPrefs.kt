/*
 * Hands out a PrefStore over the app's private SharedPreferences file; each store() call wraps a
 * new adapter around the file the framework returns for that name, and every adapter method
 * forwards straight to SharedPreferences.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences
import church.life.lccommon.persistence.appContext

/**
 * The app's preference store: a [PrefStore] over the app's SharedPreferences file "app_prefs".
 * Before the app context is set there is no store, and [store] throws NullPointerException.
 */
object AppPrefs {
    private const val FILE_NAME = "app_prefs"

    @JvmStatic
    fun store(): PrefStore {
        // Reading appContext before it is set throws UninitializedPropertyAccessException; that
        // becomes null here, so the !! on the next line is what fails.
        val context: Context? = try { appContext } catch (e: UninitializedPropertyAccessException) { null }
        return SharedPreferencesStore(context!!.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE))
    }

    private class SharedPreferencesStore(private val preferences: SharedPreferences) : PrefStore {
        override fun getString(key: String): String? = preferences.getString(key, null)
        /**
         * Every write goes through apply(), which changes the in-memory values at once and writes
         * the file in the background.
         */
        override fun clear() = preferences.edit().clear().apply()
        override fun getBoolean(key: String, def: Boolean): Boolean = preferences.getBoolean(key, def)
        override fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
        override fun putString(key: String, value: String) = preferences.edit().putString(key, value).apply()
        override fun remove(key: String) = preferences.edit().remove(key).apply()
    }
}
