/*
 * Maps a LocationTime to a fresh ContentValues keyed by column name, implementing
 * Query.ContentValuesMapper, with the start Date turned into epoch milliseconds.
 */
package church.life.data.mapper.content.insert;

import android.content.ContentValues;

import church.life.data.model.LocationTime;

import java.util.Date;

import nuclei.persistence.Query;

public class LocationTimeMapper implements Query.ContentValuesMapper<LocationTime> {
  @Override
  public ContentValues map(LocationTime object) {
    ContentValues values = new ContentValues();
    // _id is included only when positive, so 0 leaves it out; location_id below is always written,
    // 0 included.
    if (object._id > 0) {
      final String key = "_id";
      final long v = object._id;
      values.put(key, v);
    }
    {
      final String key = "location_id";
      final long v = object.location_id;
      values.put(key, v);
    }
    {
      final String key = "time_id";
      final String v = object.time_id;
      values.put(key, v);
    }
    {
      // start is stored as getTime() milliseconds, e.g. 1000 for one second past the epoch; a null
      // Date still adds the key with NULL, and the (Long) cast picks a single put overload for
      // that null.
      final String key = "start";
      Date v = object.start;
      if (v != null) {
        values.put(key, v.getTime());
      } else {
        values.put(key, (Long) null);
      }
    }
    {
      final String key = "day_of_week_name";
      final String v = object.day_of_week_name;
      values.put(key, v);
    }
    {
      final String key = "title";
      final String v = object.title;
      values.put(key, v);
    }
    {
      // day_of_week is a primitive int and is written as given, with no range check.
      final String key = "day_of_week";
      final int v = object.day_of_week;
      values.put(key, v);
    }
    return values;
  }
}
