/*
 * Writes the cursor's current row into a caller-provided SeriesMessageDownload by fixed column
 * indexes 0 to 3. newObject returns a blank object to receive the values.
 */
package church.life.data.mapper.cursor;

import android.database.Cursor;

import church.life.data.model.SeriesMessageDownload;

import nuclei.persistence.PersistenceList;

/**
 * Maps a four-column SeriesMessageDownload row.
 */
public class SeriesMessageDownloadBySeriesIdAndIdAndTypeMapper implements PersistenceList.CursorObjectMapper<SeriesMessageDownload> {

    /**
     * Map reads by these positions, not by column names, so the query's projection must list the
     * columns in this order.
     */
    public static final int _ID = 0;
    public static final int ID = 1;
    public static final int TYPE = 2;
    public static final int SERIES_ID = 3;



    @Override
    public void map(Cursor cursor, SeriesMessageDownload seriesMessageDownload) {
        seriesMessageDownload._id = cursor.getLong(_ID);
        seriesMessageDownload.id = cursor.getLong(ID);
        seriesMessageDownload.type = cursor.getInt(TYPE);
        seriesMessageDownload.series_id = cursor.getLong(SERIES_ID);
    }

    @Override
    public SeriesMessageDownload newObject() {
        return new SeriesMessageDownload();
    }
}
