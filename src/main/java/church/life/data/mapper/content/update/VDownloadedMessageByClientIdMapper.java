/*
 * Flattens a VDownloadedMessage into a new ContentValues keyed by column name, for use as update
 * values. Most fields are passed straight to put, so a null object field becomes a null column
 * value. Two fields are handled differently: _id is written only when positive, and date_released
 * is stored as epoch milliseconds or as an explicit null.
 */
package church.life.data.mapper.content.update;

import android.content.ContentValues;

import church.life.data.model.VDownloadedMessage;

import nuclei.persistence.Query;

public class VDownloadedMessageByClientIdMapper implements Query.ContentValuesMapper<VDownloadedMessage> {

    @Override
    public ContentValues map(VDownloadedMessage entity) {
        ContentValues cv = new ContentValues();
        cv.put("streaming_video_url", entity.streaming_video_url);
        cv.put("length", entity.length);
        cv.put("thumbnail_url", entity.thumbnail_url);
        cv.put("youversionlive_id", entity.youversionlive_id);
        cv.put("series_title", entity.series_title);
        cv.put("duration", entity.duration);
        // Date.getTime() gives milliseconds since the epoch, so a Date one second after the epoch
        // is stored as 1000.
        if (entity.date_released != null) {
            cv.put("date_released", entity.date_released.getTime());
        } else {
            // The (Long) cast selects one put overload, because a bare null matches several.
            // Putting null sets the column to NULL instead of leaving the key absent.
            cv.put("date_released", (Long) null);
        }
        cv.put("position", entity.position);
        cv.put("part", entity.part);
        cv.put("resources_url", entity.resources_url);
        cv.put("platform_id", entity.platform_id);
        // When _id is zero or negative the key is omitted, so the map carries no _id value.
        if (entity._id > 0) {
            cv.put("_id", entity._id);
        }
        cv.put("type", entity.type);
        cv.put("speaker_id", entity.speaker_id);
        cv.put("fallback_video_url", entity.fallback_video_url);
        cv.put("streaming_audio_url", entity.streaming_audio_url);
        cv.put("series_id", entity.series_id);
        cv.put("series_thumbnail_url", entity.series_thumbnail_url);
        cv.put("headline", entity.headline);
        cv.put("title", entity.title);
        cv.put("order_ix", entity.order_ix);
        cv.put("download_video_url", entity.download_video_url);
        cv.put("id", entity.id);
        cv.put("download_audio_url", entity.download_audio_url);

        return cv;
    }
}
