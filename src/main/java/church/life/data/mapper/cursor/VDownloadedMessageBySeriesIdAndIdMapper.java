/*
 * Copies one row of a message cursor into a VDownloadedMessage by reading 24 columns at fixed
 * positions, not by name. newObject supplies an empty instance and map then fills it from the row
 * the cursor currently sits on, so the cursor must already be moved onto a valid row. The index
 * constants are the only link between the query's column order and the fields.
 */
package church.life.data.mapper.cursor;

import android.database.Cursor;

import church.life.data.model.VDownloadedMessage;

import java.util.Date;

import nuclei.persistence.PersistenceList;

public class VDownloadedMessageBySeriesIdAndIdMapper implements PersistenceList.CursorObjectMapper<VDownloadedMessage> {
	/* column indices */
	public static final int STREAMING_VIDEO_URL = 0;
	/**
	 * Positions count up by one from zero; reordering, adding or dropping a projected column
	 * without shifting these constants puts values into the wrong fields or fails on a type
	 * mismatch.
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

	@Override
	public VDownloadedMessage newObject() {
		return new VDownloadedMessage();
	}

	/**
	 * Assigns each of the 24 mapped fields, so an instance reused for a second row keeps nothing
	 * from the first.
	 */
	@Override
	public void map(Cursor cursor, VDownloadedMessage object) {
		object.streaming_video_url = cursor.getString(STREAMING_VIDEO_URL);
		object.length = cursor.getString(LENGTH);
		object.thumbnail_url = cursor.getString(THUMBNAIL_URL);
		object.youversionlive_id = cursor.getString(YOUVERSIONLIVE_ID);
		object.series_title = cursor.getString(SERIES_TITLE);
		object.duration = cursor.getLong(DURATION);
		// A NULL column gives a null Date; any other value is taken as milliseconds since the
		// epoch, so 86400000 becomes one day past the epoch.
		object.date_released = cursor.isNull(DATE_RELEASED) ? null : new Date(cursor.getLong(DATE_RELEASED));
		object.position = cursor.getLong(POSITION);
		object.part = cursor.getInt(PART);
		object.resources_url = cursor.getString(RESOURCES_URL);
		object.platform_id = cursor.getString(PLATFORM_ID);
		object._id = cursor.getLong(_ID);
		// Checked for NULL first so a missing type stays null instead of becoming a number; the
		// other numeric columns here are read without that check.
		object.type = cursor.isNull(TYPE) ? null : cursor.getInt(TYPE);
		object.speaker_id = cursor.getLong(SPEAKER_ID);
		object.fallback_video_url = cursor.getString(FALLBACK_VIDEO_URL);
		object.streaming_audio_url = cursor.getString(STREAMING_AUDIO_URL);
		object.series_id = cursor.getLong(SERIES_ID);
		object.series_thumbnail_url = cursor.getString(SERIES_THUMBNAIL_URL);
		object.headline = cursor.getString(HEADLINE);
		object.title = cursor.getString(TITLE);
		object.order_ix = cursor.getInt(ORDER_IX);
		object.download_video_url = cursor.getString(DOWNLOAD_VIDEO_URL);
		object.id = cursor.getLong(ID);
		object.download_audio_url = cursor.getString(DOWNLOAD_AUDIO_URL);
	}
}
