/*
 * Maps a SeriesMessageDownload to a fresh ContentValues of column name to value, implementing
 * Query.ContentValuesMapper.
 */
package church.life.data.mapper.content.insert;

import android.content.ContentValues;

import church.life.data.model.SeriesMessageDownload;

import nuclei.persistence.Query;

public class SeriesMessageDownloadMapper implements Query.ContentValuesMapper<SeriesMessageDownload> {
  @Override
  public ContentValues map(SeriesMessageDownload object) {
    ContentValues values = new ContentValues();
    // Only _id is conditional: a positive value is written and 0 or below leaves the key out,
    // while id, type and series_id are always written as primitives, 0 included.
    if (object._id > 0) {
      final String key = "_id";
      final long v = object._id;
      values.put(key, v);
    }
    {
      final String key = "id";
      final long v = object.id;
      values.put(key, v);
    }
    {
      final String key = "type";
      final int v = object.type;
      values.put(key, v);
    }
    {
      final String key = "series_id";
      final long v = object.series_id;
      values.put(key, v);
    }
    return values;
  }
}
