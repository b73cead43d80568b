package church.life.data.mapper.cursor;

import android.database.Cursor;

import church.life.data.model.VFavoriteSeriesMessages;

import java.util.Date;

import nuclei.persistence.PersistenceList;

/**
 * Maps one row to a VFavoriteSeriesMessages. This projection has its own column order, starting
 * with the download video URL at 0, so these indices do not match the downloaded-message mappers.
 */
public class VFavoriteSeriesMessagesAllMapper implements PersistenceList.CursorObjectMapper<VFavoriteSeriesMessages> {
	/* column indices */
	public static final int DOWNLOAD_VIDEO_URL = 0;
	public static final int TITLE = 1;
	public static final int HEADLINE = 2;
	public static final int SERIES_THUMBNAIL_URL = 3;
	public static final int LENGTH = 4;
	public static final int CREATED_DT = 5;
	public static final int SERIES_ID = 6;
	public static final int SPEAKER_ID = 7;
	public static final int STREAMING_VIDEO_URL = 8;
	public static final int _ID = 9;
	public static final int DOWNLOAD_AUDIO_URL = 10;
	public static final int ORDER_IX = 11;
	public static final int ID = 12;
	public static final int DURATION = 13;
	public static final int STREAMING_AUDIO_URL = 14;
	public static final int THUMBNAIL_URL = 15;
	public static final int YOUVERSIONLIVE_ID = 16;
	public static final int FALLBACK_VIDEO_URL = 17;
	public static final int DATE_RELEASED = 18;
	public static final int POSITION = 19;
	public static final int PART = 20;
	public static final int RESOURCES_URL = 21;
	public static final int PLATFORM_ID = 22;

	@Override
	public VFavoriteSeriesMessages newObject() {
		return new VFavoriteSeriesMessages();
	}

	/**
	 * This method reads literal indices rather than the constants, so a projection change must
	 * update both places.
	 */
	@Override
	public void map(Cursor cursor, VFavoriteSeriesMessages object) {
		object.download_video_url = cursor.getString(0);
		object.title = cursor.getString(1);
		object.headline = cursor.getString(2);
		object.series_thumbnail_url = cursor.getString(3);
		object.length = cursor.getString(4);
		// A NULL created_dt stays null. Otherwise the raw long is kept as it is, not wrapped in a
		// Date.
		object.created_dt = cursor.isNull(5) ? null : cursor.getLong(5);
		object.series_id = cursor.getLong(6);
		object.speaker_id = cursor.getLong(7);
		object.streaming_video_url = cursor.getString(8);
		object._id = cursor.getLong(9);
		object.download_audio_url = cursor.getString(10);
		object.order_ix = cursor.getInt(11);
		object.id = cursor.getLong(12);
		object.duration = cursor.getLong(13);
		object.streaming_audio_url = cursor.getString(14);
		object.thumbnail_url = cursor.getString(15);
		object.youversionlive_id = cursor.getString(16);
		object.fallback_video_url = cursor.getString(17);
		// A NULL release date stays null. Otherwise 86400000 becomes one day after the epoch.
		object.date_released = cursor.isNull(18) ? null : new Date(cursor.getLong(18));
		object.position = cursor.getLong(19);
		object.part = cursor.getInt(20);
		object.resources_url = cursor.getString(21);
		object.platform_id = cursor.getString(22);
	}
}
