/*
 * Maps a Location to ContentValues holding every column, identical in output to
 * LocationFavoriteByIdMapper. The favorite value is copied as it is from the object, alongside
 * every other field. Each key is the field name used as a column name, and only _id is conditional
 * on being positive.
 */
package church.life.data.mapper.content.update;

import android.content.ContentValues;

import church.life.data.model.Location;

import nuclei.persistence.Query;

public class LocationMyFavoriteMapper implements Query.ContentValuesMapper<Location> {
    @Override
    public ContentValues map(Location value) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("distance_meters", value.distance_meters);

        contentValues.put("id", value.id);

        contentValues.put("city", value.city);

        contentValues.put("zip", value.zip);

        contentValues.put("time", value.time);

        contentValues.put("phone", value.phone);

        contentValues.put("last_updated", value.last_updated);

        contentValues.put("email", value.email);

        contentValues.put("slug", value.slug);

        contentValues.put("street_2", value.street_2);

        contentValues.put("distance", value.distance);

        contentValues.put("street_1", value.street_1);

        contentValues.put("state", value.state);

        contentValues.put("campus_image_url", value.campus_image_url);

        contentValues.put("pastor", value.pastor);

        contentValues.put("pastor_image_url", value.pastor_image_url);

        contentValues.put("instagram_id", value.instagram_id);

        contentValues.put("longitude", value.longitude);

        // favorite is taken straight from the value; it is not forced to any constant.
        contentValues.put("favorite", value.favorite);

        contentValues.put("latitude", value.latitude);

        // only include the id if we're not auto-creating
        if (value._id > 0) {
            // Non-positive _id values, such as 0, leave "_id" out, giving 23 keys instead of 24.
            contentValues.put("_id", value._id);
        }

        contentValues.put("name", value.name);

        contentValues.put("facebook_id", value.facebook_id);

        // url is the last column written. All keys except "_id" are present for every input.
        contentValues.put("url", value.url);

        return contentValues;
    }
}
