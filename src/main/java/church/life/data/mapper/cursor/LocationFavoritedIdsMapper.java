/*
 * Reads only the id column, at index 0, into a Location; every other field keeps whatever value a
 * freshly constructed Location has.
 */
package church.life.data.mapper.cursor;

import church.life.data.model.Location;

import nuclei.persistence.PersistenceList;

public class LocationFavoritedIdsMapper implements PersistenceList.CursorObjectMapper<Location> {
    public static final int ID = 0;

    @Override
    public void map(android.database.Cursor cursor, church.life.data.model.Location object) {
        object.id = cursor.getLong(ID);
    }

    @Override
    public Location newObject() {
        return new Location();
    }
}
