// Stand-in for the nuclei UI library (the app maker's own, in no registry): view measurements.
// Written from its callers in church.life.app.ui.
package nuclei.ui.util;

import android.content.Context;
import android.util.TypedValue;

public final class ViewUtil {
    private ViewUtil() {
    }

    /** The given size in dp as whole pixels on this context's display. */
    public static int getDipSize(Context context, int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }
}
