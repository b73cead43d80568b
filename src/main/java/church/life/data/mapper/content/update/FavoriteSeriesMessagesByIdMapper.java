/*
 * Builds the same four-key ContentValues as FavoriteSeriesMessagesByClientIdMapper for a
 * FavoriteSeriesMessages value, key for key.
 */
package church.life.data.mapper.content.update;

import android.content.ContentValues;

import church.life.data.model.FavoriteSeriesMessages;

import nuclei.persistence.Query;

public class FavoriteSeriesMessagesByIdMapper implements Query.ContentValuesMapper<FavoriteSeriesMessages> {
    @Override
    public ContentValues map(FavoriteSeriesMessages value) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("created_dt", value.created_dt);

        // only include the id if we're not auto-creating
        if (value._id > 0) {
            // A zero or negative _id means no "_id" key, so the returned map carries only the
            // three other columns.
            contentValues.put("_id", value._id);
        }

        contentValues.put("series_id", value.series_id);

        contentValues.put("message_id", value.message_id);

        return contentValues;
    }
}
