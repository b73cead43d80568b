/*
 * Downloads one series with its messages and stores the messages as ordered rows. run builds
 * replace operations for an optional promo entry followed by each API message, numbering them
 * through order_ix. It applies them in one batch and notifies observers of the series message
 * view. The two static model methods copy API fields onto local Series and SeriesMessage models
 * and are reused by LatestMessageSyncTask.
 */
package church.life.task;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.text.TextUtils;

import church.life.api.ApiLifeChurchService;
import church.life.data.model.Series;
import church.life.data.model.SeriesMessage;
import church.life.data.persistence.Persistence;
import church.life.data.providers.Schemas;
import church.life.util.MediaUrlUtil;
import church.life.app.util.ResourceUtil;

import java.util.ArrayList;

import nuclei.task.Task;

public class SeriesSyncTask extends Task<Void> {

    private long id;

    public SeriesSyncTask(long id) {
        this.id = id;
    }

    /**
     * Field-by-field copy that overwrites every mapped column. preview_image_url becomes
     * cardBackgroundUrl, which the search index uses as the card image.
     */
    public static void model(Series m, church.life.remote.model.Series apiSeries) {
        m.description_small = apiSeries.description_small;
        m.title = apiSeries.title;
        m.type = apiSeries.type;
        m.description_medium = apiSeries.description_medium;
        m.promo = apiSeries.promo;
        m.quote = apiSeries.quote;
        m.quote_cite = apiSeries.quote_cite;
        m.viewable = apiSeries.viewable;
        m.parts = apiSeries.parts;
        m.id = apiSeries.id;
        m.slug = apiSeries.slug;
        m.hashtag = apiSeries.hashtag;
        m.cardBackgroundUrl = apiSeries.preview_image_url;
        m.backgroundUrl = apiSeries.background_image_url;
        m.squareImageUrl = apiSeries.square_image_url;
        m.shareable_url = apiSeries.shareable_url;
        m.start_date = apiSeries.start_date;
        m.end_date = apiSeries.end_date;

        m.additional_resource_url = apiSeries.additional_resource_url;
        m.additional_resource_label = apiSeries.additional_resource_label;
        m.lifegroups_resource_url = apiSeries.lifegroups_resource_url;
        m.resource_pdf_url = apiSeries.resource_pdf_url;
        m.resources_url = apiSeries.resources_url;
    }

    @Override
    public void run(Context context) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        church.life.remote.model.Series encodedSeries = ApiLifeChurchService.getInstance().getSeriesSync(id, "messages");

        if (encodedSeries != null) {
            // Numbers rows from 0 in insertion order. With a promo, the promo is 0 and messages
            // start at 1; otherwise messages start at 0.
            int order = 0;

            // A non-empty promo_url adds an extra message with id -1 that plays the promo video.
            // Its audio and download urls are set to empty strings rather than left null.
            if (!TextUtils.isEmpty(encodedSeries.promo_url)) {
                SeriesMessage model = new SeriesMessage();
                model.series_id = encodedSeries.id;
                model.id = -1L;
                model.title = ResourceUtil.getString(6);
                model.headline = encodedSeries.description_medium;
                model.streaming_video_url = MediaUrlUtil.getStreamingVideoUrl(encodedSeries.promo_url);
                model.streaming_audio_url = "";
                model.download_audio_url = "";
                model.download_video_url = "";
                model.series_thumbnail_url = model.thumbnail_url = encodedSeries.preview_image_url;
                model.order_ix = order++;

                ops.add(SeriesMessage.INSERT.toReplaceOperation(model));
            }

            for (church.life.remote.model.SeriesMessage encodedSeriesMessage : encodedSeries.messages) {
                // Each row starts from a new model, not the stored one as in
                // LatestMessageSyncTask.store.
                SeriesMessage seriesMessage = new SeriesMessage();
                model(seriesMessage, encodedSeriesMessage);
                // Every message gets the series preview image as its series thumbnail.
                seriesMessage.series_thumbnail_url = encodedSeries.preview_image_url;
                seriesMessage.order_ix = order++;

                ops.add(SeriesMessage.INSERT.toReplaceOperation(seriesMessage));
            }
        }

        try {
            // With a null series there are no operations, so the task completes without writing or
            // notifying.
            if (!ops.isEmpty()) {
                Persistence.applyBatch(ops);
                context.getContentResolver().notifyChange(Schemas.VSeriesMessage.CONTENT_URI.toUri(), null);
            }

            onComplete();
        } catch (Exception e) {
            onException(e);
        }
    }

    /**
     * Copies the plain fields, then hands the media url fields to MediaUrlUtil.setUrls, which
     * receives both the API object and the model.
     */
    public static void model(SeriesMessage m, church.life.remote.model.SeriesMessage apiSeriesMessage) {
        m.resources_url = apiSeriesMessage.resources_url;
        m.part = apiSeriesMessage.part;
        m.speaker_id = apiSeriesMessage.speaker_id;
        m.platform_id = apiSeriesMessage.platform_id;
        m.id = apiSeriesMessage.id;
        m.title = apiSeriesMessage.title;
        m.headline = apiSeriesMessage.headline;
        m.series_id = apiSeriesMessage.series_id;
        m.date_released = apiSeriesMessage.date_released;
        m.shareable_url = apiSeriesMessage.shareable_url;
        m.talk_it_over_formatted = apiSeriesMessage.talk_it_over_formatted;
        m.podcast_show_notes_url = apiSeriesMessage.podcast_show_notes_url;
        m.youversionlive_id = apiSeriesMessage.youversionlive_id;
        m.youtube_id = apiSeriesMessage.youtube_id;

        MediaUrlUtil.setUrls(apiSeriesMessage, m);
    }

    @Override
    public String getId() {
        return "series-sync";
    }

}
