/*
 * Turns a FeedItem into a fresh ContentValues keyed by column name, implementing
 * Query.ContentValuesMapper. Strings and the boxed message_id and series_id go in as they are, so
 * a null becomes a NULL entry rather than a missing key. created_at is converted from a Date to
 * epoch milliseconds, and _id is the only key that can be left out.
 */
package church.life.data.mapper.content.insert;

import android.content.ContentValues;

import church.life.data.model.FeedItem;

import java.util.Date;

import nuclei.persistence.Query;

public class FeedItemMapper implements Query.ContentValuesMapper<FeedItem> {
  @Override
  public ContentValues map(FeedItem object) {
    ContentValues values = new ContentValues();
    {
      final String key = "feed_type";
      final String v = object.feed_type;
      values.put(key, v);
    }
    {
      final String key = "link";
      final String v = object.link;
      values.put(key, v);
    }
    {
      // message_id is a boxed Long, so a null value still produces the key, holding NULL.
      final String key = "message_id";
      final Long v = object.message_id;
      values.put(key, v);
    }
    // _id is written only when positive; for 0 or below the key is absent, unlike the String id
    // below, which is always written.
    if (object._id > 0) {
      final String key = "_id";
      final long v = object._id;
      values.put(key, v);
    }
    {
      final String key = "id";
      final String v = object.id;
      values.put(key, v);
    }
    {
      final String key = "thumbnailImageUrl";
      final String v = object.thumbnailImageUrl;
      values.put(key, v);
    }
    {
      final String key = "subtext";
      final String v = object.subtext;
      values.put(key, v);
    }
    {
      // A Date is stored as its getTime() value, e.g. one second after the epoch becomes 1000. The
      // (Long) cast on null picks the put(String, Long) overload; a bare null would match several
      // put overloads and would not compile.
      final String key = "created_at";
      Date v = object.created_at;
      if (v != null) {
        values.put(key, v.getTime());
      } else {
        values.put(key, (Long) null);
      }
    }
    {
      final String key = "imageUrl";
      final String v = object.imageUrl;
      values.put(key, v);
    }
    {
      final String key = "feed_id";
      final String v = object.feed_id;
      values.put(key, v);
    }
    {
      final String key = "text";
      final String v = object.text;
      values.put(key, v);
    }
    {
      final String key = "series_id";
      final Long v = object.series_id;
      values.put(key, v);
    }
    return values;
  }
}
