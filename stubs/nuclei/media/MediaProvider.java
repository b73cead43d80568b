// Stand-in for the nuclei media library: the app's source of media. The app supplies a subclass
// (initialize) that builds and parses its ids and answers browsing, metadata, queues and search;
// this base keeps the parsed ids and metadata it hands out, and builds the base URI of new ids.
package nuclei.media;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;

import androidx.media.MediaBrowserServiceCompat;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import nuclei.media.playback.Playback;
import nuclei.task.Result;

public abstract class MediaProvider {
    private static MediaProvider sInstance;

    private final ConcurrentHashMap<String, MediaMetadata> metadataCache = new ConcurrentHashMap<>();

    public static void initialize(MediaProvider provider) {
        sInstance = provider;
    }

    public static MediaProvider getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("MediaProvider.initialize has not run");
        }
        return sInstance;
    }

    /** The base of a new id: scheme "nuclei-media" with its type and queue flag. */
    public Uri.Builder newUriBuilder(boolean queue, int type) {
        Uri.Builder builder = new Uri.Builder().scheme("nuclei-media");
        builder.appendQueryParameter(MediaId.TYPE, Integer.toString(type));
        if (queue) {
            builder.appendQueryParameter(MediaId.QUEUE, "true");
        }
        return builder;
    }

    public <T extends MediaId> T getMediaId(String mediaId) {
        return parseMediaId(mediaId);
    }

    /** The metadata of an id, built once by getMediaMetadataSync until the cache is cleared. */
    public MediaMetadata getMediaMetadata(MediaId id) {
        MediaMetadata metadata = metadataCache.get(id.toString());
        if (metadata == null) {
            metadata = getMediaMetadataSync(id);
            metadataCache.put(id.toString(), metadata);
        }
        return metadata;
    }

    public void clearMetadataCache() {
        metadataCache.clear();
    }

    public abstract float getAudioSpeed();

    public abstract void setAudioSpeed(float speed);

    public abstract MediaBrowserServiceCompat.BrowserRoot getBrowserRoot(String clientPackageName, int clientUid, Bundle rootHints);

    public abstract void onLoadChildren(String parentMediaId, MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result);

    public abstract MediaMetadata getMediaMetadataSync(MediaId id);

    public abstract Queue getQueueSync(MediaId id);

    public abstract <T extends MediaId> T newMediaId(Object obj);

    public abstract <T extends MediaId> T parseMediaId(String mediaId);

    public abstract Result<String> search(String query);

    public abstract void onError(Exception e);

    public abstract void onPlaybackStart(Playback playback, MediaId id);

    public abstract void onPlaybackPause(Playback playback, MediaId id);

    public abstract void onPlaybackStop(Playback playback, MediaId id);

    public abstract void onPlaybackCompletion(Playback playback, MediaId id);

    public abstract void onPlaybackNext(Playback playback, MediaId id);

    public abstract void onPlaybackPrevious(Playback playback, MediaId id);

    public abstract void onPlaybackSeekTo(Playback playback, MediaId id, long progress, long duration);
}
