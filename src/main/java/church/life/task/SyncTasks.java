/*
 * Static entry points that start the sync tasks. Methods returning Result queue their task through
 * Tasks.execute. The void Sync variants call Tasks.executeNow, which IndexSuggestionsTask and
 * UpdateFavoriteLocationTask use before reading the stored results. register sets up the periodic
 * background series sync.
 */
package church.life.task;

import android.content.Context;
import android.location.Location;

import church.life.data.model.FeedItem;
import church.life.remote.model.FeedResponse;

import java.util.Date;
import java.util.List;

import nuclei.task.Result;
import nuclei.task.TaskScheduler;
import nuclei.task.Tasks;

public final class SyncTasks {
    /**
     * 60 * 60 * 24 = 86400, the value passed to setPeriod.
     */
    private static final int DAILY = 60 * 60 * 24;     // 24 hours

    private SyncTasks() {
    }

    public static Result<Void> distances(Location location) {
        return Tasks.execute(new DistancesSyncTask(location));
    }

    public static Result<FeedResponse> feed(Date before, List<FeedItem> items, boolean refresh,
            List<FeedItem> localNotifications) {

        return Tasks.execute(new FeedSyncTask(before, items, refresh, localNotifications));
    }

    public static Result<Void> indexSuggestions() {
        return Tasks.execute(new IndexSuggestionsTask());
    }

    public static Result<Void> latestMessage() {
        return Tasks.execute(new LatestMessageSyncTask());
    }

    public static void latestMessageSync() {
        Tasks.executeNow(new LatestMessageSyncTask());
    }

    public static Result<Void> location(long id) {
        return Tasks.execute(new LocationSyncTask(id));
    }

    public static Result<Void> locations() {
        return Tasks.execute(new LocationsSyncTask());
    }

    public static void locationsSync() {
        // Church Online is synced first and then the full list, each through executeNow in that
        // order.
        Tasks.executeNow(new LocationSyncTask(LocationsSyncTask.CHURCH_ONLINE_ID));
        Tasks.executeNow(new LocationsSyncTask());
    }

    /**
     * Schedules the all-series sync as a persisted periodic job that also requires the device to
     * be idle and charging.
     */
    public static void register(Context context) {
        TaskScheduler.newBuilder(new AllSeriesSyncTask(), 2)
                .setRequiredNetwork(3)
                .setPersisted(true)
                .setRequiresDeviceIdle(true)
                .setRequiresCharging(true)
                .setUpdateCurrent(true)
                .setPeriod(DAILY)                //Once per day
                .build()
                .schedule(context);
    }

    public static Result<Void> series() {
        return Tasks.execute(new AllSeriesSyncTask());
    }

    public static Result<Void> seriesForType(String type) {
        return Tasks.execute(new AllSeriesSyncTask(type));
    }

    public static void seriesSync() {
        Tasks.executeNow(new AllSeriesSyncTask());
    }

    public static Result<Void> series(long id) {
        return Tasks.execute(new SeriesSyncTask(id));
    }

    public static void seriesSync(long id) {
        Tasks.executeNow(new SeriesSyncTask(id));
    }

}
