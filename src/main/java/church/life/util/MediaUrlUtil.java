/*
 * Copies the URLs of a remote message's named formats onto the stored message. getFormatUrl
 * returns the URL of the first format whose name matches exactly, skipping null entries. It gives
 * null when the list is null or nothing matches.
 */
package church.life.util;

import church.life.remote.model.SeriesFormat;
import church.life.remote.model.SeriesMessage;

/**
 * Picks a message's media URLs out of its formats, which the API names streaming_video,
 * streaming_audio, download_video, download_audio and thumbnail.
 */
public final class MediaUrlUtil {
    private MediaUrlUtil() {
    }

    private static String getFormatUrl(SeriesMessage message, String name) {
        if (message.formats != null) {
            for (SeriesFormat format : message.formats) {
                // Calling equals on name keeps a null format name from throwing. The match is
                // case-sensitive, and the first match wins.
                if (format != null && name.equals(format.name)) {
                    return format.url;
                }
            }
        }
        return null;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /** A promo is streamed from its own URL. */
    public static String getStreamingVideoUrl(String promoUrl) {
        // Returns the URL unchanged, null included.
        return promoUrl;
    }

    public static String getThumbnailUrl(SeriesMessage message) {
        return getFormatUrl(message, "thumbnail");
    }

    /** The stored media URLs are never null: a format the message lacks is stored as "". */
    public static void setUrls(SeriesMessage apiMessage, church.life.data.model.SeriesMessage message) {
        message.streaming_video_url = orEmpty(getFormatUrl(apiMessage, "streaming_video"));
        message.streaming_audio_url = orEmpty(getFormatUrl(apiMessage, "streaming_audio"));
        message.download_video_url = orEmpty(getFormatUrl(apiMessage, "download_video"));
        message.download_audio_url = orEmpty(getFormatUrl(apiMessage, "download_audio"));
        // Unlike the other four, the thumbnail is stored as found, so it can be null.
        message.thumbnail_url = getThumbnailUrl(apiMessage);
    }
}
