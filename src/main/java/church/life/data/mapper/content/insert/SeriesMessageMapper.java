/*
 * Copies a SeriesMessage into a fresh ContentValues with one entry per column, implementing
 * Query.ContentValuesMapper. Strings pass through with null kept as NULL, primitive numbers are
 * autoboxed, and date_released becomes epoch milliseconds. Apart from _id, which needs a positive
 * value, every key is present on every call.
 */
package church.life.data.mapper.content.insert;

import android.content.ContentValues;

import church.life.data.model.SeriesMessage;

import java.util.Date;

import nuclei.persistence.Query;

public class SeriesMessageMapper implements Query.ContentValuesMapper<SeriesMessage> {
  @Override
  public ContentValues map(SeriesMessage object) {
    ContentValues values = new ContentValues();
    {
      // position and duration are primitive longs, so their entries are never NULL; an unset field
      // goes in as 0.
      final String key = "position";
      final long v = object.position;
      values.put(key, v);
    }
    {
      final String key = "podcast_show_notes_url";
      final String v = object.podcast_show_notes_url;
      values.put(key, v);
    }
    {
      final String key = "duration";
      final long v = object.duration;
      values.put(key, v);
    }
    {
      final String key = "download_audio_url";
      final String v = object.download_audio_url;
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
    {
      final String key = "part";
      final int v = object.part;
      values.put(key, v);
    }
    {
      // length is a String stored apart from the numeric duration above; the two are not
      // reconciled here.
      final String key = "length";
      final String v = object.length;
      values.put(key, v);
    }
    {
      final String key = "talk_it_over_formatted";
      final String v = object.talk_it_over_formatted;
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
      // speaker_id is a primitive long, written even when 0.
      final String key = "speaker_id";
      final long v = object.speaker_id;
      values.put(key, v);
    }
    {
      // date_released is stored as getTime() milliseconds, e.g. 86400000 for a Date one day past
      // the epoch; null gives a NULL entry, with the (Long) cast choosing one put overload out of
      // several that accept a bare null.
      final String key = "date_released";
      Date v = object.date_released;
      if (v != null) {
        values.put(key, v.getTime());
      } else {
        values.put(key, (Long) null);
      }
    }
    {
      final String key = "headline";
      final String v = object.headline;
      values.put(key, v);
    }
    {
      final String key = "download_video_url";
      final String v = object.download_video_url;
      values.put(key, v);
    }
    {
      final String key = "streaming_audio_url";
      final java.lang.String v = object.streaming_audio_url;
      values.put(key, v);
    }
    {
      // id is always written, including 0, unlike the conditional _id further down.
      final String key = "id";
      final long v = object.id;
      values.put(key, v);
    }
    {
      final String key = "thumbnail_url";
      final String v = object.thumbnail_url;
      values.put(key, v);
    }
    {
      final String key = "streaming_video_url";
      final java.lang.String v = object.streaming_video_url;
      values.put(key, v);
    }
    {
      final String key = "youversionlive_id";
      final String v = object.youversionlive_id;
      values.put(key, v);
    }
    {
      final String key = "shareable_url";
      final String v = object.shareable_url;
      values.put(key, v);
    }
    {
      final String key = "youtube_id";
      final String v = object.youtube_id;
      values.put(key, v);
    }
    {
      final String key = "fallback_video_url";
      final String v = object.fallback_video_url;
      values.put(key, v);
    }
    {
      final String key = "series_thumbnail_url";
      final String v = object.series_thumbnail_url;
      values.put(key, v);
    }
    // _id is added only when positive; 0 or a negative value leaves the key out, so the map
    // carries no _id at all.
    if (object._id > 0) {
      final String key = "_id";
      final long v = object._id;
      values.put(key, v);
    }
    {
      // series_id is a primitive long and always written, 0 included.
      final String key = "series_id";
      final long v = object.series_id;
      values.put(key, v);
    }
    return values;
  }
}
