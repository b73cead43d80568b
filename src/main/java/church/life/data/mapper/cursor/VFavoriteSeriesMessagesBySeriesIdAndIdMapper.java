/*
 * Builds a VFavoriteSeriesMessages from the cursor's current row, reading 23 columns by position
 * in the same layout the other VFavoriteSeriesMessages mappers in this package use.
 * PersistenceList first gets an empty object from newObject and then passes it with the cursor to
 * map. Because reads go by index, the query behind this mapper must return its columns in exactly
 * the order the constants list.
 */
package church.life.data.mapper.cursor;

import android.database.Cursor;

import church.life.data.model.VFavoriteSeriesMessages;

import java.util.Date;

import nuclei.persistence.PersistenceList;

/**
 * Maps the cursor by db Column Index
 */
public class VFavoriteSeriesMessagesBySeriesIdAndIdMapper implements PersistenceList.CursorObjectMapper<VFavoriteSeriesMessages> {
    /**
     * Each constant is a column index from 0 to 22. Adding or removing a column in the query
     * without renumbering these constants moves every later read onto the wrong column.
     */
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

    /**
     * Copies one row into the passed object field by field and returns nothing. Text columns go
     * through getString, ids and counts through getLong, order_ix and part through getInt.
     */
    @Override
    public void map(Cursor cursor, VFavoriteSeriesMessages vFavoriteSeriesMessages) {
		vFavoriteSeriesMessages.download_video_url = (cursor.getString(DOWNLOAD_VIDEO_URL));
		vFavoriteSeriesMessages.title = (cursor.getString(TITLE));
		vFavoriteSeriesMessages.headline = (cursor.getString(HEADLINE));
		vFavoriteSeriesMessages.series_thumbnail_url = (cursor.getString(SERIES_THUMBNAIL_URL));
		vFavoriteSeriesMessages.length = (cursor.getString(LENGTH));
		// Checking isNull first lets a NULL creation time stay null instead of being read as some
		// number by getLong.
		vFavoriteSeriesMessages.created_dt = (cursor.isNull(CREATED_DT) ? null : cursor.getLong(CREATED_DT));
		vFavoriteSeriesMessages.series_id = (cursor.getLong(SERIES_ID));
		vFavoriteSeriesMessages.speaker_id = (cursor.getLong(SPEAKER_ID));
		vFavoriteSeriesMessages.streaming_video_url = (cursor.getString(STREAMING_VIDEO_URL));
		vFavoriteSeriesMessages._id = (cursor.getLong(_ID));
		vFavoriteSeriesMessages.download_audio_url = (cursor.getString(DOWNLOAD_AUDIO_URL));
		vFavoriteSeriesMessages.order_ix = (cursor.getInt(ORDER_IX));
		vFavoriteSeriesMessages.id = (cursor.getLong(ID));
		vFavoriteSeriesMessages.duration = (cursor.getLong(DURATION));
		vFavoriteSeriesMessages.streaming_audio_url = (cursor.getString(STREAMING_AUDIO_URL));
		vFavoriteSeriesMessages.thumbnail_url = (cursor.getString(THUMBNAIL_URL));
		vFavoriteSeriesMessages.youversionlive_id = (cursor.getString(YOUVERSIONLIVE_ID));
		vFavoriteSeriesMessages.fallback_video_url = (cursor.getString(FALLBACK_VIDEO_URL));
		// The stored long is treated as epoch milliseconds; a value of 3600000 gives a Date one
		// hour after the epoch, and NULL stays null.
		vFavoriteSeriesMessages.date_released = (cursor.isNull(DATE_RELEASED) ? null
                : new Date(cursor.getLong(DATE_RELEASED)));
		vFavoriteSeriesMessages.position = (cursor.getLong(POSITION));
		vFavoriteSeriesMessages.part = (cursor.getInt(PART));
		vFavoriteSeriesMessages.resources_url = (cursor.getString(RESOURCES_URL));
		vFavoriteSeriesMessages.platform_id = (cursor.getString(PLATFORM_ID));

    }

    /**
     * Supplies the empty instance that map later fills; nothing is copied here.
     */
    @Override
    public VFavoriteSeriesMessages newObject() {
        return new VFavoriteSeriesMessages();
    }
}
