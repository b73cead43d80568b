/*
 * Flattens a VDownloadedMessage into a fresh ContentValues, one entry per column, implementing
 * Query.ContentValuesMapper. It writes series_title alongside the message columns and converts
 * date_released to epoch milliseconds. _id is the only key that can be absent; every other key
 * appears on every call.
 */
package church.life.data.mapper.content.insert;

import android.content.ContentValues;

import church.life.data.model.VDownloadedMessage;

import java.util.Date;

import nuclei.persistence.Query;

public class VDownloadedMessageMapper implements Query.ContentValuesMapper<VDownloadedMessage> {
  @Override
  public ContentValues map(VDownloadedMessage object) {
    ContentValues values = new ContentValues();
    {
      final String key = "streaming_video_url";
      final java.lang.String v = object.streaming_video_url;
      values.put(key, v);
    }
    {
      final String key = "length";
      final String v = object.length;
      values.put(key, v);
    }
    {
      final String key = "thumbnail_url";
      final String v = object.thumbnail_url;
      values.put(key, v);
    }
    {
      final String key = "youversionlive_id";
      final String v = object.youversionlive_id;
      values.put(key, v);
    }
    {
      final String key = "series_title";
      final String v = object.series_title;
      values.put(key, v);
    }
    {
      // duration and position are primitive longs, so they are never NULL; an unset value is
      // written as 0.
      final String key = "duration";
      final long v = object.duration;
      values.put(key, v);
    }
    {
      // date_released becomes getTime() milliseconds, e.g. 1500 for a Date 1.5 seconds past the
      // epoch; null adds the key with NULL, and the (Long) cast keeps that null from matching
      // several put overloads.
      final String key = "date_released";
      Date v = object.date_released;
      if (v != null) {
        values.put(key, v.getTime());
      } else {
        values.put(key, (Long) null);
      }
    }
    {
      final String key = "position";
      final long v = object.position;
      values.put(key, v);
    }
    {
      // part and order_ix are primitive ints passed through unchanged.
      final String key = "part";
      final int v = object.part;
      values.put(key, v);
    }
    {
      final String key = "resources_url";
      final String v = object.resources_url;
      values.put(key, v);
    }
    {
      final String key = "platform_id";
      final String v = object.platform_id;
      values.put(key, v);
    }
    // _id is written only when positive; with 0 or a negative value the key is left out instead of
    // holding 0.
    if (object._id > 0) {
      final String key = "_id";
      final long v = object._id;
      values.put(key, v);
    }
    {
      // type is boxed here, unlike the int type in SeriesMessageDownloadMapper; null is stored
      // as NULL.
      final String key = "type";
      final Integer v = object.type;
      values.put(key, v);
    }
    {
      // speaker_id and series_id are primitive longs and are written even when 0.
      final String key = "speaker_id";
      final long v = object.speaker_id;
      values.put(key, v);
    }
    {
      final String key = "fallback_video_url";
      final String v = object.fallback_video_url;
      values.put(key, v);
    }
    {
      final String key = "streaming_audio_url";
      final java.lang.String v = object.streaming_audio_url;
      values.put(key, v);
    }
    {
      final String key = "series_id";
      final long v = object.series_id;
      values.put(key, v);
    }
    {
      final String key = "series_thumbnail_url";
      final String v = object.series_thumbnail_url;
      values.put(key, v);
    }
    {
      final String key = "headline";
      final String v = object.headline;
      values.put(key, v);
    }
    {
      final String key = "title";
      final String v = object.title;
      values.put(key, v);
    }
    {
      final String key = "order_ix";
      final int v = object.order_ix;
      values.put(key, v);
    }
    {
      final String key = "download_video_url";
      final String v = object.download_video_url;
      values.put(key, v);
    }
    {
      // id is always written, 0 included, independent of the conditional _id above.
      final String key = "id";
      final long v = object.id;
      values.put(key, v);
    }
    {
      final String key = "download_audio_url";
      final String v = object.download_audio_url;
      values.put(key, v);
    }
    return values;
  }
}
