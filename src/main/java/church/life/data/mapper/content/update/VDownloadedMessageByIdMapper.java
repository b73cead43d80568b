/*
 * Builds the update ContentValues for a VDownloadedMessage, one key per field and keyed by column
 * name, on a new map each call. Most values are copied unchanged. The exceptions are _id, which is
 * included only when greater than zero, and date_released, which is converted from a Date to a
 * long of epoch milliseconds or written as null.
 */
package church.life.data.mapper.content.update;

import android.content.ContentValues;

import church.life.data.model.VDownloadedMessage;

import nuclei.persistence.Query;

public class VDownloadedMessageByIdMapper implements Query.ContentValuesMapper<VDownloadedMessage> {

    @Override
    public ContentValues map(VDownloadedMessage entity) {
        ContentValues cv = new ContentValues();
        cv.put("streaming_video_url", entity.streaming_video_url);
        cv.put("length", entity.length);
        cv.put("thumbnail_url", entity.thumbnail_url);
        cv.put("youversionlive_id", entity.youversionlive_id);
        cv.put("series_title", entity.series_title);
        cv.put("duration", entity.duration);
        // getTime() yields epoch milliseconds; for example, a Date two seconds past the epoch
        // becomes 2000.
        if (entity.date_released != null) {
            cv.put("date_released", entity.date_released.getTime());
        } else {
            // Casting null to Long picks a single put overload and stores an explicit NULL for the
            // column.
            cv.put("date_released", (Long) null);
        }
        cv.put("position", entity.position);
        cv.put("part", entity.part);
        cv.put("resources_url", entity.resources_url);
        cv.put("platform_id", entity.platform_id);
        // Skipped for zero or negative values, so no _id entry is present then.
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
