/*
 * Maps a VFavoriteSeriesMessages object to a fresh ContentValues keyed by column name,
 * implementing Query.ContentValuesMapper. It carries the message columns together with created_dt,
 * turns date_released into epoch milliseconds, and keeps nulls in boxed and String fields as NULL
 * entries. Only _id may be missing from the result.
 */
package church.life.data.mapper.content.insert;

import android.content.ContentValues;

import church.life.data.model.VFavoriteSeriesMessages;

import java.util.Date;

import nuclei.persistence.Query;

public class VFavoriteSeriesMessagesMapper implements Query.ContentValuesMapper<VFavoriteSeriesMessages> {
  @Override
  public ContentValues map(VFavoriteSeriesMessages object) {
    ContentValues values = new ContentValues();
    {
      final String key = "download_video_url";
      final String v = object.download_video_url;
      values.put(key, v);
    }
    {
      final String key = "title";
      final String v = object.title;
      values.put(key, v);
    }
    {
      final String key = "headline";
      final String v = object.headline;
      values.put(key, v);
    }
    {
      final String key = "series_thumbnail_url";
      final String v = object.series_thumbnail_url;
      values.put(key, v);
    }
    {
      final String key = "length";
      final java.lang.String v = object.length;
      values.put(key, v);
    }
    {
      // created_dt is boxed here, whereas FavoriteSeriesMessagesMapper writes a primitive long.
      final String key = "created_dt";
      final Long v = object.created_dt;
      values.put(key, v);
    }
    {
      // series_id and speaker_id are primitive longs, so each call writes them, 0 included.
      final String key = "series_id";
      final long v = object.series_id;
      values.put(key, v);
    }
    {
      final String key = "speaker_id";
      final long v = object.speaker_id;
      values.put(key, v);
    }
    {
      final String key = "streaming_video_url";
      final java.lang.String v = object.streaming_video_url;
      values.put(key, v);
    }
    // _id is added only for positive values, so 0 or a negative value omits the key.
    if (object._id > 0) {
      final String key = "_id";
      final long v = object._id;
      values.put(key, v);
    }
    {
      final String key = "download_audio_url";
      final String v = object.download_audio_url;
      values.put(key, v);
    }
    {
      // order_ix is a primitive int and is written as given.
      final String key = "order_ix";
      final int v = object.order_ix;
      values.put(key, v);
    }
    {
      // id is written unconditionally, even when 0, unlike _id above.
      final String key = "id";
      final long v = object.id;
      values.put(key, v);
    }
    {
      final String key = "duration";
      final long v = object.duration;
      values.put(key, v);
    }
    {
      final String key = "streaming_audio_url";
      final java.lang.String v = object.streaming_audio_url;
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
      final String key = "fallback_video_url";
      final String v = object.fallback_video_url;
      values.put(key, v);
    }
    {
      // date_released is stored as getTime() milliseconds, e.g. 2000 for a Date two seconds past
      // the epoch; when null the key still appears with NULL, and the (Long) cast is needed
      // because several put overloads accept a bare null.
      final String key = "date_released";
      Date v = object.date_released;
      if (v != null) {
        values.put(key, v.getTime());
      } else {
        values.put(key, (Long) null);
      }
    }
    {
      // position and duration are primitive longs, never NULL; an unset one goes in as 0.
      final String key = "position";
      final long v = object.position;
      values.put(key, v);
    }
    {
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
    return values;
  }
}
