/*
 * Keeps the process's application context in a static field once initialize has run. Later calls
 * read it or query device traits through it.
 */
package church.life.app.util;

import android.content.Context;

public final class ContextUtil {

    private static Context sApplicationContext;

    public static Context getApplicationContext() {
        return sApplicationContext;
    }

    public static void initialize(Context context) {
        // Only the application context of the argument is stored, so an activity passed in is not
        // held for the life of the process.
        sApplicationContext = context.getApplicationContext();
    }

    /**
     * Whether the app runs on an Amazon Fire TV device.
     */
    public static boolean isFireTV() {
        // Requires initialize to have run first; before that the stored context is null and this
        // call fails.
        return sApplicationContext.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv");
    }

    public static boolean isAmazon() {
        return "Amazon".equalsIgnoreCase(android.os.Build.MANUFACTURER);
    }

    private ContextUtil() {
    }
}
