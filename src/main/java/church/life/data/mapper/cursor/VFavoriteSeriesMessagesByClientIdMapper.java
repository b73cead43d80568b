/*
 * Maps one row of a favorite-series message cursor onto a VFavoriteSeriesMessages by reading 23
 * columns at fixed positions, not by name. newObject supplies a blank instance and map populates
 * it from the cursor's current row, so the cursor must be moved onto a valid row first. Correct
 * values depend on the index constants matching the projection order of this query.
 */
package church.life.data.mapper.cursor;

import android.database.Cursor;

import church.life.data.model.VFavoriteSeriesMessages;

import java.util.Date;

import nuclei.persistence.PersistenceList;

public class VFavoriteSeriesMessagesByClientIdMapper implements PersistenceList.CursorObjectMapper<VFavoriteSeriesMessages> {
	/* column indices */
	public static final int DOWNLOAD_VIDEO_URL = 0;
	/**
	 * Positions are zero-based and follow the projection; a reordered or resized column list needs
	 * these renumbered, or fields get another column's value or a type error.
	 */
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
	 * Writes each of the 23 mapped fields, so a recycled object is fully replaced by the new row's
	 * data.
	 */
	@Override
	public void map(Cursor cursor, VFavoriteSeriesMessages object) {
		object.download_video_url = cursor.getString(DOWNLOAD_VIDEO_URL);
		object.title = cursor.getString(TITLE);
		object.headline = cursor.getString(HEADLINE);
		object.series_thumbnail_url = cursor.getString(SERIES_THUMBNAIL_URL);
		object.length = cursor.getString(LENGTH);
		// Stays a plain long value, or null when the column is NULL; unlike date_released it is
		// not turned into a Date.
		object.created_dt = cursor.isNull(CREATED_DT) ? null : cursor.getLong(CREATED_DT);
		object.series_id = cursor.getLong(SERIES_ID);
		object.speaker_id = cursor.getLong(SPEAKER_ID);
		object.streaming_video_url = cursor.getString(STREAMING_VIDEO_URL);
		object._id = cursor.getLong(_ID);
		object.download_audio_url = cursor.getString(DOWNLOAD_AUDIO_URL);
		object.order_ix = cursor.getInt(ORDER_IX);
		object.id = cursor.getLong(ID);
		object.duration = cursor.getLong(DURATION);
		object.streaming_audio_url = cursor.getString(STREAMING_AUDIO_URL);
		object.thumbnail_url = cursor.getString(THUMBNAIL_URL);
		object.youversionlive_id = cursor.getString(YOUVERSIONLIVE_ID);
		object.fallback_video_url = cursor.getString(FALLBACK_VIDEO_URL);
		// NULL yields a null Date, otherwise epoch milliseconds; a stored 3600000 maps to one hour
		// past the epoch.
		object.date_released = cursor.isNull(DATE_RELEASED) ? null : new Date(cursor.getLong(DATE_RELEASED));
		object.position = cursor.getLong(POSITION);
		object.part = cursor.getInt(PART);
		object.resources_url = cursor.getString(RESOURCES_URL);
		object.platform_id = cursor.getString(PLATFORM_ID);
	}
}
