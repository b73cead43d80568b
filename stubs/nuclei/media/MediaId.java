// Stand-in for the nuclei media library (the app maker's own, in no registry): the id of a
// playable item, a "nuclei-media" URI whose "_type" parameter holds the media type (1 video,
// 2 audio) and "_queue" whether it stands for a queue. Equal ids have equal URIs.
package nuclei.media;

import android.net.Uri;

public class MediaId {
    public static final String TYPE = "_type";
    public static final String QUEUE = "_queue";

    public final Uri uri;
    public final int type;
    public final boolean queue;

    public MediaId(Uri uri) {
        this.uri = uri;
        this.type = (int) getLong(TYPE, 0);
        this.queue = uri.getBooleanQueryParameter(QUEUE, false);
    }

    public long getLong(String name, long defaultValue) {
        String value = uri.getQueryParameter(name);
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaId && uri.equals(((MediaId) o).uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }

    @Override
    public String toString() {
        return uri.toString();
    }
}
