/*
 * Sets the app-wide AppCompat night mode to the value given.
 */
package church.life.app.util;

import androidx.appcompat.app.AppCompatDelegate;

public final class ThemeUtil {

    public static final ThemeUtil INSTANCE = new ThemeUtil();
    public static final int $stable = 0;

    private ThemeUtil() {
    }

    public final void applyThemeMode(int themeMode) {
        // An unchanged mode is not reapplied, because setting it makes AppCompat update running
        // activities.
        if (AppCompatDelegate.getDefaultNightMode() != themeMode) {
            AppCompatDelegate.setDefaultNightMode(themeMode);
        }
    }
}
