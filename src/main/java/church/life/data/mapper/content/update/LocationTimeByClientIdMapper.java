/*
 * Converts a LocationTime into a ContentValues row: six columns always, plus "_id" when it is
 * positive. start is stored as its numeric getTime() value, and a null start becomes an explicit
 * NULL.
 */
package church.life.data.mapper.content.update;

import android.content.ContentValues;

import church.life.data.model.LocationTime;

import nuclei.persistence.Query;

public class LocationTimeByClientIdMapper implements Query.ContentValuesMapper<LocationTime> {
    @Override
    public ContentValues map(LocationTime value) {
        ContentValues contentValues = new ContentValues();

        // only include the id if we're not auto-creating
        if (value._id > 0) {
            // _id = 0 gives six keys; _id = 3 gives seven.
            contentValues.put("_id", value._id);
        }

        contentValues.put("location_id", value.location_id);

        contentValues.put("time_id", value.time_id);

        // Value can be null. Check for null first.
        if (value.start != null) {
            // Only the number from getTime() is stored, not the object.
            contentValues.put("start", value.start.getTime());
        } else {
            // The Long cast chooses the put overload. The key is still added, so a missing start
            // clears the column.
            contentValues.put("start", (Long) null);
        }

        contentValues.put("day_of_week_name", value.day_of_week_name);

        contentValues.put("title", value.title);

        contentValues.put("day_of_week", value.day_of_week);

        return contentValues;
    }
}
