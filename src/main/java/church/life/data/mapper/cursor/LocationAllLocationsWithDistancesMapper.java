/*
 * Fills a Location from one cursor row using 24 fixed column indexes, 0 to 23. Strings are copied
 * as read, and id, last_updated and _id are read as plain longs. Three nullable numbers become
 * null boxed values when their column is SQL NULL, and the favorite flag is turned from an integer
 * into a Boolean.
 */
package church.life.data.mapper.cursor;

import church.life.data.model.Location;

import nuclei.persistence.PersistenceList;

public class LocationAllLocationsWithDistancesMapper implements PersistenceList.CursorObjectMapper<Location> {
    /**
     * The index order is neither alphabetical nor grouped, so it must follow the exact column
     * order of the query; inserting a column means renumbering every later constant.
     */
    public static final int DISTANCE_METERS = 0;
    public static final int ID = 1;
    public static final int CITY = 2;
    public static final int ZIP = 3;
    public static final int TIME = 4;
    public static final int PHONE = 5;
    public static final int LAST_UPDATED = 6;
    public static final int EMAIL = 7;
    public static final int SLUG = 8;
    public static final int STREET_2 = 9;
    public static final int DISTANCE = 10;
    public static final int STREET_1 = 11;
    public static final int STATE = 12;
    public static final int CAMPUS_IMAGE_URL = 13;
    public static final int PASTOR = 14;
    public static final int PASTOR_IMAGE_URL = 15;
    public static final int INSTAGRAM_ID = 16;
    public static final int LONGITUDE = 17;
    public static final int FAVORITE = 18;
    public static final int LATITUDE = 19;
    public static final int _ID = 20;
    public static final int NAME = 21;
    public static final int FACEBOOK_ID = 22;
    public static final int URL = 23;

    @Override
    public void map(android.database.Cursor cursor, church.life.data.model.Location object) {
        // distance_meters is checked for NULL and boxed, while distance at index 10 is a separate
        // string column read as is.
        object.distance_meters = cursor.isNull(DISTANCE_METERS) ? null : (java.lang.Long) cursor.getLong(DISTANCE_METERS);
        object.id = cursor.getLong(ID);
        object.city = cursor.getString(CITY);
        object.zip = cursor.getString(ZIP);
        object.time = cursor.getString(TIME);
        object.phone = cursor.getString(PHONE);
        object.last_updated = cursor.getLong(LAST_UPDATED);
        object.email = cursor.getString(EMAIL);
        object.slug = cursor.getString(SLUG);
        object.street_2 = cursor.getString(STREET_2);
        object.distance = cursor.getString(DISTANCE);
        object.street_1 = cursor.getString(STREET_1);
        object.state = cursor.getString(STATE);
        object.campus_image_url = cursor.getString(CAMPUS_IMAGE_URL);
        object.pastor = cursor.getString(PASTOR);
        object.pastor_image_url = cursor.getString(PASTOR_IMAGE_URL);
        object.instagram_id = cursor.getString(INSTAGRAM_ID);
        // Longitude and latitude are read as doubles but left null when the column is NULL, so a
        // missing coordinate is not confused with zero.
        object.longitude = cursor.isNull(LONGITUDE) ? null : (java.lang.Double) cursor.getDouble(LONGITUDE);
        // Only a stored value of exactly 1 yields true; 0, 2 or -1 all yield false.
        object.favorite = (java.lang.Boolean) (cursor.getInt(FAVORITE) == 1);
        object.latitude = cursor.isNull(LATITUDE) ? null : (java.lang.Double) cursor.getDouble(LATITUDE);
        object._id = cursor.getLong(_ID);
        object.name = cursor.getString(NAME);
        object.facebook_id = cursor.getString(FACEBOOK_ID);
        object.url = cursor.getString(URL);
    }

    @Override
    public Location newObject() {
        return new Location();
    }
}
