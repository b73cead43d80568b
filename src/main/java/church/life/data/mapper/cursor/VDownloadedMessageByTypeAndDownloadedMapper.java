package church.life.data.mapper.cursor;

import android.database.Cursor;

import church.life.data.model.VDownloadedMessage;

import java.util.Date;

import nuclei.persistence.PersistenceList;

/**
 * Maps one row of this query to a VDownloadedMessage. Each constant is that column's 0-based
 * position in the query's projection.
 */
public class VDownloadedMessageByTypeAndDownloadedMapper implements PersistenceList.CursorObjectMapper<VDownloadedMessage> {
	/* column indices */
	public static final int STREAMING_VIDEO_URL = 0;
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
	 * This method reads literal indices rather than the constants. If the projection changes,
	 * update both places, or values will land in the wrong fields.
	 */
	@Override
	public void map(Cursor cursor, VDownloadedMessage object) {
		object.streaming_video_url = cursor.getString(0);
		object.length = cursor.getString(1);
		object.thumbnail_url = cursor.getString(2);
		object.youversionlive_id = cursor.getString(3);
		object.series_title = cursor.getString(4);
		object.duration = cursor.getLong(5);
		// A NULL release date stays null. Otherwise the long is read as epoch milliseconds, so
		// 86400000 becomes one day after the epoch.
		object.date_released = cursor.isNull(6) ? null : new Date(cursor.getLong(6));
		object.position = cursor.getLong(7);
		object.part = cursor.getInt(8);
		object.resources_url = cursor.getString(9);
		object.platform_id = cursor.getString(10);
		object._id = cursor.getLong(11);
		// The type is boxed so that a NULL column stays null and is not read as a number.
		object.type = cursor.isNull(12) ? null : cursor.getInt(12);
		object.speaker_id = cursor.getLong(13);
		object.fallback_video_url = cursor.getString(14);
		object.streaming_audio_url = cursor.getString(15);
		object.series_id = cursor.getLong(16);
		object.series_thumbnail_url = cursor.getString(17);
		object.headline = cursor.getString(18);
		object.title = cursor.getString(19);
		object.order_ix = cursor.getInt(20);
		object.download_video_url = cursor.getString(21);
		object.id = cursor.getLong(22);
		object.download_audio_url = cursor.getString(23);
	}
}
