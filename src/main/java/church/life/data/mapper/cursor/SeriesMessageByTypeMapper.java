package church.life.data.mapper.cursor;

import android.database.Cursor;

import church.life.data.model.SeriesMessage;

import java.util.Date;

import nuclei.persistence.PersistenceList;

/**
 * Maps one row of a SeriesMessage query onto a SeriesMessage. The indices below must follow the
 * query's projection order, so adding or moving a column shifts every later index.
 */
public class SeriesMessageByTypeMapper implements PersistenceList.CursorObjectMapper<SeriesMessage> {

    /**
     * Cursor positions 0 to 25, the same order as the other SeriesMessage mappers.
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



    @Override
    public void map(Cursor cursor, SeriesMessage seriesMessage) {
        seriesMessage.position = cursor.getLong(POSITION);
        // These reads use literal indices, not the constants above, so the two must be changed
        // together.
        seriesMessage.podcast_show_notes_url = cursor.getString(1);
        seriesMessage.duration = cursor.getLong(2);
        seriesMessage.download_audio_url = cursor.getString(3);
        seriesMessage.resources_url = cursor.getString(4);
        seriesMessage.platform_id = cursor.getString(5);
        seriesMessage.part = cursor.getInt(6);
        seriesMessage.length = cursor.getString(7);
        seriesMessage.talk_it_over_formatted = cursor.getString(8);
        seriesMessage.title = cursor.getString(9);
        seriesMessage.order_ix = cursor.getInt(10);
        seriesMessage.speaker_id = cursor.getLong(11);
        // A NULL column stays null and is not turned into a Date from getLong's result. The value
        // is milliseconds since the epoch, so 60000 is one minute after it.
        seriesMessage.date_released = (cursor.isNull(12)) ? null : new Date(cursor.getLong(12));
        seriesMessage.headline = cursor.getString(13);
        seriesMessage.download_video_url = cursor.getString(14);
        seriesMessage.streaming_audio_url = cursor.getString(15);
        seriesMessage.id = cursor.getLong(16);
        seriesMessage.thumbnail_url = cursor.getString(17);
        seriesMessage.streaming_video_url = cursor.getString(18);
        seriesMessage.youversionlive_id = cursor.getString(19);
        seriesMessage.shareable_url = cursor.getString(20);
        seriesMessage.youtube_id = cursor.getString(21);
        seriesMessage.fallback_video_url = cursor.getString(22);
        seriesMessage.series_thumbnail_url = cursor.getString(23);
        seriesMessage._id = cursor.getLong(24);
        seriesMessage.series_id = cursor.getLong(25);
    }

    @Override
    public SeriesMessage newObject() {
        return new SeriesMessage();
    }
}
