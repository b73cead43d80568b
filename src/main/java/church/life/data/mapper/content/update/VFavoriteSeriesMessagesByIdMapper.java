/*
 * Produces the update ContentValues for a VFavoriteSeriesMessages in a new map, keyed by column
 * name. Each field is copied through put as is, except that _id appears only when positive and
 * date_released is turned into epoch milliseconds. A null date_released is written as an explicit
 * null so that the column is cleared.
 */
package church.life.data.mapper.content.update;

import android.content.ContentValues;

import church.life.data.model.VFavoriteSeriesMessages;

import nuclei.persistence.Query;

public class VFavoriteSeriesMessagesByIdMapper implements Query.ContentValuesMapper<VFavoriteSeriesMessages> {

    @Override
    public ContentValues map(VFavoriteSeriesMessages entity) {
        ContentValues cv = new ContentValues();
        cv.put("download_video_url", entity.download_video_url);
        cv.put("title", entity.title);
        cv.put("headline", entity.headline);
        cv.put("series_thumbnail_url", entity.series_thumbnail_url);
        cv.put("length", entity.length);
        cv.put("created_dt", entity.created_dt);
        cv.put("series_id", entity.series_id);
        cv.put("speaker_id", entity.speaker_id);
        cv.put("streaming_video_url", entity.streaming_video_url);
        // Non-positive _id values leave the key out of the map.
        if (entity._id > 0) {
            cv.put("_id", entity._id);
        }
        cv.put("download_audio_url", entity.download_audio_url);
        cv.put("order_ix", entity.order_ix);
        cv.put("id", entity.id);
        cv.put("duration", entity.duration);
        cv.put("streaming_audio_url", entity.streaming_audio_url);
        cv.put("thumbnail_url", entity.thumbnail_url);
        cv.put("youversionlive_id", entity.youversionlive_id);
        cv.put("fallback_video_url", entity.fallback_video_url);
        // getTime() returns epoch milliseconds; for example, a Date half a second after the epoch
        // stores 500.
        if (entity.date_released != null) {
            cv.put("date_released", entity.date_released.getTime());
        } else {
            // Without the Long cast, put(String, null) would match several overloads and would not
            // compile.
            cv.put("date_released", (Long) null);
        }
        cv.put("position", entity.position);
        cv.put("part", entity.part);
        cv.put("resources_url", entity.resources_url);
        cv.put("platform_id", entity.platform_id);

        return cv;
    }
}
