/*
 * Maps the current cursor row onto a SeriesMessage using fixed column positions. The constants fix
 * where each field is read, map fills an existing item from the row, and newObject creates a blank
 * SeriesMessage for that purpose. The positions are identical to those of the other SeriesMessage
 * mappers here, so a cursor built for one can be read by another.
 */
package church.life.data.mapper.cursor;

import android.database.Cursor;

import church.life.data.model.SeriesMessage;

import java.util.Date;

import nuclei.persistence.PersistenceList;

public class SeriesMessageBySeriesIdAndIdMapper implements PersistenceList.CursorObjectMapper<SeriesMessage> {

    /**
     * 0-based positions 0 to 25; because map uses no column names, inserting or moving a column in
     * the query requires renumbering every later constant.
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
     * Copies every column of the current row into item, replacing what it held; the cursor has to
     * be on a valid row first.
     */
    @Override
    public void map(Cursor cursor, SeriesMessage item) {

        item.position = cursor.getLong(POSITION);
        item.podcast_show_notes_url = cursor.getString(PODCAST_SHOW_NOTES_URL);
        item.duration = cursor.getLong(DURATION);
        item.download_audio_url = cursor.getString(DOWNLOAD_AUDIO_URL);
        item.resources_url = cursor.getString(RESOURCES_URL);
        item.platform_id = cursor.getString(PLATFORM_ID);
        item.part = cursor.getInt(PART);
        item.length = cursor.getString(LENGTH);
        item.talk_it_over_formatted = cursor.getString(TALK_IT_OVER_FORMATTED);
        item.title = cursor.getString(TITLE);
        item.order_ix = cursor.getInt(ORDER_IX);
        item.speaker_id = cursor.getLong(SPEAKER_ID);
        // isNull guards the release time so NULL stays null instead of becoming a Date from
        // getLong's NULL result; 120000 would give two minutes after the epoch.
        item.date_released = (cursor.isNull(DATE_RELEASED) ? null : new Date(cursor.getLong(DATE_RELEASED)));
        item.headline = cursor.getString(HEADLINE);
        item.download_video_url = cursor.getString(DOWNLOAD_VIDEO_URL);
        item.streaming_audio_url = cursor.getString(STREAMING_AUDIO_URL);
        item.id = cursor.getLong(ID);
        item.thumbnail_url = cursor.getString(THUMBNAIL_URL);
        item.streaming_video_url = cursor.getString(STREAMING_VIDEO_URL);
        item.youversionlive_id = cursor.getString(YOUVERSIONLIVE_ID);
        item.shareable_url = cursor.getString(SHAREABLE_URL);
        item.youtube_id = cursor.getString(YOUTUBE_ID);
        item.fallback_video_url = cursor.getString(FALLBACK_VIDEO_URL);
        item.series_thumbnail_url = cursor.getString(SERIES_THUMBNAIL_URL);
        // _id at 24 and id at 16 are separate columns, both read as long.
        item._id = cursor.getLong(_ID);
        item.series_id = cursor.getLong(SERIES_ID);
    }

    @Override
    public SeriesMessage newObject() {
        return new SeriesMessage();
    }
}
