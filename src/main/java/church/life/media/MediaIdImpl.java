/*
 * Media id parsed from a URI, with series and message ids (0 when absent) and an
 * "s/series/message/type" id.
 */
package church.life.media;

import android.net.Uri;

import nuclei.media.MediaId;

public class MediaIdImpl extends MediaId {
    public final long messageId;
    public final long seriesId;

    public MediaIdImpl(Uri uri) {
        super(uri);

        messageId = getLong("message_id", 0);
        seriesId = getLong("series_id", 0);
    }

    public String getId() {
        return "s/" + seriesId + "/" + messageId + "/" + type;
    }
}
