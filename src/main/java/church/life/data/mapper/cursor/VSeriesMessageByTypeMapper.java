/*
 * Maps the current row of a cursor onto a VSeriesMessage for a PersistenceList. newObject creates
 * an empty object, and map assigns each field from a fixed zero-based column position. The
 * constants cover positions 0 to 29 exactly once, so the cursor's column order must line up with
 * them or values land in the wrong fields. No state is kept, and the cursor's position is left as
 * the caller set it.
 */
package church.life.data.mapper.cursor;

import android.database.Cursor;

import church.life.data.model.VSeriesMessage;

import java.util.Date;

import nuclei.persistence.PersistenceList;

public class VSeriesMessageByTypeMapper
  implements PersistenceList.CursorObjectMapper<VSeriesMessage>
{
  /**
   * The values are column positions, not names. _ID (19) and ID (5) are separate long columns, and
   * reordering them in a projection would swap their values without any error.
   */
  public static final int _ID = 19;

  public static final int HEADLINE = 3;
  public static final int VIDEO_DOWNLOADED = 0;
  public static final int DOWNLOAD_AUDIO_URL = 17;
  public static final int RESOURCES_URL = 12;
  public static final int DOWNLOAD_VIDEO_URL = 4;
  public static final int TALK_IT_OVER_FORMATTED = 14;
  public static final int ORDER_IX = 16;
  public static final int SERIES_THUMBNAIL_URL = 18;
  public static final int LENGTH = 20;
  public static final int AUDIO_DOWNLOADED = 6;
  public static final int TITLE = 7;
  public static final int STREAMING_AUDIO_URL = 15;


  public static final int YOUVERSIONLIVE_ID = 21;
  public static final int ID = 5;
  public static final int SERIES_ID = 2;
  public static final int PART = 13;
  public static final int FALLBACK_VIDEO_URL = 11;
  public static final int SPEAKER_ID = 1;
  public static final int DATE_RELEASED = 25;

  public static final int SHAREABLE_URL = 9;
  public static final int SERIES_TITLE = 8;
  public static final int THUMBNAIL_URL = 22;
  public static final int DURATION = 10;
  public static final int PLATFORM_ID = 24;

  public static final int STREAMING_VIDEO_URL = 23;

  public static final int SERIES_TYPE = 26;
    public static final int PODCAST_SHOW_NOTES_URL = 27;
  public static final int POSITION = 28;

  public static final int YOUTUBE_ID = 29;

  /**
   * Reads only the row the cursor currently sits on, so the caller moves the cursor first. Every
   * field is reassigned, so reusing obj for later rows leaves no values behind.
   */
  @Override
  public void map(Cursor cursor, VSeriesMessage obj)
  {
    // Exactly 1 maps to true, and every other integer maps to false. audio_downloaded uses the
    // same rule.
    obj.video_downloaded = cursor.getInt(VIDEO_DOWNLOADED) == 1;
    obj.speaker_id = cursor.getLong(SPEAKER_ID);
    obj.series_id = cursor.getLong(SERIES_ID);
    obj.headline = cursor.getString(HEADLINE);
    obj.download_video_url = cursor.getString(DOWNLOAD_VIDEO_URL);
    obj.id = cursor.getLong(ID);
    obj.audio_downloaded = cursor.getInt(AUDIO_DOWNLOADED) == 1;
    obj.title = cursor.getString(TITLE);
    obj.series_title = cursor.getString(SERIES_TITLE);
    obj.shareable_url = cursor.getString(SHAREABLE_URL);
    obj.duration = cursor.getLong(DURATION);
    obj.fallback_video_url = cursor.getString(FALLBACK_VIDEO_URL);
    obj.resources_url = cursor.getString(RESOURCES_URL);
    obj.part = cursor.getInt(PART);
    obj.talk_it_over_formatted = cursor.getString(TALK_IT_OVER_FORMATTED);
    obj.streaming_audio_url = cursor.getString(STREAMING_AUDIO_URL);
    obj.order_ix = cursor.getInt(ORDER_IX);
    obj.download_audio_url = cursor.getString(DOWNLOAD_AUDIO_URL);
    obj.series_thumbnail_url = cursor.getString(SERIES_THUMBNAIL_URL);
    obj._id = cursor.getLong(_ID);
    // LENGTH is fetched as a string, while DURATION at column 10 is fetched as a long.
    obj.length = cursor.getString(LENGTH);
    obj.youversionlive_id = cursor.getString(YOUVERSIONLIVE_ID);
    obj.thumbnail_url = cursor.getString(THUMBNAIL_URL);

    obj.streaming_video_url = cursor.getString(STREAMING_VIDEO_URL);

    obj.platform_id = cursor.getString(PLATFORM_ID);
    // The NULL check leaves a missing date as null instead of reading it with getLong. A stored
    // 3600000 turns into a Date one hour after the epoch.
    obj.date_released = cursor.isNull(DATE_RELEASED) ? null : new Date(cursor.getLong(DATE_RELEASED));
    obj.series_type = cursor.getString(SERIES_TYPE);
      obj.podcast_show_notes_url = cursor.getString(PODCAST_SHOW_NOTES_URL);


    obj.position = cursor.getLong(POSITION);
    obj.youtube_id = cursor.getString(YOUTUBE_ID);

  }

  /**
   * Creates a new blank VSeriesMessage on each call, ready for map to populate.
   */
  @Override
  public VSeriesMessage newObject()
  {
    return new VSeriesMessage();
  }
}
