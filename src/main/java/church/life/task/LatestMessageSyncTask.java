/*
 * Fetches the newest series message and its series from the API and upserts both into local
 * storage. store merges the API values into the stored rows when they exist, so fields the mapping
 * does not touch keep their stored values. It writes both rows in one batch and then notifies
 * observers of the series message view.
 */
package church.life.task;

import android.content.ContentProviderOperation;
import android.content.Context;

import church.life.api.ApiLifeChurchService;
import church.life.data.persistence.Persistence;
import church.life.data.providers.Schemas;
import church.life.remote.model.Series;
import church.life.remote.model.SeriesMessage;

import java.util.ArrayList;

import nuclei.task.Task;

public class LatestMessageSyncTask extends Task<Void> {

    public static void store(Context context, Series series, SeriesMessage message) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        // Both lookups key on the message's series_id, not on series.id.
        church.life.data.model.Series modelSeries = Persistence
                .queryOne(church.life.data.model.Series.SELECT_BYID, Long.toString(message.series_id));

        if (modelSeries == null) {
            modelSeries = new church.life.data.model.Series();
        }

        SeriesSyncTask.model(modelSeries, series);

        church.life.data.model.SeriesMessage modelSeriesMessage = Persistence
                .queryOne(church.life.data.model.SeriesMessage.SELECT_BYSERIESIDANDID,
                        Long.toString(message.series_id), Long.toString(message.id));

        if (modelSeriesMessage == null) {
            modelSeriesMessage = new church.life.data.model.SeriesMessage();
        }

        SeriesSyncTask.model(modelSeriesMessage, message);

        // The thumbnail falls back to the series preview image when the series gives none.
        modelSeriesMessage.series_thumbnail_url = series.series_thumbnail_url;

        if (modelSeriesMessage.series_thumbnail_url == null) {
            modelSeriesMessage.series_thumbnail_url = series.preview_image_url;
        }

        ops.add(church.life.data.model.Series.INSERT.toReplaceOperation(modelSeries));
        ops.add(church.life.data.model.SeriesMessage.INSERT.toReplaceOperation(modelSeriesMessage));

        try {
            Persistence.applyBatch(ops);
            context.getContentResolver().notifyChange(Schemas.VSeriesMessage.CONTENT_URI.toUri(), null);
        } catch (Exception e) {
            // Batch failures reach the caller as unchecked exceptions, so callers of store handle
            // no checked exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void run(Context context) {
        SeriesMessage message = ApiLifeChurchService.getInstance().getLatestMessageSync();
        // Passes null as the second argument, where SeriesSyncTask passes "messages"; only the
        // series fields are used here.
        Series series = ApiLifeChurchService.getInstance().getSeriesSync(message.series_id, null);

        store(context, series, message);

        onComplete();
    }

    @Override
    public String getId() {
        return "latest-seriesmessage-sync";
    }

}
