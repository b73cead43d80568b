/*
 * Picks an image rendition to fit the device's screen width in pixels, for both YouVersion and
 * weekly-guide renditions, through one generic helper that takes a width getter. List order
 * decides the pick: the first rendition at least as wide as the screen wins, so a list in
 * ascending width gives the smallest one that fits.
 */
package church.life.util;

import android.content.Context;

import church.life.model.weeklyguide.Rendition;
import church.life.remote.model.YouVersionRendition;

import java.util.List;
import java.util.function.ToIntFunction;

public final class RenditionsUtil {
    private RenditionsUtil() {
    }

    /**
     * From renditions sorted by width, the first at least as wide as the screen, else the widest;
     * its URL without scheme (YouVersion gives "//host/path"), for the caller to prefix. Null when
     * there are none.
     */
    public static String getRenditionUrl(Context context, List<YouVersionRendition> renditions) {
        YouVersionRendition chosen = pickForScreen(context, renditions, rendition -> rendition.width);
        String url = chosen == null ? null : chosen.url;
        if (url == null) {
            return null;
        }
        int scheme = url.indexOf("//");
        // Drops everything up to and including the first "//", so any scheme before it goes too. A
        // URL without "//" is returned whole.
        return scheme >= 0 ? url.substring(scheme + 2) : url;
    }

    /**
     * The weekly guide's image for this screen: as above, the first rendition at least as wide as
     * the screen, else the widest; its full URL. Null when there are none.
     */
    public static String getWeeklyGuideRenditionUrl(Context context, List<Rendition> renditions) {
        Rendition chosen = pickForScreen(context, renditions, rendition -> rendition.width);
        return chosen == null ? null : chosen.url;
    }

    /** The first rendition at least as wide as the screen, else the last; null when there are none. */
    private static <R> R pickForScreen(Context context, List<R> renditions, ToIntFunction<R> width) {
        if (renditions == null || renditions.isEmpty()) {
            return null;
        }
        // With a screen 1080 wide, widths 720, 1080 and 1440 pick 1080, while widths 480 and 720
        // fall through to 720.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        for (R rendition : renditions) {
            if (width.applyAsInt(rendition) >= screenWidth) {
                return rendition;
            }
        }
        // When nothing is wide enough, returns the last entry, which is the widest if the list is
        // sorted ascending.
        return renditions.get(renditions.size() - 1);
    }
}
