/*
 * Fills a VDownloadedMessage from the cursor's current row, reading 24 columns at fixed indexes.
 * The constants are those indexes, and map reads them from 0 to 23, one assignment each, into an
 * object supplied by the caller. newObject provides a blank VDownloadedMessage to fill. The
 * release date and the type are the two columns tested for SQL NULL and mapped to null; the others
 * take the raw getter result.
 */
package church.life.data.mapper.cursor;

import android.database.Cursor;

import church.life.data.model.VDownloadedMessage;

import java.util.Date;

import nuclei.persistence.PersistenceList;

public class VDownloadedMessageByIdMapper implements PersistenceList.CursorObjectMapper<VDownloadedMessage> {

    /**
     * Positions 0 to 23 must match the query's projection order.
     */
    public static final int STREAMING_VIDEO_URL = 0;
    /**
     * SERIES_TITLE at 4 and TITLE at 19 are both strings. A projection that swaps them would map
     * without error but give each field the other's value.
     */
    public static final int LENGTH = 1;
    public static final int THUMBNAIL_URL = 2;
    public static final int YOUVERSIONLIVE_ID = 3;
    public static final int SERIES_TITLE = 4;
    public static final int DURATION = 5;
    public static final int DATE_RELEASED = 6;
    public static final int POSITION = 7;
    public static final int PART = 8;
    public static final int RESOURCES_URL = 9;
    public static final int PLATFORM_ID = 10;
    public static final int _ID = 11;
    public static final int TYPE = 12;
    public static final int SPEAKER_ID = 13;
    public static final int FALLBACK_VIDEO_URL = 14;
    public static final int STREAMING_AUDIO_URL = 15;
    public static final int SERIES_ID = 16;
    public static final int SERIES_THUMBNAIL_URL = 17;
    public static final int HEADLINE = 18;
    public static final int TITLE = 19;
    public static final int ORDER_IX = 20;
    public static final int DOWNLOAD_VIDEO_URL = 21;
    public static final int ID = 22;
    public static final int DOWNLOAD_AUDIO_URL = 23;



    /**
     * Mutates the supplied object from the cursor's current row. The cursor is not moved, so the
     * caller must position it first.
     */
    @Override
    public void map(Cursor cursor, VDownloadedMessage vDownloadedMessage) {
        vDownloadedMessage.streaming_video_url = cursor.getString(STREAMING_VIDEO_URL);
        vDownloadedMessage.length = cursor.getString(LENGTH);
        vDownloadedMessage.thumbnail_url = cursor.getString(THUMBNAIL_URL);
        vDownloadedMessage.youversionlive_id = cursor.getString(YOUVERSIONLIVE_ID);
        vDownloadedMessage.series_title = cursor.getString(SERIES_TITLE);
        vDownloadedMessage.duration = cursor.getLong(DURATION);
        // Without the isNull check, a missing date would be read as a number. With it, NULL stays
        // null, and a stored value such as 0 becomes the epoch.
        vDownloadedMessage.date_released = (cursor.isNull(DATE_RELEASED)) ? null : new Date(cursor.getLong(DATE_RELEASED));
        vDownloadedMessage.position = cursor.getLong(POSITION);
        vDownloadedMessage.part = cursor.getInt(PART);
        vDownloadedMessage.resources_url = cursor.getString(RESOURCES_URL);
        vDownloadedMessage.platform_id = cursor.getString(PLATFORM_ID);
        vDownloadedMessage._id = cursor.getLong(_ID);
        // NULL in TYPE becomes null rather than a numeric default, which keeps "no type" distinct
        // from a stored 0.
        vDownloadedMessage.type = (cursor.isNull(TYPE)) ? null : cursor.getInt(TYPE);
        vDownloadedMessage.speaker_id = cursor.getLong(SPEAKER_ID);
        vDownloadedMessage.fallback_video_url = cursor.getString(FALLBACK_VIDEO_URL);
        vDownloadedMessage.streaming_audio_url = cursor.getString(STREAMING_AUDIO_URL);
        vDownloadedMessage.series_id = cursor.getLong(SERIES_ID);
        vDownloadedMessage.series_thumbnail_url = cursor.getString(SERIES_THUMBNAIL_URL);
        vDownloadedMessage.headline = cursor.getString(HEADLINE);
        vDownloadedMessage.title = cursor.getString(TITLE);
        vDownloadedMessage.order_ix = cursor.getInt(ORDER_IX);
        vDownloadedMessage.download_video_url = cursor.getString(DOWNLOAD_VIDEO_URL);
        vDownloadedMessage.id = cursor.getLong(ID);
        vDownloadedMessage.download_audio_url = cursor.getString(DOWNLOAD_AUDIO_URL);
    }

    @Override
    public VDownloadedMessage newObject() {
        return new VDownloadedMessage();
    }
}
