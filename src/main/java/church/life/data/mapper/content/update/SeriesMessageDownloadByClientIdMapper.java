/*
 * Copies a SeriesMessageDownload's id, type and series_id into a new ContentValues for an update,
 * and adds _id only when it is positive.
 */
package church.life.data.mapper.content.update;

import android.content.ContentValues;

import church.life.data.model.SeriesMessageDownload;

import nuclei.persistence.Query;

public class SeriesMessageDownloadByClientIdMapper implements Query.ContentValuesMapper<SeriesMessageDownload> {

    @Override
    public ContentValues map(SeriesMessageDownload entity) {
        ContentValues cv = new ContentValues();
        // A zero or negative _id leaves the _id key out of the map entirely.
        if (entity._id > 0) {
            cv.put("_id", entity._id);
        }
        cv.put("id", entity.id);
        cv.put("type", entity.type);
        cv.put("series_id", entity.series_id);

        return cv;
    }
}
