/*
 * Downloads the audio and video files of series messages into app storage and keeps three records
 * of them in step: the files on disk, a SharedPreferences map from media id to the storage area
 * holding each file, and the SeriesMessageDownload rows that Persistence stores. download() checks
 * login, reconciles the message, streams the file over OkHttp while posting progress
 * notifications, and then calls setLocation to record the file. The delete methods remove the file
 * and its preference entry, then reconcile the table rows. getIdsSync rebuilds the preference map
 * by scanning the download directories, and reconcileAll rebuilds the whole table from that scan.
 */
package church.life.media;

import android.app.PendingIntent;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import church.life.Broadcasts;
import church.life.Settings;
import church.life.data.model.Series;
import church.life.data.model.SeriesMessage;
import church.life.data.model.SeriesMessageDownload;
import church.life.data.model.VSeriesMessage;
import church.life.data.persistence.Persistence;
import church.life.data.providers.Schemas;
import church.life.app.util.ContextUtil;
import church.life.app.util.ResourceUtil;
import church.life.util.TrackingEvent;

import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import nuclei.media.AlbumArtCache;
import nuclei.media.MediaId;
import nuclei.media.MediaProvider;
import nuclei.persistence.Query;
import nuclei.task.Result;
import nuclei.task.Task;
import nuclei.task.Tasks;
import nuclei.task.http.Http;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

@Instrumented
public final class DownloadManager {
    /**
     * The only instance, since the constructor is private. download() locks on this object around
     * each transfer, so concurrent download calls run their transfers one at a time.
     */
    private static final DownloadManager INSTANCE = new DownloadManager();
    private static final String TAG = "DownloadManager";
    /**
     * The preferences file reuses the log tag as its name.
     */
    private static final String PREFS_MGR =
            TAG;
    /**
     * Size in bytes of the read buffer, which is also the largest amount asked for in one read.
     */
    private static final int BUF_SIZE = 16192;
    /**
     * Reported through getErrorType when an IOException message mentions running out of disk
     * space.
     */
    public static final int ERROR_STORAGE_SPACE = 1000;
    /**
     * Reported for every other IOException, which includes HTTP error statuses and streams that
     * end early.
     */
    public static final int ERROR_NETWORK = 10001;

    /**
     * Created lazily by getPreferences. It maps each media id string to Location.EXTERNAL or
     * Location.INTERNAL.
     */
    private static SharedPreferences sPreferences;
    /**
     * Shared by every retry PendingIntent. Each retry Intent carries a data URI built from the
     * media id, so each media id gets its own pending intent, and FLAG_UPDATE_CURRENT refreshes
     * its extras on a later failure.
     */
    private static final int REQUEST_CODE = 101;
    private static final int TIMEOUT = 30000;
    private static final int NOTIFY_VID = 10;
    /**
     * reconcileAll applies its batch early once it holds more than this many operations.
     */
    private static final int MAX_OPS = 300;


    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * All downloads go into a hidden ".lifechurch" subdirectory of the given base.
     */
    private static File getDownloadDirectory(File base) {
        return new File(base, ".lifechurch");
    }

    /**
     * Uses the first entry of getExternalFilesDirs. The type only matters for the internal
     * fallback, so both media types share one external directory. When external storage isn't
     * mounted, this returns the internal directory for the type.
     */
    private static File getExternalDownloadDirectory(int type) {
        if (isExternalStorageWritable()) {
            File f = getDownloadDirectory(ContextCompat.getExternalFilesDirs(ContextUtil.getApplicationContext(), null)[0]);
            if (!f.exists()) {
                f.mkdirs();
            }
            return f;
        } else {
            return getInternalDownloadDirectory(type);
        }
    }

    /**
     * Type 2 resolves to filesDir/Music/.lifechurch and any other type to
     * filesDir/Movies/.lifechurch. The result of mkdirs isn't checked.
     */
    private static File getInternalDownloadDirectory(int type) {

        File f = getDownloadDirectory(
                new File(ContextUtil.getApplicationContext().getFilesDir(), (type == 2 ? Environment.DIRECTORY_MUSIC : Environment.DIRECTORY_MOVIES)));
        if (!f.exists()) {
            f.mkdirs();
        }
        return f;
    }

    /**
     * Synchronized so that concurrent first calls create only one SharedPreferences reference.
     */
    private static synchronized SharedPreferences getPreferences() {
        if (sPreferences == null) {
            sPreferences = ContextUtil.getApplicationContext().getSharedPreferences(PREFS_MGR, Context.MODE_PRIVATE);
        }

        return sPreferences;
    }

