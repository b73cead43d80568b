/*
 * Builds the full ContentValues for a SeriesMessage, identical to the other SeriesMessage mappers.
 * All 25 fields are copied under their own names, date_released as a getTime() number or NULL, and
 * "_id" is added when positive. series_id and id are written as ordinary columns, so an update
 * through this mapper also rewrites them.
 */
package church.life.data.mapper.content.update;

import android.content.ContentValues;

import church.life.data.model.SeriesMessage;

import nuclei.persistence.Query;

public class SeriesMessageBySeriesIdAndIdMapper implements Query.ContentValuesMapper<SeriesMessage> {
    @Override
    public ContentValues map(SeriesMessage value) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("position", value.position);

        contentValues.put("podcast_show_notes_url", value.podcast_show_notes_url);

        contentValues.put("duration", value.duration);

        contentValues.put("download_audio_url", value.download_audio_url);

        contentValues.put("resources_url", value.resources_url);

        contentValues.put("platform_id", value.platform_id);

        contentValues.put("part", value.part);

        contentValues.put("length", value.length);

        contentValues.put("talk_it_over_formatted", value.talk_it_over_formatted);

        contentValues.put("title", value.title);

        contentValues.put("order_ix", value.order_ix);

        contentValues.put("speaker_id", value.speaker_id);

        // Value can be null. Check for null first.
        if (value.date_released != null) {
            // Only getTime()'s numeric value goes into the row.
            contentValues.put("date_released", value.date_released.getTime());
        } else {
            // The Long cast selects the overload. The key is kept, so a missing date clears the
            // column.
            contentValues.put("date_released", (Long) null);
        }

        contentValues.put("headline", value.headline);

        contentValues.put("download_video_url", value.download_video_url);

        contentValues.put("streaming_audio_url", value.streaming_audio_url);

        // "id" is written as a normal column every time, separately from "_id".
        contentValues.put("id", value.id);

        contentValues.put("thumbnail_url", value.thumbnail_url);

        contentValues.put("streaming_video_url", value.streaming_video_url);

        contentValues.put("youversionlive_id", value.youversionlive_id);

        contentValues.put("shareable_url", value.shareable_url);

        contentValues.put("youtube_id", value.youtube_id);

        contentValues.put("fallback_video_url", value.fallback_video_url);

        contentValues.put("series_thumbnail_url", value.series_thumbnail_url);

        // only include the id if we're not auto-creating
        if (value._id > 0) {
            // _id = 0 gives 25 keys; a positive _id such as 4 gives 26.
            contentValues.put("_id", value._id);
        }

        contentValues.put("series_id", value.series_id);

        // The returned map covers every column, so nothing is left as it was in the updated row.
        return contentValues;
    }
}
