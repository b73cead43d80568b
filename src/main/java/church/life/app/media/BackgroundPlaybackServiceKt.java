/*
 * Holds private constants for a background playback service: notification channel and id, a
 * media-session tag, and a thirty-second skip duration.
 */
package church.life.app.media;

public final class BackgroundPlaybackServiceKt {
    private static final int EMPTY_CHANNEL_DESCRIPTION = 0;
    private static final String MEDIA_SESSION_TAG = "Bitmovin Media Session";
    private static final String NOTIFICATION_CHANNEL_ID = "com.bitmovin.player";
    private static final int NOTIFICATION_ID = 1;
    private static final float SKIP_DURATION_IN_SECONDS = 30.0f;
}
