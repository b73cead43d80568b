/*
 * Converts the row under an Android Cursor into a VSeriesMessage by fetching thirty columns at
 * fixed positions, 0 to 29, into the matching fields. newObject makes an empty message and map
 * loads the current row into the message it is given, so the cursor must be moved onto a row
 * before map runs. These constants only work if the originating query selects its columns in
 * exactly this order.
 */
package church.life.data.mapper.cursor;

import android.database.Cursor;

import church.life.data.model.VSeriesMessage;

import java.util.Date;

import nuclei.persistence.PersistenceList;

/**
 * Keeps nothing between calls, so one instance handles every row.
 */
public class VSeriesMessageBySeriesIdForMessageIdMapper implements PersistenceList.CursorObjectMapper<VSeriesMessage> {
    /**
     * Raw positions in the cursor's projection. A query whose column order differs from these
     * numbers sends values into the wrong fields, because map looks nothing up by name.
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
	 * Assigns the mapped fields of the supplied message in place. Indexes 0 through 29 are each
	 * read once, so reusing a message for the next row replaces all thirty of these fields.
	 */
	@Override public void map(Cursor cursor, VSeriesMessage messageById) {
        // Becomes true only for a stored 1; values such as 0 or 2 become false.
        messageById.video_downloaded = cursor.getInt(VIDEO_DOWNLOADED) == 1;
        messageById.speaker_id = cursor.getLong(SPEAKER_ID);
        messageById.series_id = cursor.getLong(SERIES_ID);
        messageById.headline = cursor.getString(HEADLINE);
        messageById.download_video_url = cursor.getString(DOWNLOAD_VIDEO_URL);
        messageById.id = cursor.getLong(ID);
        messageById.audio_downloaded = cursor.getInt(AUDIO_DOWNLOADED) == 1;
        messageById.title = cursor.getString(TITLE);
        messageById.series_title = cursor.getString(SERIES_TITLE);
        messageById.shareable_url = cursor.getString(SHAREABLE_URL);
        messageById.duration = cursor.getLong(DURATION);
        messageById.fallback_video_url = cursor.getString(FALLBACK_VIDEO_URL);
        messageById.resources_url = cursor.getString(RESOURCES_URL);
        messageById.part = cursor.getInt(PART);
        messageById.talk_it_over_formatted = cursor.getString(TALK_IT_OVER_FORMATTED);
        messageById.streaming_audio_url = cursor.getString(STREAMING_AUDIO_URL);
        messageById.order_ix = cursor.getInt(ORDER_IX);
        messageById.download_audio_url =cursor.getString(DOWNLOAD_AUDIO_URL);
        messageById.series_thumbnail_url = cursor.getString(SERIES_THUMBNAIL_URL);
        messageById._id = cursor.getLong(_ID);
        // The length column is read as a string, unlike DURATION, which is a long.
        messageById.length = cursor.getString(LENGTH);
		messageById.youversionlive_id = cursor.getString(YOUVERSIONLIVE_ID);
		messageById.thumbnail_url = cursor.getString(THUMBNAIL_URL);
		messageById.streaming_video_url = cursor.getString(STREAMING_VIDEO_URL);
        messageById.platform_id = cursor.getString(PLATFORM_ID);
		// Leaves date_released null for a null column. Otherwise the value is milliseconds since
		// the epoch, so 86400000 gives one day after its start. The other long columns are read
		// with no isNull check.
		messageById.date_released = cursor.isNull(DATE_RELEASED) ? null : new Date(cursor.getLong(DATE_RELEASED));
        messageById.series_type = cursor.getString(SERIES_TYPE);
        messageById.podcast_show_notes_url = cursor.getString(PODCAST_SHOW_NOTES_URL);
        messageById.position = cursor.getLong(POSITION);
		messageById.youtube_id = cursor.getString(YOUTUBE_ID);
	} 

	/**
	 * Produces a new, empty message on every call, for map to populate.
	 */
	@Override public VSeriesMessage newObject() {
		return new VSeriesMessage();
	}
}
