/*
 * Chooses PendingIntent flags by OS version. From Android 12 (S) on, a PendingIntent must state
 * whether it is mutable, so both methods add FLAG_IMMUTABLE there. Earlier versions get 0 or only
 * FLAG_UPDATE_CURRENT.
 */
package church.life.app.util;

import android.app.PendingIntent;
import android.os.Build;

public final class PendingIntentUtil {

    public static final int $stable = 0;
    public static final PendingIntentUtil INSTANCE = new PendingIntentUtil();

    private PendingIntentUtil() {
    }

    public static int getDefaultFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0;
    }

    public static int getUpdateCurrentFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                : PendingIntent.FLAG_UPDATE_CURRENT;
    }
}