    private static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * Turns the id into a single file name by replacing each slash, so "a/b" becomes "a_b".
     * Passing a MediaId that isn't a MediaIdImpl throws ClassCastException.
     */
    private static String getMediaFileId(@NonNull MediaId mediaId) {
        MediaIdImpl id = (MediaIdImpl) mediaId;
        return id.getId().replaceAll("/", "_");
    }

    private Location getExternalLocation(@NonNull MediaId mediaId) {
        File f = new File(getExternalDownloadDirectory(mediaId.type), getMediaFileId(mediaId));
        return new Location(Location.EXTERNAL, f);
    }

    private Location getInternalLocation(@NonNull MediaId mediaId) {
        File f = new File(getInternalDownloadDirectory(mediaId.type), getMediaFileId(mediaId));
        return new Location(Location.INTERNAL, f);
    }

    /**
     * Classifies by message text. An IOException whose message is "write failed: ENOSPC (No space
     * left on device)" gives 1000, any other IOException gives 10001, and a non-IO exception gives
     * -1.
     */
    private int getErrorType(Exception e) {
        if (e instanceof IOException) {
            if (e.getMessage() != null && (e.getMessage().contains("ENOSPC") ||
                    e.getMessage().contains("No space left on device")))
                return ERROR_STORAGE_SPACE;
            return ERROR_NETWORK;

        }
        return -1;
    }

    /**
     * Picks the destination from the current mount state, not from any earlier record for this id.
     */
    public Location getNewFile(@NonNull MediaId mediaId) {
        if (isExternalStorageWritable()) {
            return getExternalLocation(mediaId);
        } else {
            return getInternalLocation(mediaId);
        }
    }

    /**
     * Reads the recorded storage area. With no entry the default of -1 matches no case and null is
     * returned. A non-null result is only a path, and the file may no longer exist; exists()
     * checks that.
     */
    public Location getLocation(@NonNull MediaId mediaId) {
        MediaIdImpl id = (MediaIdImpl) mediaId;
        int location = getPreferences().getInt(id.getId(), -1);
        switch (location) {
            case Location.EXTERNAL:
                return getExternalLocation(mediaId);
            case Location.INTERNAL:
                return getInternalLocation(mediaId);
        }
        return null;
    }

    /**
     * Records the area, drops cached media metadata, writes a download row for this message and
     * type, and notifies observers of the downloaded-message view so lists refresh.
     */
    public void setLocation(@NonNull MediaId mediaId, @NonNull Location location) {
        MediaIdImpl id = (MediaIdImpl) mediaId;
        getPreferences().edit().putInt(id.getId(), location.location).apply();
        MediaProvider.getInstance().clearMetadataCache();

        SeriesMessageDownload download = new SeriesMessageDownload();
        download.series_id = id.seriesId;
        download.id = id.messageId;
        download.type = mediaId.type;

        Persistence.replace(SeriesMessageDownload.INSERT, download);
        ContextUtil.getApplicationContext().getContentResolver()
                .notifyChange(Schemas.VDownloadedMessage.CONTENT_URI.toUri(), null);
    }

    /**
     * Builds the media id from the message and type. If no location is recorded, nothing is
     * deleted or reconciled.
     */
    public void delete(@NonNull SeriesMessage message, int type) {
        MediaIdImpl id = (MediaIdImpl) MediaProvider.getInstance()
                .newMediaId(new SeriesMessageId(message.id, message.series_id, type));
        Location location = getLocation(id);
        if (location != null) {
            /*noinspection ResultOfMethodCallIgnored*/
            location.file.delete();
            getPreferences().edit().remove(id.getId()).apply();

            MediaProvider.getInstance().clearMetadataCache();
            // Runs as a background task, so the table may still show the download when this method
            // returns.
            reconcile(message);
        }
    }

    /**
     * Looks up the message row so it can reconcile. If that row is missing, the file and
     * preference entry are still removed but the download table is left as it was.
     */
    public void delete(@NonNull MediaId mediaId) {
        MediaIdImpl id = (MediaIdImpl) mediaId;
        Location location = getLocation(mediaId);
        if (location != null) {
            /*noinspection ResultOfMethodCallIgnored*/
            location.file.delete();
            getPreferences().edit().remove(id.getId()).apply();

            MediaProvider.getInstance().clearMetadataCache();
            SeriesMessage message = Persistence.queryOne(SeriesMessage.SELECT_BYSERIESIDANDID,
                    Long.toString(id.seriesId), Long.toString(id.messageId));

            if (message != null) {
                reconcile(message);
            }
        }
    }

