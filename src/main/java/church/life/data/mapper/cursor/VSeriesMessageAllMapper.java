/*
 * Reads one cursor row into a VSeriesMessage by taking 30 columns at fixed indexes, 0 to 29. Its
 * column order differs from the favorite series mappers, and it adds series_title, series_type,
 * shareable_url, talk_it_over_formatted, podcast_show_notes_url and youtube_id, plus two download
 * flags. PersistenceList calls newObject for an empty instance and then map with the cursor on the
 * current row. The query feeding this mapper must select its columns in exactly this order.
 */
package church.life.data.mapper.cursor;

import android.database.Cursor;

import church.life.data.model.VSeriesMessage;

import java.util.Date;

import nuclei.persistence.PersistenceList;

public class VSeriesMessageAllMapper implements PersistenceList.CursorObjectMapper<VSeriesMessage> {
    /**
     * Each constant is a column position in the query result. Reordering the query without
     * renumbering these shifts every later read; for example, if ID and SERIES_ID changed places,
     * the message id and the series id would be swapped.
     */
    public static final int VIDEO_DOWNLOADED = 0;
    public static final int SPEAKER_ID = 1;
    public static final int SERIES_ID = 2;
    public static final int HEADLINE = 3;
    public static final int DOWNLOAD_VIDEO_URL = 4;
    public static final int ID = 5;
    public static final int AUDIO_DOWNLOADED = 6;
    public static final int TITLE = 7;
    public static final int SERIES_TITLE = 8;
    public static final int SHAREABLE_URL = 9;
    public static final int DURATION = 10;
    public static final int FALLBACK_VIDEO_URL = 11;
    public static final int RESOURCES_URL = 12;
    public static final int PART = 13;
    public static final int TALK_IT_OVER_FORMATTED = 14;
    public static final int STREAMING_AUDIO_URL = 15;
    public static final int ORDER_IX = 16;
    public static final int DOWNLOAD_AUDIO_URL = 17;
    public static final int SERIES_THUMBNAIL_URL = 18;
    public static final int _ID = 19;
    public static final int LENGTH = 20;
    public static final int YOUVERSIONLIVE_ID = 21;
    public static final int THUMBNAIL_URL = 22;
    public static final int STREAMING_VIDEO_URL = 23;
    public static final int PLATFORM_ID = 24;
    public static final int DATE_RELEASED = 25;
    public static final int SERIES_TYPE = 26;
    public static final int PODCAST_SHOW_NOTES_URL = 27;
    public static final int POSITION = 28;
    public static final int YOUTUBE_ID = 29;

    /**
     * Fills the passed object from the current row and returns nothing. Two integer columns are
     * turned into booleans, and only date_released gets a null check.
     */
    @Override
    public void map(Cursor cursor, VSeriesMessage vSeriesMessage) {
		// Only a stored 1 counts as downloaded: 1 gives true, while 0 or 2 both give false.
		vSeriesMessage.video_downloaded = (cursor.getInt(VIDEO_DOWNLOADED) == 1);
		vSeriesMessage.speaker_id = (cursor.getLong(SPEAKER_ID));
		vSeriesMessage.series_id = (cursor.getLong(SERIES_ID));
		vSeriesMessage.headline = (cursor.getString(HEADLINE));
		vSeriesMessage.download_video_url = (cursor.getString(DOWNLOAD_VIDEO_URL));
		vSeriesMessage.id = (cursor.getLong(ID));
		// This uses the same rule as video_downloaded: a value of exactly 1 gives true, and any
		// other integer gives false.
		vSeriesMessage.audio_downloaded = (cursor.getInt(AUDIO_DOWNLOADED) == 1);
		vSeriesMessage.title = (cursor.getString(TITLE));
		vSeriesMessage.series_title = (cursor.getString(SERIES_TITLE));
		vSeriesMessage.shareable_url = (cursor.getString(SHAREABLE_URL));
		vSeriesMessage.duration = (cursor.getLong(DURATION));
		vSeriesMessage.fallback_video_url = (cursor.getString(FALLBACK_VIDEO_URL));
		vSeriesMessage.resources_url = (cursor.getString(RESOURCES_URL));
		vSeriesMessage.part = (cursor.getInt(PART));
		vSeriesMessage.talk_it_over_formatted = (cursor.getString(TALK_IT_OVER_FORMATTED));
		vSeriesMessage.streaming_audio_url = (cursor.getString(STREAMING_AUDIO_URL));
		vSeriesMessage.order_ix = (cursor.getInt(ORDER_IX));
		vSeriesMessage.download_audio_url = (cursor.getString(DOWNLOAD_AUDIO_URL));
		vSeriesMessage.series_thumbnail_url = (cursor.getString(SERIES_THUMBNAIL_URL));
		vSeriesMessage._id = (cursor.getLong(_ID));
		vSeriesMessage.length = (cursor.getString(LENGTH));
		vSeriesMessage.youversionlive_id = (cursor.getString(YOUVERSIONLIVE_ID));
		vSeriesMessage.thumbnail_url = (cursor.getString(THUMBNAIL_URL));
		vSeriesMessage.streaming_video_url = (cursor.getString(STREAMING_VIDEO_URL));
		vSeriesMessage.platform_id = (cursor.getString(PLATFORM_ID));
		// Without the isNull check, a NULL release date could not be told apart from a stored
		// number. Non-null values are read as epoch milliseconds, so 86400000 becomes a Date one
		// day after the epoch.
		vSeriesMessage.date_released = (cursor.isNull(DATE_RELEASED) ? null
                : new Date(cursor.getLong(DATE_RELEASED)));
		vSeriesMessage.series_type = (cursor.getString(SERIES_TYPE));
		vSeriesMessage.podcast_show_notes_url = (cursor.getString(PODCAST_SHOW_NOTES_URL));
		vSeriesMessage.position = (cursor.getLong(POSITION));
		vSeriesMessage.youtube_id = (cursor.getString(YOUTUBE_ID));

    }

    /**
     * Creates the empty VSeriesMessage that PersistenceList passes into map; no columns are read
     * here.
     */
    @Override
    public VSeriesMessage newObject() {
        return new VSeriesMessage();
    }
}
