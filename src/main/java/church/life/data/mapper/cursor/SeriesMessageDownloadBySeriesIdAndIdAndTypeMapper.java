package church.life.data.mapper.cursor;

import android.database.Cursor;

import church.life.data.model.SeriesMessageDownload;

import nuclei.persistence.PersistenceList;

/**
 * Maps a four-column SeriesMessageDownload row. map reads indices 1 to 3 as literals, so they must
 * stay equal to ID, TYPE and SERIES_ID, whatever the query filters on.
 */
public class SeriesMessageDownloadBySeriesIdAndIdAndTypeMapper implements PersistenceList.CursorObjectMapper<SeriesMessageDownload> {

    public static final int _ID = 0;
    public static final int ID = 1;
    public static final int TYPE = 2;
    public static final int SERIES_ID = 3;



    @Override
    public void map(Cursor cursor, SeriesMessageDownload seriesMessageDownload) {
        seriesMessageDownload._id = cursor.getLong(_ID);
        seriesMessageDownload.id = cursor.getLong(1);
        seriesMessageDownload.type = cursor.getInt(2);
        seriesMessageDownload.series_id = cursor.getLong(3);
    }

    @Override
    public SeriesMessageDownload newObject() {
        return new SeriesMessageDownload();
    }
}
