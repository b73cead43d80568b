/*
 * Maps one cursor row onto a SeriesMessage by fixed column index, covering 26 columns. The int
 * constants give each column's index, and map reads them in order from 0 to 25, assigning one
 * field per column on an object the caller provides. newObject supplies a fresh, empty
 * SeriesMessage for that role. A NULL test guards only the release date, so other numeric columns
 * take the plain getLong or getInt result.
 */
package church.life.data.mapper.cursor;

import android.database.Cursor;

import church.life.data.model.SeriesMessage;

import java.util.Date;

import nuclei.persistence.PersistenceList;

public class SeriesMessageByTypeMapper implements PersistenceList.CursorObjectMapper<SeriesMessage> {

    /**
     * These are positions in the query's projection, and map relies on them instead of column
     * names. If the projection order changes, these must be kept in step with it, or fields
     * receive the wrong column's data.
     */
    public static final int POSITION = 0;
    public static final int PODCAST_SHOW_NOTES_URL = 1;
    public static final int DURATION = 2;
    public static final int DOWNLOAD_AUDIO_URL = 3;
    public static final int RESOURCES_URL = 4;
    public static final int PLATFORM_ID = 5;
    public static final int PART = 6;
    public static final int LENGTH = 7;
    public static final int TALK_IT_OVER_FORMATTED = 8;
    public static final int TITLE = 9;
    public static final int ORDER_IX = 10;
    public static final int SPEAKER_ID = 11;
    public static final int DATE_RELEASED = 12;
    public static final int HEADLINE = 13;
    public static final int DOWNLOAD_VIDEO_URL = 14;
    public static final int STREAMING_AUDIO_URL = 15;
    public static final int ID = 16;
    public static final int THUMBNAIL_URL = 17;
    public static final int STREAMING_VIDEO_URL = 18;
    public static final int YOUVERSIONLIVE_ID = 19;
    public static final int SHAREABLE_URL = 20;
    public static final int YOUTUBE_ID = 21;
    public static final int FALLBACK_VIDEO_URL = 22;
    public static final int SERIES_THUMBNAIL_URL = 23;
    public static final int _ID = 24;
    public static final int SERIES_ID = 25;



    /**
     * Mutates the supplied object from the cursor's current row without moving the cursor. The
     * caller must position the cursor on a row before calling.
     */
    @Override
    public void map(Cursor cursor, SeriesMessage seriesMessage) {
        seriesMessage.position = cursor.getLong(POSITION);
        seriesMessage.podcast_show_notes_url = cursor.getString(PODCAST_SHOW_NOTES_URL);
        seriesMessage.duration = cursor.getLong(DURATION);
        seriesMessage.download_audio_url = cursor.getString(DOWNLOAD_AUDIO_URL);
        seriesMessage.resources_url = cursor.getString(RESOURCES_URL);
        seriesMessage.platform_id = cursor.getString(PLATFORM_ID);
        seriesMessage.part = cursor.getInt(PART);
        seriesMessage.length = cursor.getString(LENGTH);
        seriesMessage.talk_it_over_formatted = cursor.getString(TALK_IT_OVER_FORMATTED);
        seriesMessage.title = cursor.getString(TITLE);
        seriesMessage.order_ix = cursor.getInt(ORDER_IX);
        seriesMessage.speaker_id = cursor.getLong(SPEAKER_ID);
        // A NULL release date maps to null. A present value is treated as epoch milliseconds, so
        // 86400000 becomes a Date one day after the epoch, and 0 becomes the epoch rather than
        // null.
        seriesMessage.date_released = (cursor.isNull(DATE_RELEASED)) ? null : new Date(cursor.getLong(DATE_RELEASED));
        seriesMessage.headline = cursor.getString(HEADLINE);
        seriesMessage.download_video_url = cursor.getString(DOWNLOAD_VIDEO_URL);
        seriesMessage.streaming_audio_url = cursor.getString(STREAMING_AUDIO_URL);
        seriesMessage.id = cursor.getLong(ID);
        seriesMessage.thumbnail_url = cursor.getString(THUMBNAIL_URL);
        seriesMessage.streaming_video_url = cursor.getString(STREAMING_VIDEO_URL);
        seriesMessage.youversionlive_id = cursor.getString(YOUVERSIONLIVE_ID);
        seriesMessage.shareable_url = cursor.getString(SHAREABLE_URL);
        seriesMessage.youtube_id = cursor.getString(YOUTUBE_ID);
        seriesMessage.fallback_video_url = cursor.getString(FALLBACK_VIDEO_URL);
        seriesMessage.series_thumbnail_url = cursor.getString(SERIES_THUMBNAIL_URL);
        seriesMessage._id = cursor.getLong(_ID);
        // _ID (24) and ID (16) are separate columns read into separate long fields.
        seriesMessage.series_id = cursor.getLong(SERIES_ID);
    }

    @Override
    public SeriesMessage newObject() {
        return new SeriesMessage();
    }
}
