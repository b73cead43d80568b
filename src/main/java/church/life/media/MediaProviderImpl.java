/*
 * Serves this app's media catalogue to the media framework from locally persisted series and
 * message rows. Browsing has two levels: the root lists every series as a browsable item, and a
 * series id lists that series' messages as playable items. Playback metadata combines a message
 * row with its series row and picks a source URL that prefers a downloaded file over streaming.
 * Queues hold all messages of one series, positioned at the requested one. Browsing and search run
 * as background tasks; when the local tables are empty they sync through SyncTasks and query
 * again. Media ids are URIs with series_id and message_id query parameters, read back as
 * MediaIdImpl.
 */
package church.life.media;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.widget.Toast;

import church.life.Settings;
import church.life.data.model.Series;
import church.life.data.model.SeriesMessage;
import church.life.data.persistence.Persistence;
import church.life.task.SyncTasks;
import church.life.util.TrackingEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import androidx.media.MediaBrowserServiceCompat;

import nuclei.media.MediaId;
import nuclei.media.MediaMetadata;
import nuclei.media.MediaProvider;
import nuclei.media.Queue;
import nuclei.media.QueueItem;
import nuclei.media.ResourceProvider;
import nuclei.media.playback.Playback;
import nuclei.persistence.PersistenceList;
import nuclei.persistence.Query;
import nuclei.task.Result;
import nuclei.task.Task;
import nuclei.task.Tasks;

public class MediaProviderImpl extends MediaProvider {
    private static final String TAG = "MediaProviderImpl";
    /**
     * onLoadChildren compares the parent id against this value to decide whether to list series or
     * messages.
     */
    private static final String ROOT_ID = "nuclei-media://media";

    private Context mContext;


    public MediaProviderImpl(Context context) {
        // Keeps the application context, which lives as long as the process, for the toasts shown
        // in onError.
        mContext = context.getApplicationContext();
    }

    /**
     * Returns a file URI when a downloaded copy exists; otherwise type 2 prefers the audio stream
     * and type 1 prefers the video stream, each falling back to the other. For example, type 2
     * with an empty audio URL and video URL "v" returns "v". When both are null or empty, the
     * preferred one is returned as it is. Any other type with no downloaded file gives null.
     */
    private String getUrl(MediaIdImpl id, SeriesMessage msg, int type) {
        DownloadManager.Location location = DownloadManager.getInstance().getLocation(id);
        // A recorded location whose file is gone falls back to the streaming URLs.
        if (location != null && location.file.exists()) {
            return Uri.fromFile(location.file).toString();
        } else {
            if (type == 2) {
                if (msg.streaming_audio_url == null || msg.streaming_audio_url.isEmpty()) {
                    if (msg.streaming_video_url == null || msg.streaming_video_url.isEmpty()) {
                        return msg.streaming_audio_url;
                    }

                    return msg.streaming_video_url;
                }

                return msg.streaming_audio_url;
            } else if (type == 1) {
                if (msg.streaming_video_url == null || msg.streaming_video_url.isEmpty()) {
                    if (msg.streaming_audio_url == null || msg.streaming_audio_url.isEmpty()) {
                        return msg.streaming_video_url;
                    }

                    return msg.streaming_audio_url;
                }

                return msg.streaming_video_url;
            }
        }

        return null;
    }

    @Override
    public float getAudioSpeed() {
        return Settings.settings().getAudioSpeed();
    }

