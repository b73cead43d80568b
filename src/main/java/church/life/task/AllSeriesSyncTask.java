package church.life.task;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import church.life.api.ApiLifeChurchService;
import church.life.data.model.Series;
import church.life.data.persistence.Persistence;

import java.util.ArrayList;
import java.util.List;

import androidx.collection.ArrayMap;

import nuclei.persistence.PersistenceList;
import nuclei.task.Task;

/**
 * Syncs local series with the API one type at a time, then applies every type's changes in one
 * batch at the end.
 */
public class AllSeriesSyncTask extends Task<Void> {
    private String singleType;

    public AllSeriesSyncTask() {
        this.singleType = null;
    }

    /**
     * A null singleType syncs every type; otherwise only the type that matches exactly.
     */
    public AllSeriesSyncTask(String singleType) {
        this.singleType = singleType;
    }

    @Override
    public String getId() {
        return "series-sync";
    }

    @Override
    public void run(Context context) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        // Running sort order across all series types
        int order = 0;

        // Series should be loaded in this same order
        String[] types = new String[] { "sermon", "worship", "lifegroups", "story", "podcast", "switch", "crosstown", "konnect", "loop", "earlychildhood" };
        for (String seriesType : types) {
            // Allow single series type
            if (singleType != null && !singleType.contentEquals(seriesType)) continue;

            // Get all items from local cache
            PersistenceList<Series> seriesList = Persistence.query(Series.SELECT_BYTYPE, seriesType);
            // Keyed by id so each series the API returns is struck off; whatever stays behind gets
            // deleted.
            ArrayMap<Long, Series> seriesMap = new ArrayMap<>(seriesList.size());
            for (Series series : seriesList) {
                seriesMap.put(series.id, series);
            }
            seriesList.close();

            // Get all series of this type from the API
            boolean hasData = false;
            List<church.life.remote.model.Series> series2List = ApiLifeChurchService.getInstance().getSeriesSync(seriesType, null);
            for (church.life.remote.model.Series series2 : series2List) {
                Series series = new Series();
                SeriesSyncTask.model(series, series2);
                // order is not reset per type, so order_ix keeps the types in array order: sermons
                // first, then worship, and so on.
                series.order_ix = order;
                operations.add(Series.INSERT.toReplaceOperation(series));
                seriesMap.remove(series.id);
                hasData = true;
                order++;
            }

            // Anything left in the map has expired... BUT if nothing was returned, don't delete anything.
            if (hasData) {
                // Any series is left in the local map is actually outdated and needs to be removed.
                for (long id : seriesMap.keySet()) {
                    operations.add(Series.DELETE_BYID.toDeleteOperation(Long.toString(id)));
                }

                if (seriesMap.size() > 0) {
                    Log.v("AllSeriesSyncTask", "Removing outdated series: " + TextUtils.join(", ", seriesMap.keySet()));
                }
            }
        }

        try {
            // On failure onException receives the error and onComplete is never called.
            Persistence.applyBatch(operations);
            onComplete();
        } catch (Exception e) {
            onException(e);
        }
    }
}
