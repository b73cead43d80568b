/*
 * Copies every Location field into a fresh ContentValues keyed by column name, implementing
 * Query.ContentValuesMapper. Each value keeps its Java type in the map: Strings, primitive and
 * boxed longs, boxed Doubles for the coordinates and a boolean favorite flag. Nothing is converted
 * or checked, and only _id can be missing from the result.
 */
package church.life.data.mapper.content.insert;

import android.content.ContentValues;

import church.life.data.model.Location;

import nuclei.persistence.Query;

public class LocationMapper implements Query.ContentValuesMapper<Location> {
  @Override
  public ContentValues map(Location object) {
    // A null argument throws NullPointerException at the first field read below, so no partial map
    // is returned.
    ContentValues values = new ContentValues();
    {
      // distance_meters is a Long, while distance below is a String. Each is written with its
      // own type.
      final String key = "distance_meters";
      final Long v = object.distance_meters;
      values.put(key, v);
    }
    {
      // id is a primitive long and is written even when 0, independent of the _id key handled
      // further down.
      final String key = "id";
      final long v = object.id;
      values.put(key, v);
    }
    {
      final String key = "city";
      final String v = object.city;
      values.put(key, v);
    }
    {
      final String key = "zip";
      final String v = object.zip;
      values.put(key, v);
    }
    {
      final String key = "time";
      final String v = object.time;
      values.put(key, v);
    }
    {
      final String key = "phone";
      final String v = object.phone;
      values.put(key, v);
    }
    {
      // last_updated is a primitive long, so an unset value still goes in as 0 rather than NULL.
      final String key = "last_updated";
      final long v = object.last_updated;
      values.put(key, v);
    }
    {
      final String key = "email";
      final String v = object.email;
      values.put(key, v);
    }
    {
      final String key = "slug";
      final String v = object.slug;
      values.put(key, v);
    }
    {
      final String key = "street_2";
      final String v = object.street_2;
      values.put(key, v);
    }
    {
      // A null distance is stored as NULL.
      final String key = "distance";
      final String v = object.distance;
      values.put(key, v);
    }
    {
      final String key = "street_1";
      final String v = object.street_1;
      values.put(key, v);
    }
    {
      final String key = "state";
      final String v = object.state;
      values.put(key, v);
    }
    {
      final String key = "campus_image_url";
      final java.lang.String v = object.campus_image_url;
      values.put(key, v);
    }
    {
      final String key = "pastor";
      final String v = object.pastor;
      values.put(key, v);
    }
    {
      final String key = "pastor_image_url";
      final String v = object.pastor_image_url;
      values.put(key, v);
    }
    {
      final String key = "instagram_id";
      final String v = object.instagram_id;
      values.put(key, v);
    }
    {
      // longitude and latitude are boxed Doubles; a null coordinate is stored as a NULL entry,
      // which keeps it distinct from a real 0.0.
      final String key = "longitude";
      final Double v = object.longitude;
      values.put(key, v);
    }
    {
      // favorite is a primitive boolean, autoboxed by put, so every map gets an explicit true or
      // false.
      final String key = "favorite";
      final boolean v = object.favorite;
      values.put(key, v);
    }
    {
      final String key = "latitude";
      final Double v = object.latitude;
      values.put(key, v);
    }
    // _id goes in only when positive; with 0 or a negative value the key is absent rather than set
    // to 0.
    if (object._id > 0) {
      final String key = "_id";
      final long v = object._id;
      values.put(key, v);
    }
    {
      final String key = "name";
      final String v = object.name;
      values.put(key, v);
    }
    {
      final String key = "facebook_id";
      final String v = object.facebook_id;
      values.put(key, v);
    }
    {
      final String key = "url";
      final String v = object.url;
      values.put(key, v);
    }
    return values;
  }
}
