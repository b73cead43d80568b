package church.life.util;

import android.content.Context;

import church.life.model.weeklyguide.Rendition;
import church.life.remote.model.YouVersionRendition;

import java.util.List;

public final class RenditionsUtil {
    private RenditionsUtil() {
    }

    /**
     * From renditions sorted by width, the first at least as wide as the screen, else the widest;
     * its URL without scheme (YouVersion gives "//host/path"), for the caller to prefix. Null when
     * there are none.
     */
    public static String getRenditionUrl(Context context, List<YouVersionRendition> renditions) {
        if (renditions == null || renditions.isEmpty()) {
            return null;
        }
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        YouVersionRendition chosen = renditions.get(renditions.size() - 1);
        for (YouVersionRendition rendition : renditions) {
            if (rendition.width >= screenWidth) {
                chosen = rendition;
                break;
            }
        }
        String url = chosen.url;
        if (url == null) {
            return null;
        }
        int scheme = url.indexOf("//");
        return scheme >= 0 ? url.substring(scheme + 2) : url;
    }

    /**
     * The weekly guide's image for this screen: as above, the first rendition at least as wide as
     * the screen, else the widest; its full URL. Null when there are none.
     */
    public static String getWeeklyGuideRenditionUrl(Context context, List<Rendition> renditions) {
        if (renditions == null || renditions.isEmpty()) {
            return null;
        }
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        Rendition chosen = renditions.get(renditions.size() - 1);
        for (Rendition rendition : renditions) {
            if (rendition.width >= screenWidth) {
                chosen = rendition;
                break;
            }
        }
        return chosen.url;
    }
}
