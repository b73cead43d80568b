/*
 * Copies one cursor row into a FavoriteSeriesMessages, reading its four columns as longs at fixed
 * indexes.
 */
package church.life.data.mapper.cursor;

import church.life.data.model.FavoriteSeriesMessages;

import nuclei.persistence.PersistenceList;

public class FavoriteSeriesMessagesByClientIdMapper implements PersistenceList.CursorObjectMapper<FavoriteSeriesMessages> {
    /**
     * The indexes 0 to 3 must follow the column order of the query behind this mapper; a reordered
     * projection would put values in the wrong fields.
     */
    public static final int CREATED_DT = 0;
    public static final int _ID = 1;
    public static final int SERIES_ID = 2;
    public static final int MESSAGE_ID = 3;

    @Override
    public void map(android.database.Cursor cursor, church.life.data.model.FavoriteSeriesMessages object) {
        object.created_dt = cursor.getLong(CREATED_DT);
        object._id = cursor.getLong(_ID);
        object.series_id = cursor.getLong(SERIES_ID);
        object.message_id = cursor.getLong(MESSAGE_ID);
    }

    @Override
    public church.life.data.model.FavoriteSeriesMessages newObject() {
        return new church.life.data.model.FavoriteSeriesMessages();
    }
}
