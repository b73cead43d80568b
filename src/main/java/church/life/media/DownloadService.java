/*
 * Starts a download of one media item whose id arrives in the start intent under MEDIA_ID, and
 * hands bound in-process clients this service through LocalBinder. If settings ask for Wi-Fi only
 * and the device is not on Wi-Fi, it broadcasts that the download is delayed and schedules a
 * persisted DownloadMediaTask for later. Otherwise it takes a partial wake lock for at most 30
 * minutes, runs the same task at once through Tasks, and on success or failure releases the lock
 * and stops itself for that start id. DownloadMediaTask stores its media id through serialize and
 * deserialize, so a scheduled copy can be rebuilt with the no-arg constructor.
 */
package church.life.media;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.ArrayMap;
import android.util.Log;

import church.life.Broadcasts;
import church.life.Settings;
import church.life.util.ConnectivityUtil;

import nuclei.media.MediaId;
import nuclei.media.MediaProvider;
import nuclei.task.Result;
import nuclei.task.Task;
import nuclei.task.TaskScheduler;
import nuclei.task.Tasks;

public class DownloadService extends Service {

    private static final String TAG = "DownloadService";
    /**
     * Wake lock timeout in milliseconds: 30 * 60 * 1000 = 1,800,000.
     */
    private static final int TIMEOUT = 30 * 60 * 1000; // 30 minutes
    /**
     * Key for the intent extra and also for the bundle written by DownloadMediaTask.serialize.
     */
    public static final String MEDIA_ID = "media_id";
    private IBinder mBinder = new LocalBinder();

    /**
     * Returned by onBind, so a client bound in the same process can call getService and use this
     * instance directly.
     */
    public class LocalBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    public DownloadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent carries no media id, so there is nothing to download, and START_NOT_STICKY
        // keeps the system from restarting the service with no intent.
        if (intent == null) {
            return START_NOT_STICKY;
        }

        // One task instance serves both branches: it is either scheduled for later or run now.
        DownloadMediaTask task =
                new DownloadMediaTask(intent.getStringExtra(MEDIA_ID));

        if (Settings.settings().isDownloadOnlyOnWifi() && !ConnectivityUtil.isWifi(this)) {
            Broadcasts.mediaDownloadDelayed(this, intent.getStringExtra(MEDIA_ID));

            // Because the task is persisted, the scheduler rebuilds it later from what serialize
            // stored.
            TaskScheduler.newBuilder(task, 1)
                    .setPersisted(true)
                    .setRequiredNetwork(3)
                    .setWindowDelay(300, 600)
                    .setUpdateCurrent(true)
                    .build()
                    .schedule(this);

            return START_NOT_STICKY;
        } else {
            // Stays null if getting the lock fails; the download still runs, just without a wake
            // lock.
            PowerManager.WakeLock lock = null;

            try {
                // If the intent names no component, getComponent returns null, the call throws,
                // and the catch below logs it and leaves lock null.
                lock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(
                        PowerManager.PARTIAL_WAKE_LOCK, "wake:" + intent.getComponent().flattenToShortString());
                // With reference counting off, a single release frees the lock, and releasing
                // after the timeout has already freed it does not throw an under-locked error.
                lock.setReferenceCounted(false);
                // The timeout frees the lock even if the task never calls back.
                lock.acquire(TIMEOUT);
            } catch (Throwable ex) {
                Log.e(TAG, "Error getting wake lock", ex);
            }

            // Effectively final copy so the anonymous callbacks below can capture it.
            final PowerManager.WakeLock lockToRelease = lock;

            Tasks.execute(task)
                    .addCallback(new Result.CallbackAdapter<Object>() {
                        @Override
                        public void onException(Exception e) {
                            if (lockToRelease != null) {
                                lockToRelease.release();
                            }
                            // stopSelf with this start id stops the service only if no later start
                            // has arrived, so a newer download keeps it running.
                            stopSelf(startId);
                        }

                        @Override
                        public void onResult(Object result) {
                            if (lockToRelease != null) {
                                lockToRelease.release();
                            }
                            stopSelf(startId);
                        }
                    });

            // Redelivered, so the system restarts the service with this intent while a download is
            // under way.
            return START_REDELIVER_INTENT;
        }
    }

    /**
     * Ensures one media item is downloaded: it does nothing if the DownloadManager already has a
     * location for it.
     */
    public static class DownloadMediaTask extends Task<Object> {
        private String mediaId;

        public DownloadMediaTask(String mediaId) {
            this.mediaId = mediaId;
        }

        /**
         * No-arg constructor; the media id is restored through {@link #deserialize(ArrayMap)}.
         */
        public DownloadMediaTask() {

        }

        /**
         * Mirrors serialize: reads the media id back from the same MEDIA_ID key.
         */
        @Override
        public void deserialize(ArrayMap<String, Object> bundle) {
            super.deserialize(bundle);

            mediaId = (String) bundle.get(MEDIA_ID);
        }

        @Override
        public void serialize(ArrayMap<String, Object> bundle) {
            super.serialize(bundle);

            bundle.put(MEDIA_ID, mediaId);
        }

        @Override
        public String getId() {
            // For example, the media id "abc" gives "download-media-abc".
            return "download-media-" + mediaId;
        }

        @Override
        public void run(Context context) {
            // Turns the stored string back into a MediaId through the provider, which for
            // MediaProviderImpl parses it as a URI.
            MediaId mediaId = MediaProvider.getInstance().getMediaId(this.mediaId);

            // Reconciliation runs before the lookup, so the location check sees its outcome.
            DownloadManager.getInstance().reconcileAll();
            if (DownloadManager.getInstance().getLocation(mediaId) == null) {
                DownloadManager.getInstance().download(mediaId);
            }
        }
    }
}
