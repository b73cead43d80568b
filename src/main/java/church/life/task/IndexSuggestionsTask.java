/*
 * Rebuilds the global search suggestions table from stored sermon and life group series. run
 * queues a delete of every suggestion row and brings in the newest message synchronously. loadType
 * then appends one insert per series message for each of the two types. All operations reach the
 * provider in a single batch at the end, so clearing and refilling happen together. A series with
 * no stored messages is synced on the spot before it is read.
 */
package church.life.task;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import church.life.base.R;
import church.life.data.model.Series;
import church.life.data.model.SeriesMessage;
import church.life.persistence.suggestions.model.Suggestions;
import church.life.persistence.suggestions.persistence.Persistence;
import church.life.persistence.suggestions.providers.Schemas;

import java.util.ArrayList;

import nuclei.persistence.PersistenceList;
import nuclei.task.Task;

public class IndexSuggestionsTask extends Task<Void> {
    private static final String TAG = "IndexSuggestionsTask";

    @Override
    public String getId() {
        return "series-index-sync";
    }

    /**
     * Appends to ops rather than applying them, so nothing is written until run submits the whole
     * list.
     */
    private void loadType(Context context, ArrayList<ContentProviderOperation> ops, String type) throws Exception {
        PersistenceList<Series> series = Persistence.query(Series.SELECT_BYTYPE, type);

        for (Series serie : series) {
            PersistenceList<SeriesMessage> messages = Persistence
                    .query(SeriesMessage.SELECT_BYSERIESID, Long.toString(serie.id));

            // A series with no stored messages is fetched and waited on for up to 30000 ms. A
            // failed or timed-out sync is only logged, and the query is repeated; if it is still
            // empty, this series adds nothing.
            if (messages.size() == 0) {
                messages.close();

                try {
                    SyncTasks.series(serie.id).syncWait(30000);
                } catch (Exception e) {
                    Log.e(TAG, "Error syncing series", e);
                }

                messages = Persistence.query(SeriesMessage.SELECT_BYSERIESID, Long.toString(serie.id));
            }

            for (SeriesMessage message : messages) {
                if (message.title == null) {
                    message.title = "";
                }

                // The search text joins, in order, the message title, the headline, the series
                // title, the medium and small descriptions and the hashtag, skipping empty ones.
                // For example, title "Hope", series title "Easter" and nothing else gives "Hope
                // Easter " with a trailing space, since only the hashtag is appended without one.
                StringBuilder builder = new StringBuilder();

                if (!TextUtils.isEmpty(message.title)) {
                    builder.append(message.title).append(" ");
                }

                if (!TextUtils.isEmpty(message.headline)) {
                    builder.append(message.headline).append(" ");
                }

                if (!TextUtils.isEmpty(serie.title)) {
                    builder.append(serie.title).append(" ");
                }

                if (!TextUtils.isEmpty(serie.description_medium)) {
                    builder.append(serie.description_medium).append(" ");
                }

                if (!TextUtils.isEmpty(serie.description_small)) {
                    builder.append(serie.description_small).append(" ");
                }

                if (!TextUtils.isEmpty(serie.hashtag)) {
                    builder.append(serie.hashtag);
                }

                Suggestions suggest = new Suggestions();
                suggest.suggest_text_1 = builder.toString();
                suggest.suggest_text_2 = serie.description_medium;
                suggest.suggest_result_card_image = serie.cardBackgroundUrl;
                suggest.suggest_audio_channel_config = "2.0";
                suggest.suggest_intent_action = context.getString(R.string.global_search);
                suggest.suggest_content_type = "video/mp4";
                // Packs both ids as "seriesId,messageId", e.g. series 12 and message 345 give
                // "12,345".
                suggest.suggest_intent_extra_data = serie.id + "," + message.id;
                suggest.suggest_duration = Long.toString(message.duration);
                suggest.suggest_video_height = Integer.toString(176);
                suggest.suggest_video_width = Integer.toString(313);

                ops.add(ContentProviderOperation
                        .newInsert(Schemas.Suggestions.CONTENT_URI.toUri())
                        .withValues(Persistence.toInsertContentValues(Suggestions.INSERT, suggest))
                        .build());
            }
        }
        series.close();
    }

    @Override
    public void run(Context context) throws Exception {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        //Clear entire table
        ops.add(ContentProviderOperation.newDelete(Schemas.Suggestions.CONTENT_URI.toUri()).build());

        // Runs the latest message task on this thread before anything is read, so the newest
        // message is indexed too.
        SyncTasks.latestMessageSync();

        loadType(context, ops, "sermon");
        loadType(context, ops, "lifegroups");

        Persistence.applyBatch(ops);
    }
}
