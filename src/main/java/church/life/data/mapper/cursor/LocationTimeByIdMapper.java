/*
 * Reads the current cursor row into a LocationTime by fixed column positions 0 to 6, so the
 * query's projection must list its columns in this same order.
 */
package church.life.data.mapper.cursor;

import android.database.Cursor;

import church.life.data.model.LocationTime;

import java.util.Date;

import nuclei.persistence.PersistenceList;

public class LocationTimeByIdMapper implements PersistenceList.CursorObjectMapper<LocationTime> {

  public static final int _ID = 0;
  public static final int LOCATION_ID = 1;
  public static final int TIME_ID = 2;
  public static final int START = 3;
  public static final int DAY_OF_WEEK_NAME = 4;
  public static final int TITLE = 5;
  public static final int DAY_OF_WEEK = 6;

  @Override public void map(Cursor cursor, LocationTime object) {
    object._id = cursor.getLong(_ID);
    object.location_id = cursor.getLong(LOCATION_ID);
    object.time_id = cursor.getString(TIME_ID);
    // The column's long is wrapped as epoch milliseconds, so 1000 yields a Date one second after
    // the epoch. With no null check, start is never left null.
    object.start = new Date(cursor.getLong(START));
    object.day_of_week_name = cursor.getString(DAY_OF_WEEK_NAME);
    object.title = cursor.getString(TITLE);
    object.day_of_week = cursor.getInt(DAY_OF_WEEK);
  }

  @Override public LocationTime newObject() {
    return new LocationTime();
  }
}