    @Override
    public MediaBrowserServiceCompat.BrowserRoot getBrowserRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        return new MediaBrowserServiceCompat.BrowserRoot(ROOT_ID, null);
    }

    @Override
    public MediaMetadata getMediaMetadataSync(MediaId id) {
        // The cast holds for ids built by parseMediaId or newMediaId, which both create
        // MediaIdImpl.
        MediaIdImpl mediaId = (MediaIdImpl) id;

        // There are no null checks below, so the message and its series must both exist locally.
        SeriesMessage message = Persistence.queryOne(SeriesMessage.SELECT_BYSERIESIDANDID,
                Long.toString(mediaId.seriesId), Long.toString(mediaId.messageId));

        Series series = Persistence.queryOne(Series.SELECT_BYID, Long.toString(mediaId.seriesId));

        // Each underscore becomes " -", so "Part 1_ Faith" reads "Part 1 - Faith".
        String title = message.title.replace("_", " -");

        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        builder.putString("android.media.metadata.MEDIA_ID", id.toString());
        builder.putString("android.media.metadata.DISPLAY_TITLE", title);
        builder.putString("android.media.metadata.DISPLAY_SUBTITLE", message.headline);
        builder.putString("android.media.metadata.DISPLAY_DESCRIPTION", series.description_small);
        builder.putString("android.media.metadata.DISPLAY_ICON_URI", series.cardBackgroundUrl);
        builder.putString("android.media.metadata.ALBUM_ART_URI", series.cardBackgroundUrl);
        // The source is a file URI or a stream URL from getUrl, and the type beside it tells the
        // player which kind of media was chosen.
        builder.putString("__SOURCE__", getUrl(mediaId, message, mediaId.type));
        builder.putLong("__SOURCE_TYPE__", mediaId.type);
        builder.putString("android.media.metadata.TITLE", title);
        builder.putString("android.media.metadata.ARTIST", series.quote_cite);
        return new MediaMetadata(
                builder.build());
    }

    @Override
    public Queue getQueueSync(MediaId id) {
        MediaIdImpl mediaId = (MediaIdImpl) id;

        // Loads the series and all of its messages; the message list is closed in the finally
        // block below.
        Series series = Persistence.queryOne(Series.SELECT_BYID, Long.toString(mediaId.seriesId));
        PersistenceList<SeriesMessage> messages =
                Persistence.query(SeriesMessage.SELECT_BYSERIESID, Long.toString(mediaId.seriesId));

        try {
            List<QueueItem> items = new ArrayList<>(messages.size());

            int index = 0;
            // Stays 0 when the requested message is not in the series, so the queue then starts at
            // the first item.
            int catchupMessageIndex = 0;

            for (SeriesMessage message : messages) {
                // Each entry keeps the requested id's type, so a video queue stays video
                // throughout.
                MediaId queueId = newMediaId(
                        new SeriesMessageId(message, id.type));

                MediaDescriptionCompat.Builder description =
                        new MediaDescriptionCompat.Builder();
                description.setMediaId(queueId.toString());
                description.setTitle(message.title);
                description.setDescription(series.description_small);
                if (series.cardBackgroundUrl != null) {
                    description.setIconUri(Uri.parse(series.cardBackgroundUrl));
                }

                QueueItem item = new QueueItem(
                        new MediaSessionCompat.QueueItem(description.build(), index));

                if (mediaId.messageId == message.id) {
                    catchupMessageIndex = index;
                }

                items.add(item);

                index++;
            }

            Queue queue = new Queue(mediaId, series.title, items, null, null);
            // For example, if the requested message is the third row, index 2 is selected.
            queue.moveToId(catchupMessageIndex);

            return queue;
        } finally {
            messages.close();
        }
    }

    @Override
    public <T extends MediaId> T newMediaId(Object obj) {
        // newUriBuilder, inherited from MediaProvider, starts the URI from the queue flag and
        // type; the series and message ids are then added as query parameters.
        if (obj instanceof SeriesMessageId) {
            SeriesMessageId id = (SeriesMessageId) obj;
            Uri.Builder builder = newUriBuilder(id.queue, id.type);

            return (T) new MediaIdImpl(builder
                    .authority("media")
                    .appendQueryParameter("series_id", Long.toString(id.seriesId))
                    .appendQueryParameter("message_id", Long.toString(id.messageId))
                    .build());
        }

        if (obj instanceof File) {
            // File names carry the series id, message id and type as "_"-separated parts
            File file = (File) obj;
            // The name must have at least four "_"-separated parts with a numeric fourth. For
            // example, "m_5_12_2" gives series 5, message 12 and type 2, and the first part is
            // ignored. Fewer parts throw an ArrayIndexOutOfBoundsException and a non-numeric type
            // throws a NumberFormatException.
            String[] parts = file.getName().split("_");

            int type = Integer.parseInt(parts[3]);
            // Ids rebuilt from files are never queue ids.
            Uri.Builder builder = newUriBuilder(false, type);

            return (T) new MediaIdImpl(builder
                    .authority("media")
                    .appendQueryParameter("series_id", parts[1])
                    .appendQueryParameter("message_id", parts[2])
                    .build());
        }

        // Any object other than a SeriesMessageId or a File is rejected.
        throw new IllegalArgumentException();
    }

    @Override
    public void onError(Exception e) {
        // A null message means the exception has no user-facing text, and nothing is shown.
        String message = ResourceProvider.getInstance().getExceptionMessage(e);
        if (message != null) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadChildren(final String parentMediaId, final MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Detaching lets this method return before the items are ready; one of the callbacks below
        // must then call sendResult exactly once.
        result.detach();

        Tasks.execute(new Task<List<MediaBrowserCompat.MediaItem>>() {
            @Override
            public void run(Context context) {
                List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();

                // The root lists series; any other parent id is parsed as a series' media id and
                // lists that series' messages.
                if (ROOT_ID.equals(parentMediaId)) {
                    Query<Series> query = Series.SELECT_ALL;
                    PersistenceList<Series> series = Persistence.query(query);

                    try {
                        // An empty table triggers a series sync; the list is closed first because
                        // the variable is then pointed at a fresh query, and the finally block
                        // closes only that new list.
                        if (series.size() == 0) {
                            series.close();

                            SyncTasks.seriesSync();

                            series = Persistence.query(query);
                        }

                        for (Series entry : series) {
                            MediaDescriptionCompat.Builder description =
                                    new MediaDescriptionCompat.Builder();
                            // Series ids are built by hand with type 2 and no message_id, so
                            // parsing one back gives messageId 0.
                            description.setMediaId(new Uri.Builder()
                                    .scheme("nuclei-media")
                                    .authority("media")
                                    .appendQueryParameter("series_id", Long.toString(entry.id))
                                    .appendQueryParameter("_type", Integer.toString(2))
                                    .build()
                                    .toString());
                            description.setTitle(entry.title);
                            description.setDescription(entry.description_medium);

                            items.add(new MediaBrowserCompat.MediaItem(description.build(),
                                    MediaBrowserCompat.MediaItem.FLAG_BROWSABLE));
                        }
                    } finally {
                        series.close();
                    }

                    SyncTasks.series();
                } else {
                    // Parses the parent id through the provider's parseMediaId, which yields a
                    // MediaIdImpl.
                    MediaIdImpl mediaId = (MediaIdImpl) getMediaId(parentMediaId);

                    Query<SeriesMessage> query = SeriesMessage.SELECT_BYSERIESID;
                    PersistenceList<SeriesMessage> messages =
                            Persistence.query(query, Long.toString(mediaId.seriesId));

                    try {
                        String seriesId = Long.toString(mediaId.seriesId);
                        // As for the root, an empty result syncs this series and queries again.
                        if (messages.size() == 0) {
                            messages.close();

                            SyncTasks.seriesSync(mediaId.seriesId);

                            messages = Persistence.query(query, seriesId);
                        }

                        Series series = Persistence.queryOne(Series.SELECT_BYID, seriesId);

                        for (SeriesMessage entry : messages) {
                            // Rows whose id is -1 are never offered as playable items.
                            if (entry.id == -1) {
                                continue;
                            }

                            MediaDescriptionCompat.Builder description =
                                    new MediaDescriptionCompat.Builder();
                            description.setMediaId(
                                    newMediaId(
                                            new SeriesMessageId(entry.id, entry.series_id, 2))
                                            .toString());
                            description.setTitle(entry.title);
                            // The series row may be missing, in which case the description and
                            // subtitle stay null.
                            description.setDescription(series == null ? null : series.description_small);
                            description.setSubtitle(series == null ? null : series.title);

                            items.add(new MediaBrowserCompat.MediaItem(description.build(),
                                    MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
                        }
                    } finally {
                        messages.close();
                    }

                    SyncTasks.series(mediaId.seriesId);
                }

                // Hands the list to the onResult callback, which sends it to the browser client.
                onComplete(items);
            }

            @Override
            public String getId() {
                return "get-items";
            }
        })
                .addCallback(new Result.CallbackAdapter<List<MediaBrowserCompat.MediaItem>>() {
                    @Override
                    public void onException(Exception e) {
                        // A failed load still answers the detached result, with an empty list.
                        result.sendResult(Collections.<MediaBrowserCompat.MediaItem>emptyList());
                    }

                    @Override
                    public void onResult(List<MediaBrowserCompat.MediaItem> items) {
                        result.sendResult(items);
                    }
                });
    }

    @Override
    public void onPlaybackCompletion(Playback playback, MediaId id) {
        Log.i(TAG, "onPlaybackCompletion");
    }

    @Override
    public void onPlaybackNext(Playback playback, MediaId id) {
        Log.i(TAG, "onPlaybackNext");
    }

    @Override
    public void onPlaybackPause(Playback playback, MediaId id) {
        Log.i(TAG, "onPlaybackPause");
    }

    @Override
    public void onPlaybackPrevious(Playback playback, MediaId id) {
        Log.i(TAG, "onPlaybackPrevious");
    }

    @Override
    public void onPlaybackSeekTo(Playback playback, MediaId id, long progress, long duration) {
        Log.i(TAG, "onPlaybackSeekTo");
    }

    @Override
    public void onPlaybackStart(Playback playback, MediaId id) {
        Log.i(TAG, "onPlaybackStart");

        final MediaIdImpl idImpl = (MediaIdImpl) id;
        // Looks up the message off the calling thread, only to read its platform id for tracking.
        Tasks.execute(new Task<SeriesMessage>() {
            @Override
            public void run(Context context) {
                onComplete(Persistence.queryOne(SeriesMessage.SELECT_BYSERIESIDANDID,
                        Long.toString(idImpl.seriesId), Long.toString(idImpl.messageId)));
            }

            @Override
            public String getId() {
                return "get-series-message";
            }
        })
                .addCallback(new Result.CallbackAdapter<SeriesMessage>() {
                    @Override
                    public void onResult(SeriesMessage result) {
                        // A missing message row leaves PlatformId null.
                        String platformId = result == null ? null : result.platform_id;

                        TrackingEvent.newBuilder()
                                .withEventName("Play Media")
                                .withAttribute("MediaType", idImpl.type == 2 ?
                                        "audio" : "video")
                                .withAttribute("SeriesId", idImpl.seriesId)
                                .withAttribute("MessageId", idImpl.messageId)
                                .withAttribute("PlatformId", platformId)
                                .build()
                                .fire();
                    }

                    @Override
                    public void onException(Exception e) {
                        // If the lookup fails, the same event is fired without the PlatformId
                        // attribute.
                        TrackingEvent.newBuilder()
                                .withEventName("Play Media")
                                .withAttribute("MediaType", idImpl.type == 2 ?
                                        "audio" : "video")
                                .withAttribute("SeriesId", idImpl.seriesId)
                                .withAttribute("MessageId", idImpl.messageId)
                                .build()
                                .fire();
                    }
                });
    }

    @Override
    public void onPlaybackStop(Playback playback, MediaId id) {
        Log.i(TAG, "onPlaybackStop");
    }

    @Override
    public <T extends MediaId> T parseMediaId(String mediaId) {
        // No validation: any string is parsed, and missing series or message parameters become 0
        // in MediaIdImpl.
        Uri uri = Uri.parse(mediaId);
        return (T) new MediaIdImpl(uri);
    }

    @Override
    public Result<String> search(final String query) {
        return Tasks.execute(new Task<String>() {
            @Override
            public void run(Context context) {
                // The English locale makes the lower-casing independent of the device language.
                String q = query.toLowerCase(Locale.ENGLISH);
                // Each substring length matches its suffix length (15 or 14 characters), so "faith
                // on life church" becomes "faith " and then "faith" after trimming.
                if (q.endsWith("on life. church")) {
                    q = q.substring(0, q.length() - 15);
                } else if (q.endsWith("on life church")) {
                    q = q.substring(0, q.length() - 14);
                } else if (q.endsWith("of life. church")) {
                    q = q.substring(0, q.length() - 15);
                } else if (q.endsWith("of life church")) {
                    q = q.substring(0, q.length() - 14);
                }

                String fixedQuery = q.trim();

                // Fetches the latest message before the stored messages are searched.
                SyncTasks.latestMessageSync();

                PersistenceList<SeriesMessage> messages = Persistence.query(SeriesMessage.SELECT_ALL);
                try {
                    // With at most one message stored, the series list is synced, then the
                    // messages of the first series in it.
                    if (messages.size() == 0 || messages.size() == 1) {
                        messages.close();

                        try {
                            SyncTasks.seriesSync();
                        } catch (Exception e) {
                            // Fall back to whatever series are stored locally.
                        }

                        PersistenceList<Series> series = Persistence.query(Series.SELECT_ALL);
                        try {
                            int count = 0;
                            for (Series entry : series) {
                                // The check runs before the increment, so count values 0 to 10
                                // pass and at most 11 series are synced.
                                if (count++ > 10) {
                                    break;
                                }

                                SyncTasks.seriesSync(entry.id);
                            }
                        } finally {
                            series.close();
                        }

                        messages = Persistence.query(SeriesMessage.SELECT_ALL);
                    }

                    // The first message whose lower-cased title contains the query wins, returned
                    // as a type 2 id. An empty query matches the first message, since every string
                    // contains "".
                    for (SeriesMessage entry : messages) {
                        if (entry.title.toLowerCase(Locale.ENGLISH).contains(fixedQuery)) {
                            onComplete(MediaProvider.getInstance()
                                    .newMediaId(new SeriesMessageId(entry.id, entry.series_id,
                                            2))
                                    .toString());

                            // Returning here still runs the finally block, which closes the
                            // message list.
                            return;
                        }
                    }
                } finally {
                    messages.close();
                }

                // Falls back to series titles when no message title matched.
                PersistenceList<Series> series = Persistence.query(Series.SELECT_ALL);
                try {
                    for (Series entry : series) {
                        if (entry.title.toLowerCase(Locale.ENGLISH).contains(fixedQuery)) {
                            Query<SeriesMessage> query = SeriesMessage.SELECT_BYSERIESID;
                            PersistenceList<SeriesMessage> list =
                                    Persistence.query(query, Long.toString(entry.id));

                            try {
                                // An empty series is synced once and queried again before giving
                                // up on it.
                                if (list.size() == 0) {
                                    list.close();

                                    SyncTasks.seriesSync(entry.id);

                                    list = Persistence.query(query, Long.toString(entry.id));
                                }

                                if (list.size() > 0) {
                                    // Uses the first message, or the second when the first has id
                                    // -1.
                                    SeriesMessage message = list.get(0);
                                    if (message.id == -1) {
                                        message = list.get(1);
                                    }

                                    onComplete(MediaProvider.getInstance()
                                            .newMediaId(new SeriesMessageId(message.id,
                                                    message.series_id, 2))
                                            .toString());

                                    return;
                                }
                            } finally {
                                list.close();
                            }

                            // The first matching series has no messages: stop searching.
                            break;
                        }
                    }
                } finally {
                    series.close();
                }

                // A null result means neither a message title nor a series title matched.
                onComplete(null);
            }

            @Override
            public String getId() {
                return "search-media";
            }
        });
    }

    @Override
    public void setAudioSpeed(float speed) {
        // Stored through Settings, the same place getAudioSpeed reads from.
        Settings.settings().setAudioSpeed(speed);
    }
}
