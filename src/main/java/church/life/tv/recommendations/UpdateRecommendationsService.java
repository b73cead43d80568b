/*
 * IntentService that, on a TV device, posts recommendation notifications for the newest series
 * messages. Each run reads the last played series and message ids from the intent extras and walks
 * all messages newest first. For each kept message it looks up the series and fills a shared
 * RecommendationBuilder with text, priority, playback progress, an intent into
 * PlaybackOverlayActivity and a thumbnail bitmap, then posts the result. The thumbnail is fetched
 * synchronously on the service's worker thread, and the message list is closed in a finally block.
 */
package church.life.tv.recommendations;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.core.app.TaskStackBuilder;

import church.life.data.model.Series;
import church.life.data.model.SeriesMessage;
import church.life.data.persistence.Persistence;
import church.life.tv.R;
import church.life.tv.ui.playback.PlaybackOverlayActivity;

import java.util.concurrent.ExecutionException;

import nuclei.persistence.PersistenceList;

import com.bumptech.glide.Glide;

public class UpdateRecommendationsService extends IntentService {
    private static final String TAG = "RecommendationsService";
    /**
     * Caps how many messages are posted; the last played message is still posted past the cap.
     */
    private static final int MAX_RECOMMENDATIONS = 3;
    private static final int CARD_WIDTH = 313;
    private static final int CARD_HEIGHT = 176;
    public static final String LAST_SERIES_ID = "last_series_id";
    public static final String LAST_MESSAGE_ID = "last_message_id";

    private NotificationManager mNotificationManager;

    public UpdateRecommendationsService() {
        super("RecommendationsService");
    }

    private PendingIntent buildPendingIntent(SeriesMessage item, int id) {
        Intent detailsIntent = new Intent(this, PlaybackOverlayActivity.class);
        detailsIntent.putExtra("SERIES_ID", item.series_id);
        detailsIntent.putExtra("SERIES_MESSAGE", item.id);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(PlaybackOverlayActivity.class);
        stackBuilder.addNextIntent(detailsIntent);

        // A distinct action per series and message, e.g. "4_17", keeps these PendingIntents apart.
        // They share request code 0 and intent matching ignores extras, so with
        // FLAG_UPDATE_CURRENT they would otherwise overwrite one another.
        detailsIntent.setAction(item.series_id + "_" + item.id);

        PendingIntent pendingIntent;
        pendingIntent = stackBuilder.getPendingIntent(
                0,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        return pendingIntent;
    }

    @Override
    public void onHandleIntent(Intent intent) {

        // Recommendations are only updated on TV devices.
        UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            Log.d(TAG, "Updating recommendation cards");

            // Fetched once and kept for later runs in the same service instance.
            if (mNotificationManager == null) {
                mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            }

            // Missing extras default to 0, so only a message and series that both have id 0 would
            // count as last played.
            long lastSeriesId = intent.getLongExtra(LAST_SERIES_ID, 0);
            long lastMessageId = intent.getLongExtra(LAST_MESSAGE_ID, 0);

            RecommendationBuilder builder = new RecommendationBuilder()
                    .setContext(getApplicationContext())
                    .setSmallIcon(R.drawable.card_icon);

            PersistenceList<SeriesMessage> messages = Persistence.queryWithOrder(SeriesMessage.SELECT_ALL, "date_released desc");
            try {

                int count = 0;
                for (int i = 0; messages != null && i < messages.size(); i++) {
                    SeriesMessage message = messages.get(i);
                    boolean lastMessagePlayed = message.id == lastMessageId && message.series_id == lastSeriesId;
                    // Once three messages are counted, later ones are skipped unless they are the
                    // last played one.
                    if (count >= MAX_RECOMMENDATIONS && !lastMessagePlayed) {
                        continue;
                    }
                    Series item = Persistence.queryOne(Series.SELECT_BYID, Long.toString(message.series_id));
                    if (item == null) {
                        // A message whose series is missing is skipped without using up one of the
                        // slots.
                        continue;
                    }
                    count++;
                    String thumbUrl = message.thumbnail_url;

                    int priority;
                    if (lastMessagePlayed) {
                        priority = 2;
                    } else {
                        // Newer messages rank higher: index 0 gets 2, index 1 gets 1, index 2 gets
                        // 0.
                        priority = MAX_RECOMMENDATIONS - i - 1;
                    }

                    int id = i + 1;
                    // The builder is reused, so every field is set again for each message.
                    builder.setBackground(thumbUrl)
                            .setId(lastMessagePlayed ? 0 : id + 9)
                            .setPriority(priority)
                            .setTitle(message.title)
                            .setDescription(item.description_small)
                            .setIntent(buildPendingIntent(message, id));

                    long[] progressValue = PlaybackOverlayActivity.getProgressDuration(getApplicationContext(), message.series_id, message.id);
                    builder.setProgress(progressValue[0], progressValue[1]);

                    try {
                        // get() blocks until Glide has loaded and decoded the image at 313 by 176;
                        // a failed load skips posting this card only.
                        Bitmap cardBitmap = Glide.with(getApplicationContext())
                                .asBitmap()
                                .load(thumbUrl)
                                .submit(CARD_WIDTH, CARD_HEIGHT)
                                .get();
                        builder.setBitmap(cardBitmap);

                        Notification notification = builder.build();
                        // Posted under i + 1, so a later run replaces the card at the same list
                        // index.
                        mNotificationManager.notify(id, notification);
                    } catch (InterruptedException | ExecutionException e) {
                        Log.e(TAG, "Could not create recommendation: " + e);
                    }

                    messages.recycle(message);
                }
            } finally {
                if (messages != null) {
                    messages.close();
                }
            }
        }
    }
}
