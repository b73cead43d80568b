/*
 * Applies an AppCompat night-mode setting to the whole app, using a mode value such as
 * AppCompatDelegate's MODE_NIGHT constants.
 */
package church.life.app.util

import androidx.appcompat.app.AppCompatDelegate

object ThemeUtil {

    fun applyThemeMode(themeMode: Int) {
        // Sets the mode only when it differs, since a change recreates running AppCompat
        // activities.
        if (AppCompatDelegate.getDefaultNightMode() != themeMode) {
            AppCompatDelegate.setDefaultNightMode(themeMode)
        }
    }
}
