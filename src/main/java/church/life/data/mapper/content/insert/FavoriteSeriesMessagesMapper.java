/*
 * Flattens a FavoriteSeriesMessages object into a fresh ContentValues keyed by column name,
 * implementing Query.ContentValuesMapper; no state is kept, so each call returns an independent
 * map.
 */
package church.life.data.mapper.content.insert;

import android.content.ContentValues;

import church.life.data.model.FavoriteSeriesMessages;

import nuclei.persistence.Query;

public class FavoriteSeriesMessagesMapper implements Query.ContentValuesMapper<FavoriteSeriesMessages> {
  @Override
  public ContentValues map(FavoriteSeriesMessages object) {
    // A null argument throws NullPointerException at the first field read below, before any map is
    // returned.
    ContentValues values = new ContentValues();
    {
      final String key = "created_dt";
      final long v = object.created_dt;
      values.put(key, v);
    }
    // A zero or negative _id leaves the key out entirely, while created_dt, series_id and
    // message_id are primitive longs written on every call, 0 included.
    if (object._id > 0) {
      final String key = "_id";
      final long v = object._id;
      values.put(key, v);
    }
    {
      final String key = "series_id";
      final long v = object.series_id;
      values.put(key, v);
    }
    {
      final String key = "message_id";
      final long v = object.message_id;
      values.put(key, v);
    }
    return values;
  }
}