    /**
     * Each file in dir becomes a media id through MediaProvider.newMediaId(File). Preferred
     * directories record EXTERNAL and the others INTERNAL. An exception is logged and stops the
     * scan, but ids added before it stay in the set and editor.
     */
    private static void accumulateIds(boolean preferred,
                                      @Nullable File dir,
                                      @NonNull Set<MediaId> mediaIds,
                                      @NonNull SharedPreferences.Editor editor) {
        if (dir == null) {
            return;
        }

        try {
            if (dir.listFiles() != null) {
                for (File f : dir.listFiles()) {
                    MediaId mediaId = MediaProvider.getInstance().newMediaId(f);
                    MediaIdImpl id = (MediaIdImpl) mediaId;
                    if (preferred) {
                        editor.putInt(id.getId(), Location.EXTERNAL);
                    } else {
                        editor.putInt(id.getId(), Location.INTERNAL);
                    }

                    mediaIds.add(mediaId);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error accumulating ids", e);
        }
    }

    /**
     * Runs getIdsSync as a background task and delivers the set through the Result.
     */
    public Result<Set<MediaId>> getIds() {
        return Tasks.execute(new Task<Set<MediaId>>() {
            @Override
            public String getId() {
                return "get-ids";
            }

            @Override
            public void run(Context context) {
                onComplete(getIdsSync());
            }
        });
    }

    /**
     * Wipes every preference entry and rebuilds the map from the files actually on disk. The
     * external scans run before the internal ones, so for a key found in both, the later INTERNAL
     * put wins. If external storage is unmounted, the first two calls scan the internal
     * directories and mark their files EXTERNAL, and the last two calls then overwrite those
     * entries with INTERNAL.
     */
    public Set<MediaId> getIdsSync() {
        final Set<MediaId> mediaIds = new HashSet<>();

        SharedPreferences.Editor editor = getPreferences().edit().clear();

        accumulateIds(true, getExternalDownloadDirectory(2), mediaIds, editor);
        accumulateIds(true, getExternalDownloadDirectory(1), mediaIds, editor);
        accumulateIds(false, getInternalDownloadDirectory(2), mediaIds, editor);
        accumulateIds(false, getInternalDownloadDirectory(1), mediaIds, editor);



        // apply() writes to disk asynchronously, but the new values are visible to readers of
        // sPreferences right away.
        editor.apply();

        MediaProvider.getInstance().clearMetadataCache();

        return mediaIds;
    }

    /**
     * Runs reconcileSync off the calling thread. The Result yields the refreshed VSeriesMessage
     * row.
     */
    public Result<VSeriesMessage> reconcile(@NonNull SeriesMessage message) {
        return Tasks.execute(newReconcileTask(message));
    }

    /**
     * Moves a file into the directory getNewFile picks and records its new location. If the
     * source's grandparent directory equals the external storage root, the file is renamed, and
     * the rename result is ignored. Otherwise it is copied with Okio and the source is deleted
     * only after setLocation, so an exception during the copy leaves the source in place and
     * propagates to the caller.
     */
    public void moveToDirectory(@NonNull MediaId id, File source) throws Exception {
        if (!source.exists())
            return;
        Location location = DownloadManager.getInstance().getNewFile(id);

        Log.i(TAG, "Moving " + source.getAbsolutePath() + " to " + location.file.getAbsolutePath() +
                "...");
        String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        Log.i(TAG, "External Path: " + externalPath);
        // For example, /storage/emulated/0/X/file has the grandparent /storage/emulated/0, which
        // takes the rename branch.
        String sourcePath = source.getParentFile().getParentFile().getAbsolutePath();
        Log.i(TAG, "Old Path: " + sourcePath);

        if (externalPath.equals(sourcePath)) {
            source.renameTo(location.file);
            DownloadManager.getInstance().setLocation(id, location);
        } else {
            Source bufferedSource = Okio.buffer(Okio.source(source));
            BufferedSink sink = Okio.buffer(Okio.sink(location.file));
            sink.writeAll(bufferedSource);
            sink.close();
            bufferedSource.close();
            DownloadManager.getInstance().setLocation(id, location);
            source.delete();
        }


        Log.i(TAG, "DONE Moving " + source.getAbsolutePath() + " to " + location.file.getAbsolutePath
                ());
    }

    /**
     * Requires both a recorded location and the file on disk.
     */
    private static boolean exists(@NonNull MediaId mediaId) {
        Location location = DownloadManager.getInstance().getLocation(mediaId);
        return location != null && location.file.exists();
    }

    /**
     * Reconciles, then queries the view row for the same series and message ids so callers get the
     * updated download state.
     */
    private Task<VSeriesMessage> newReconcileTask(@NonNull SeriesMessage message) {
        return new Task<VSeriesMessage>() {
            @Override
            public String getId() {
                return "reconcile-download";
            }

            @Override
            public void run(Context context) {
                reconcileSync(message);
                onComplete((VSeriesMessage) Persistence.queryOne(VSeriesMessage.SELECT_BYSERIESIDANDID,
                        Long.toString(message.series_id), Long.toString(message.id)));
            }
        };
    }

    /**
     * Makes the message's download rows match the disk. It deletes every row for the message and
     * then inserts one row for each type whose file exists, all in one batch. For example, with
     * only the audio file present, ops holds the delete and one insert with type 2. A batch
     * failure is rethrown unchecked.
     */
    public void reconcileSync(@NonNull SeriesMessage message) {
        MediaId audioMediaId = MediaProvider.getInstance().newMediaId(
                new SeriesMessageId(message.id, message.series_id, 2)
        );

        MediaId videoMediaId = MediaProvider.getInstance().newMediaId(
                new SeriesMessageId(message.id, message.series_id, 1)
        );

        boolean audio = exists(audioMediaId);
        boolean video = exists(videoMediaId);

        ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        ops.add(SeriesMessageDownload.DELETE_BYSERIESIDANDID.toDeleteOperation(
                Long.toString(message.series_id), Long.toString(message.id)
        ));

        if (audio) {
            SeriesMessageDownload download = new SeriesMessageDownload();
            download.series_id = message.series_id;
            download.id = message.id;
            download.type = 2;

            ops.add(SeriesMessageDownload.INSERT.toInsertOperation(download));
        }

        if (video) {
            SeriesMessageDownload download = new SeriesMessageDownload();
            download.series_id = message.series_id;
            download.id = message.id;
            download.type = 1;

            ops.add(SeriesMessageDownload.INSERT.toInsertOperation(download));
        }

        try {
            Persistence.applyBatch(ops);
            ContextUtil.getApplicationContext().getContentResolver()
                    .notifyChange(Schemas.VDownloadedMessage.CONTENT_URI.toUri(), null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Rebuilds the whole download table from a fresh directory scan. The first batch begins by
     * deleting every row, and later inserts use replace operations. Observers are notified after
     * each batch, so they can briefly see a partial table.
     */
    public void reconcileAll() {
        Tasks.execute(new Task<Void>() {
            @Override
            public String getId() {
                return "reconcile-all-downloads";
            }

            @Override
            public void run(Context context) {
                ArrayList<ContentProviderOperation> ops = new ArrayList<>();
                Set<MediaId> ids = getIdsSync();

                ops.add(ContentProviderOperation.newDelete(Schemas.SeriesMessageDownload.CONTENT_URI.toUri())
                        .build());

                Query.MapperEntity<SeriesMessageDownload> insert =
                        SeriesMessageDownload.INSERT;
                SeriesMessageDownload download = new SeriesMessageDownload();

                for (MediaId id : ids) {
                    MediaIdImpl mediaId = (MediaIdImpl) id;
                    download.series_id = mediaId.seriesId;
                    download.id = mediaId.messageId;
                    download.type = id.type;
                    ops.add(insert.toReplaceOperation(download));

                    // With MAX_OPS at 300, the delete plus 300 inserts makes 301 operations, so
                    // the first flush happens after the 300th id. The remaining ids go into the
                    // final batch, which is applied even when it is empty.
                    if (ops.size() > MAX_OPS) {
                        try {
                            Persistence.applyBatch(ops);
                            ContextUtil.getApplicationContext().getContentResolver()
                                    .notifyChange(Schemas.VDownloadedMessage.CONTENT_URI.toUri(), null);
                            ops.clear();
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                }

                try {
                    Persistence.applyBatch(ops);
                    ContextUtil.getApplicationContext().getContentResolver()
                            .notifyChange(Schemas.VDownloadedMessage.CONTENT_URI.toUri(), null);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }

                onComplete();
            }
        });
    }

    /**
     * Downloads one media file on the calling thread. A SecurityException is thrown before the try
     * when no user is logged in. All later failures are caught: transfer errors get an error
     * notification, and anything else is only logged.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void download(@NonNull MediaId mediaId) {

        MediaIdImpl id = (MediaIdImpl) mediaId;
        if (!Settings.securityManager().isLoggedIn()) {
            throw new SecurityException("Account Not Ready");
        }

        try {
            final Context context = ContextUtil.getApplicationContext();

            SeriesMessage msg = Persistence.queryOne(SeriesMessage.SELECT_BYSERIESIDANDID,
                    Long.toString(id.seriesId), Long.toString(id.messageId));

            if (msg == null) {
                return;
            }

            // Reconciling first makes the row check below reflect the disk, so a row whose file
            // has gone doesn't block a new download.
            DownloadManager.getInstance().reconcileSync(msg);

            // Returns early when a row already exists for this exact type, so an existing download
            // is never fetched again.
            if (Persistence.getCount(SeriesMessageDownload.SELECT_BYSERIESIDANDIDANDTYPE, Long.toString(id.seriesId),
                    Long.toString(id.messageId), Integer.toString(mediaId.type)) > 0) {
                return;
            }

            Series series = Persistence.queryOne(Series.SELECT_BYID, Long.toString(id.seriesId));
            final NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setLargeIcon(ResourceUtil.getLargeIcon())
                    .setSmallIcon(ResourceUtil.getSmallIcon())
                    .setContentTitle(ResourceUtil.getString(1))
                    .setTicker(ResourceUtil.getString(2))
                    .setProgress(1, 0, false)
                    .setOngoing(true);

           // Any failure fetching the series artwork, including a missing series row, is logged
           // and the default large icon is kept.
           try{
               builder.setLargeIcon(AlbumArtCache.getInstance().fetchIconSync(ContextUtil.getApplicationContext(), series.backgroundUrl));
            }catch (Exception e){
               Log.e(TAG, "Error getting icon", e);
           }

            // Everything above runs before the lock, so a waiting caller may post its first
            // notification before the current transfer finishes.
            synchronized (DownloadManager.getInstance()) {

                final String sUrl;
                // Type 2 downloads the audio URL and any other type the video URL.
                if (mediaId.type == 2) {
                    sUrl = msg.download_audio_url;
                } else {
                    sUrl = msg.download_video_url;
                }

                builder.setContentTitle(msg.title)
                        .setContentText(ResourceUtil.getString(1))
                        .setProgress(0, 1, false)
                        .setOngoing(true);

                // The notification is tagged with the media id string and uses the fixed id
                // NOTIFY_VID, so each media id updates its own notification.
                notificationManagerCompat.notify(mediaId.toString(), NOTIFY_VID,
                        builder.build());

                Location location = DownloadManager.getInstance().getNewFile(mediaId);


                // A URI parsing exception here is thrown outside the transfer try, so it reaches
                // only the outermost catch, which logs it.
                Request.Builder request = new Request.Builder()
                        .url(HttpUrl.get(new URI(sUrl)));


                try {
                    InputStream input = null;
                    OutputStream output = null;
                    Response response = null;
                    boolean success = true;
                    try {

                        Call call = Http.getClient().newCall(request.build());
                        response = call.execute();
                        // A non-2xx status becomes an IOException, which getErrorType reports as
                        // ERROR_NETWORK.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        input = response.body().byteStream();

                        byte[] data = new byte[BUF_SIZE];

                        // OkHttp returns -1 when the length is unknown. Then the threshold is
                        // (long)(-0.02), which is 0, so progress is posted after every chunk. For
                        // a 10,000,000 byte body the threshold is 200,000, so progress is posted
                        // after each run of more than 200,000 bytes.
                        final long size = response.body().contentLength();
                        // progress is published roughly every 2% of the content
                        final long threshhold = (long) (size * 0.02);
                        long total = 0;
                        long diff = 0;
                        long read;
                        long count;

                        builder.setContentTitle(msg.title)
                                .setContentText(ResourceUtil.getString(1))
                                .setProgress((int) size, (int) 0, false)
                                .setOngoing(true);

                        notificationManagerCompat.notify(mediaId.toString(), NOTIFY_VID,
                                builder.build());

                        output = new FileOutputStream(location.file);

                        // The loop reads exactly size bytes, or until the stream ends when the
                        // length is unknown. If a known-length stream ends sooner it throws
                        // EOFException, which the outer catch reports as ERROR_NETWORK, and the
                        // partial file is deleted.
                        read = size < 0 ? Long.MAX_VALUE : size;
                        while (read > 0) {
                            // Limiting the request to what remains keeps a known-length read from
                            // overshooting. With a size of 20,000, the first read asks for up to
                            // 16192 bytes and a later read asks for at most 3808.
                            if ((count = input.read(data, 0, (int) Math.min(BUF_SIZE, read))) == -1) {
                                if (size < 0) {
                                    break;
                                }
                                throw new EOFException();
                            }
                            read -= count;
                            total += count;
                            diff += count;
                            output.write(data, 0, (int) count);
                            if (diff > threshhold) {
                                diff = 0;
                                builder.setContentTitle(msg.title)
                                        .setContentText(ResourceUtil.getString(1))
                                        .setProgress((int) size, (int) total, false)
                                        .setOngoing(true);

                                notificationManagerCompat.notify(mediaId.toString(), NOTIFY_VID,
                                        builder.build());

                                Broadcasts.mediaDownloadProgress(context, mediaId.toString(), total, size);
                            }
                        }

                        // The file is closed before it is recorded, so setLocation only ever sees
                        // a complete file. The later close in finally is harmless because its
                        // exception is ignored.
                        output.close();

                        DownloadManager.getInstance().setLocation(mediaId, location);

                        // success is never changed, so this broadcast always reports true, and
                        // failures are broadcast from the catch below instead.
                        Broadcasts.mediaDownloaded(context, mediaId.toString(), success);

                        TrackingEvent.newBuilder()
                                .withEventName("Download Media")
                                .withAttribute("PlatformId", msg.platform_id)
                                .withAttribute("MediaType", mediaId.type == 2 ? "audio" : "video")
                                .build()
                                .fire();
                    } finally {
                        // Each close has its own try, so a stream that was never opened, which
                        // throws a NullPointerException, doesn't stop the others from closing.
                        try {
                            output.close();
                        } catch (Exception ignore) {
                        }
                        try {
                            input.close();
                        } catch (Exception ignore) {
                        }
                        try {
                            response.body().close();
                        } catch (Exception ignore) {
                        }

                    }
                    // Marks the notification finished and lets the user dismiss it.
                    builder.setContentTitle(msg.title).setProgress(1, 1, false)
                            .setContentText(
                                    ResourceUtil.getString(5))
                            .setOngoing(false);
                    notificationManagerCompat.notify(mediaId.toString(), NOTIFY_VID,
                            builder.build());
                } catch (Exception e) {
                    Log.e(TAG, "DownloadManager unknown error: " + e.toString());
                    // Removes the partial file. No location was recorded, so no preference entry
                    // or row points at it.
                    location.file.delete();
                    builder.setContentTitle(ResourceUtil.getString(3))
                            .setContentText(msg.title)
                            .setProgress(0, 0, false)
                            .setOngoing(false);

                    // The retry action restarts this download through DownloadService, passing the
                    // media id both in the data URI and in the "media_id" extra.
                    Intent retry = new Intent(context, DownloadService.class);

                    retry.setData(Uri.parse("lifechurch://media_download/" + mediaId));

                    retry.putExtra("media_id", mediaId.toString());

                    PendingIntent pendingIntent =
                            PendingIntent.getService(context, REQUEST_CODE, retry,
                                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    builder.addAction(ResourceUtil.getRetryIcon(), ResourceUtil
                            .getString(4), pendingIntent);

                    notificationManagerCompat.notify(mediaId.toString(), NOTIFY_VID,
                            builder.build());
                    // Tells listeners which failure happened, using the codes from getErrorType.
                    Broadcasts
                            .mediaDownloadedError(context, mediaId.toString(), getErrorType
                                    (e));
                }


            }
        } catch (Exception e) {
            Log.e(TAG, "Error downloading media ID: " + mediaId, e);
        }
    }

    /**
     * Pairs a file path with the storage area code. The codes are persisted in preferences and
     * read back by getLocation, so their values must not change.
     */
    public static class Location {
        public final File file;
        public final int location;

        public static final int EXTERNAL = 1;
        public static final int INTERNAL = 2;

        public Location(int location, File file) {
            this.file = file;
            this.location = location;
        }
    }
}
