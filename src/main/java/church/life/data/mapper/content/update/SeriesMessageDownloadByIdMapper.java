/*
 * Turns a SeriesMessageDownload into a new ContentValues for an update: id, type and series_id are
 * always set, and _id is set only when positive.
 */
package church.life.data.mapper.content.update;

import android.content.ContentValues;

import church.life.data.model.SeriesMessageDownload;

import nuclei.persistence.Query;

public class SeriesMessageDownloadByIdMapper implements Query.ContentValuesMapper<SeriesMessageDownload> {

    @Override
    public ContentValues map(SeriesMessageDownload entity) {
        ContentValues cv = new ContentValues();
        // Non-positive _id values are skipped rather than written as a column value.
        if (entity._id > 0) {
            cv.put("_id", entity._id);
        }
        cv.put("id", entity.id);
        cv.put("type", entity.type);
        cv.put("series_id", entity.series_id);

        return cv;
    }
}
