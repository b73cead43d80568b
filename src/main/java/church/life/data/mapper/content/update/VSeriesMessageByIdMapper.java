/*
 * Builds update ContentValues from a VSeriesMessage, one entry per field and keyed by column name,
 * in a new map on each call. Values such as the downloaded flags, URLs and series_type are copied
 * directly. _id is written only when positive, and date_released is stored as a long of epoch
 * milliseconds, or as null when no Date is set.
 */
package church.life.data.mapper.content.update;

import android.content.ContentValues;

import church.life.data.model.VSeriesMessage;

import nuclei.persistence.Query;

public class VSeriesMessageByIdMapper implements Query.ContentValuesMapper<VSeriesMessage> {

    @Override
    public ContentValues map(VSeriesMessage entity) {
        ContentValues cv = new ContentValues();
        // Copied as is; put keeps the field's value under this column key.
        cv.put("video_downloaded", entity.video_downloaded);
        cv.put("speaker_id", entity.speaker_id);
        cv.put("series_id", entity.series_id);
        cv.put("headline", entity.headline);
        cv.put("download_video_url", entity.download_video_url);
        cv.put("id", entity.id);
        cv.put("audio_downloaded", entity.audio_downloaded);
        cv.put("title", entity.title);
        cv.put("series_title", entity.series_title);
        cv.put("shareable_url", entity.shareable_url);
        cv.put("duration", entity.duration);
        cv.put("fallback_video_url", entity.fallback_video_url);
        cv.put("resources_url", entity.resources_url);
        cv.put("part", entity.part);
        cv.put("talk_it_over_formatted", entity.talk_it_over_formatted);
        cv.put("streaming_audio_url", entity.streaming_audio_url);
        cv.put("order_ix", entity.order_ix);
        cv.put("download_audio_url", entity.download_audio_url);
        cv.put("series_thumbnail_url", entity.series_thumbnail_url);
        // Skipped when _id is zero or negative, so the map then has no _id key.
        if (entity._id > 0) {
            cv.put("_id", entity._id);
        }
        cv.put("length", entity.length);
        cv.put("youversionlive_id", entity.youversionlive_id);
        cv.put("thumbnail_url", entity.thumbnail_url);
        cv.put("streaming_video_url", entity.streaming_video_url);
        cv.put("platform_id", entity.platform_id);
        // The Date becomes epoch milliseconds through getTime(); for example, four seconds past
        // the epoch stores 4000.
        if (entity.date_released != null) {
            cv.put("date_released", entity.date_released.getTime());
        } else {
            // A bare null would be ambiguous among the put overloads, and the Long cast resolves
            // this while keeping an explicit NULL for the column.
            cv.put("date_released", (Long) null);
        }
        cv.put("series_type", entity.series_type);
        cv.put("podcast_show_notes_url", entity.podcast_show_notes_url);
        cv.put("position", entity.position);
        cv.put("youtube_id", entity.youtube_id);

        return cv;
    }
}
