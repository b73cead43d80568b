/*
 * Resolves which series message or live stream to play from the launch Intent, sets up a Bitmovin
 * player with its own UI turned off, loads the source, and refreshes the PlaybackOverlayFragment's
 * controls from player events. Position and duration for each series/message pair are kept in a
 * private SharedPreferences file under the key prefix "seriesId.messageId". They are written on
 * every playPause(false) and read after each load to offer resuming. onCreate must run setupPlayer
 * before addPlayerListener and loadPlayer, because both use the bitmovinPlayer field it assigns.
 * Streams skip progress saving, resuming, seeking by remote keys and part navigation.
 */
package church.life.tv.ui.playback;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import church.life.data.model.VSeriesMessage;
import church.life.data.persistence.Persistence;
import church.life.media.MediaIdImpl;
import church.life.tv.R;
import church.life.tv.ui.BaseActivity;
import church.life.app.util.ContextUtil;
import church.life.util.SeriesMessageUtil;

import com.bitmovin.player.BitmovinPlayer;
import com.bitmovin.player.BitmovinPlayerView;
import com.bitmovin.player.api.event.data.PausedEvent;
import com.bitmovin.player.api.event.data.PlayEvent;
import com.bitmovin.player.api.event.data.PlaybackFinishedEvent;
import com.bitmovin.player.api.event.data.SeekedEvent;
import com.bitmovin.player.api.event.data.StallEndedEvent;
import com.bitmovin.player.api.event.data.TimeChangedEvent;
import com.bitmovin.player.api.event.listener.OnPausedListener;
import com.bitmovin.player.api.event.listener.OnPlayListener;
import com.bitmovin.player.api.event.listener.OnPlaybackFinishedListener;
import com.bitmovin.player.api.event.listener.OnSeekedListener;
import com.bitmovin.player.api.event.listener.OnStallEndedListener;
import com.bitmovin.player.api.event.listener.OnTimeChangedListener;
import com.bitmovin.player.config.PlaybackConfiguration;
import com.bitmovin.player.config.PlayerConfiguration;
import com.bitmovin.player.config.StyleConfiguration;
import com.bitmovin.player.config.media.SourceConfiguration;

import java.util.List;

import nuclei.media.MediaProvider;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * PlaybackOverlayActivity for video playback that loads PlaybackOverlayFragment
 */
public class PlaybackOverlayActivity extends BaseActivity {
    private static final String TAG = "PlaybackOverlayActivity";

    /**
     * Found in the layout during onCreate before any player listener is attached; every listener
     * calls into it.
     */
    private PlaybackOverlayFragment mPlaybackOverlayFragment;
    /**
     * Changes when playPart switches to another part, so getMessage and saved progress then refer
     * to the new part.
     */
    public long mMessageId;
    public long mSeriesId;

    /**
     * Amount added to or taken from the player's current time by skipForward and skipBackward.
     */
    private static final double SEEK_DURATION = 30.0;

    public BitmovinPlayer bitmovinPlayer;
    public BitmovinPlayerView bitmovinPlayerView;

    public static final String SERIES_ID = "SERIES_ID";
    public static final String SERIES_MESSAGE_ID = "SERIES_MESSAGE";
    public static final String STREAMING_URL = "STREAMING_URL";
    public static final String SERIES_IMAGE_URL = "SERIES_IMAGE_URL";
    public static final int IMAGE_WIDTH = 800;
    public static final int IMAGE_HEIGHT = 800;
    /**
     * Set only when the activity is launched with STREAMING_URL; isStreaming tests it for null.
     */
    public String mStreamingUrl;

    @Override
    public void onDestroy() {
        // Detaches the same listener instances that addPlayerListener attached, before the player
        // view is torn down.
        removePlayerListener();
        bitmovinPlayerView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.playback_controls);

        // Source precedence: a "media_id" extra wins, then STREAMING_URL, then the SERIES_ID and
        // SERIES_MESSAGE_ID longs, which default to 0 when absent.
        if (getIntent().hasExtra("media_id")) {
            MediaIdImpl mediaId =
                (MediaIdImpl)
                    MediaProvider.getInstance().getMediaId(getIntent().getStringExtra("media_id"));
            mSeriesId = mediaId.seriesId;
            mMessageId = mediaId.messageId;
        } else if (getIntent().hasExtra(STREAMING_URL)) {
            mStreamingUrl = getIntent().getStringExtra(STREAMING_URL);
        } else {
            mSeriesId = getIntent().getLongExtra(SERIES_ID, 0);
            mMessageId = getIntent().getLongExtra(SERIES_MESSAGE_ID, 0);
        }

        // For a global-search launch with no series resolved, EXTRA_DATA_KEY holds
        // "seriesId,messageId", so "12,34" gives series 12 and message 34.
        if (mSeriesId == 0 && getString(R.string.global_search).equals(getIntent().getAction())) {
            String intentMediaId = getIntent().getStringExtra(SearchManager.EXTRA_DATA_KEY);
            String split[] = intentMediaId.split(",");

            mSeriesId = Long.parseLong(split[0]);
            mMessageId = Long.parseLong(split[1]);
        }

        // Artwork is decoded into a fixed 800 by 800 target, and the placeholder stays until the
        // image is ready.
        if (getIntent().hasExtra(SERIES_IMAGE_URL)) {
            final ImageView mAlbumArt = findViewById(R.id.album_artwork);
            // Load the album art from the image URL in the Intent extras.
            RequestBuilder<Drawable> glideRequest = Glide.with(this).load(
                getIntent().getStringExtra(SERIES_IMAGE_URL));
            glideRequest = glideRequest.placeholder(R.drawable.album_art_placeholder_large);
            glideRequest.into(new SimpleTarget<Drawable>(IMAGE_WIDTH, IMAGE_HEIGHT) {
                @Override
                public void onResourceReady(Drawable resource,
                                            Transition<? super Drawable>
                                                glideAnimation) {
                    mAlbumArt.setImageDrawable(resource);
                }
            });
        }

        // Keeps the display awake for as long as this window is shown.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(params);

        // Must be fetched before setupPlayer and the listeners, since the listeners dereference it
        // on every event.
        mPlaybackOverlayFragment =
            (PlaybackOverlayFragment)
                getSupportFragmentManager()
                    .findFragmentById(R.id.playback_controls_fragment);
        // setupPlayer assigns bitmovinPlayer, which the next two calls need; loadPlayer ends in
        // restoreCurrentTime, which may show the resume dialog.
        setupPlayer();
        addPlayerListener();
        loadPlayer();
    }

    /**
     * Cached once per process, so the static progress helpers work from any Context without an
     * instance of this activity.
     */
    private static SharedPreferences sPrefs;

    private static SharedPreferences getPrefs(Context context) {
        if (sPrefs == null) {
            sPrefs =
                context.getSharedPreferences(
                    PlaybackOverlayActivity.class.getSimpleName(), Context.MODE_PRIVATE);
        }
        return sPrefs;
    }

    /**
     * Key is "seriesId.messageId.progress": series 5 and message 7 read "5.7.progress", giving 0
     * when nothing has been saved.
     */
    public static long getProgress(Context context, long seriesId, long messageId) {
        String key = Long.toString(seriesId) + "." + Long.toString(messageId);
        return PlaybackOverlayActivity.getPrefs(context).getLong(key + ".progress", 0);
    }

    /**
     * Returns {progress, duration} under the same key prefix as getProgress, with each value 0
     * when absent.
     */
    public static long[] getProgressDuration(Context context, long seriesId, long messageId) {
        long[] toReturn = new long[2];
        String key = Long.toString(seriesId) + "." + Long.toString(messageId);
        SharedPreferences prefs = PlaybackOverlayActivity.getPrefs(context);
        toReturn[0] = prefs.getLong(key + ".progress", 0);
        toReturn[1] = prefs.getLong(key + ".duration", 0);
        return toReturn;
    }

    /**
     * Both values go through one editor; apply() writes them asynchronously.
     */
    public static void setProgress(
        Context context, long seriesId, long messageId, long progress, long duration) {
        String key = Long.toString(seriesId) + "." + Long.toString(messageId);
        PlaybackOverlayActivity.getPrefs(context)
            .edit()
            .putLong(key + ".progress", progress)
            .putLong(key + ".duration", duration)
            .apply();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read before the branch, because it decides whether to ask to keep playing behind other
        // activities.
        boolean playing = bitmovinPlayer.isPlaying();
        int sdkInt = Build.VERSION.SDK_INT;
        // Keep playing behind other activities where visible behind is supported
        if (sdkInt < Build.VERSION_CODES.O && sdkInt >= Build.VERSION_CODES.LOLLIPOP
            && !ContextUtil.isFireTV()) {
            if (playing) {
                if (!requestVisibleBehind(true)) {
                    playPause(false);
                }
            } else {
                requestVisibleBehind(false);
            }
        } else {
            playPause(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Always pauses and saves on stop, including playback that onPause let continue behind
        // another activity.
        playPause(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        bitmovinPlayerView.onResume();
    }

    /**
     * Runs after each load. The dialog appears only for non-streams with a non-zero saved position
     * and a series type other than "worship"; otherwise playback starts at once. Continue seeks to
     * the saved position and then plays, while Start over plays from the loaded start.
     */
    private void restoreCurrentTime() {
        if (isStreaming()) {
            return;
        }
        final VSeriesMessage toPlay = getMessage();
        long pos = getProgress(this, mSeriesId, mMessageId);
        if (pos != 0
            &&
            !toPlay.series_type.equalsIgnoreCase("worship")) {
            new AlertDialog.Builder(this)
                .setTitle(R.string.resume_video)
                .setMessage(R.string.resume_or_start_over)
                .setNeutralButton(
                    R.string.continue_,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            bitmovinPlayer.seek(pos);
                            playPause(true);
                        }
                    })
                .setPositiveButton(
                    R.string.start_over,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            playPause(true);
                        }
                    })
                .show();
        } else {
            playPause(true);
        }
    }

    /**
     * Current time and duration are truncated to long, so 93.7 is stored as 93. Player errors are
     * logged rather than thrown, and streams store nothing.
     */
    private void saveCurrentTime() {
        if (isStreaming()) {
            return;
        }
        try {
            long pos = (long) bitmovinPlayer.getCurrentTime();
            long duration = (long) bitmovinPlayer.getDuration();
            setProgress(this, mSeriesId, mMessageId, pos, duration);
        } catch (Exception e) {
            Log.e(TAG, "Error saving current progress", e);
        }
    }

    // Event Listeners
    private void addPlayerListener() {
        // The listener fields are fixed instances, so removePlayerListener can detach exactly
        // these objects.
        bitmovinPlayer.addEventListener(onTimeChangedListener);
        bitmovinPlayer.addEventListener(onPlayListener);
        bitmovinPlayer.addEventListener(onPausedListener);
        bitmovinPlayer.addEventListener(onStallEndedListener);
        bitmovinPlayer.addEventListener(onSeekedListener);
        bitmovinPlayer.addEventListener(onPlaybackFinishedListener);
    }

    // Event Listeners
    private void removePlayerListener() {
        bitmovinPlayer.removeEventListener(onTimeChangedListener);
        bitmovinPlayer.removeEventListener(onPlayListener);
        bitmovinPlayer.removeEventListener(onPausedListener);
        bitmovinPlayer.removeEventListener(onStallEndedListener);
        bitmovinPlayer.removeEventListener(onSeekedListener);
        bitmovinPlayer.removeEventListener(onPlaybackFinishedListener);
    }

    /**
     * Each time tick refreshes the fragment's playback row.
     */
    private OnTimeChangedListener onTimeChangedListener = new OnTimeChangedListener() {
        @Override
        public void onTimeChanged(TimeChangedEvent timeChangedEvent) {
            mPlaybackOverlayFragment.updatePlaybackRow();
        }
    };

    private OnPlaybackFinishedListener onPlaybackFinishedListener = new OnPlaybackFinishedListener() {
        @Override
        public void onPlaybackFinished(PlaybackFinishedEvent playbackFinishedEvent) {
            mPlaybackOverlayFragment.updatePlaybackRow();
        }
    };

    /**
     * While paused, the controls stay on screen and progress automation stops; onPlayListener
     * reverses both.
     */
    private OnPausedListener onPausedListener = new OnPausedListener() {
        @Override
        public void onPaused(PausedEvent pausedEvent) {
            // Keep Controls Visible during pause
            mPlaybackOverlayFragment.setControlsOverlayAutoHideEnabled(false);

            mPlaybackOverlayFragment.updatePlaybackRow();
            mPlaybackOverlayFragment.stopProgressAutomation();
        }
    };

    private OnPlayListener onPlayListener = new OnPlayListener() {
        @Override
        public void onPlay(PlayEvent playEvent) {
            // Let the controls hide automatically during playback
            mPlaybackOverlayFragment.setControlsOverlayAutoHideEnabled(true);

            mPlaybackOverlayFragment.updatePlaybackRow();
            mPlaybackOverlayFragment.startProgressAutomation();
        }
    };

    /**
     * After any seek the row is refreshed and progress automation restarts, whatever the play
     * state.
     */
    private OnSeekedListener onSeekedListener = new OnSeekedListener() {
        @Override
        public void onSeeked(SeekedEvent seekedEvent) {
            mPlaybackOverlayFragment.updatePlaybackRow();
            mPlaybackOverlayFragment.startProgressAutomation();
        }
    };

    private OnStallEndedListener onStallEndedListener = new OnStallEndedListener() {
        @Override
        public void onStallEnded(StallEndedEvent stallEndedEvent) {
            mPlaybackOverlayFragment.updatePlaybackRow();
        }
    };

    public boolean isStreaming() {
        return mStreamingUrl != null;
    }

    /**
     * Looks up the current message by mSeriesId and mMessageId; the result can be null, which
     * loadPlayer checks.
     */
    private VSeriesMessage getMessage() {
        return Persistence.queryOne(
                VSeriesMessage.SELECT_BYSERIESIDANDID,
                Long.toString(mSeriesId),
                Long.toString(mMessageId));
    }

    /**
     * Searches the series for the message whose part equals the current part plus difference, so
     * part 3 with -1 looks for part 2. Only messages whose series has part numbers or is of type
     * "worship" qualify. The first match becomes current, is loaded, and has its title shown; with
     * no match, nothing changes.
     */
    private void playPart(int difference) {
        List<VSeriesMessage> messages =
            Persistence.query(VSeriesMessage.SELECT_BYSERIESID, Long.toString(mSeriesId));

        for (VSeriesMessage message : messages) {
            boolean seriesHasPartNumbers = SeriesMessageUtil.seriesHasPartNumbers(message);
            boolean seriesIsWorship =
                message.series_type.equalsIgnoreCase("worship");
            if ((seriesHasPartNumbers || seriesIsWorship)
                && message.part == getMessage().part + difference) {
                mMessageId = message.id;
                loadPlayer();
                mPlaybackOverlayFragment.updateTitle(message.title);
                break;
            }
        }
    }

    public void skipBackward() {
        if (isStreaming()) {
            return;
        }
        // Clamped at 0, so rewinding from 12 lands on 0 instead of -18.
        double currentTime = Math.max(bitmovinPlayer.getCurrentTime() - SEEK_DURATION, 0D);
        bitmovinPlayer.seek(currentTime);
    }

    public void skipForward() {
        if (isStreaming()) {
            return;
        }
        // Clamped at the duration, so skipping from 20 before the end lands exactly on the end.
        double currentTime = Math.min(bitmovinPlayer.getCurrentTime() + SEEK_DURATION, bitmovinPlayer.getDuration());
        bitmovinPlayer.seek(currentTime);
    }

    public void prev() {
        if (isStreaming()) {
            return;
        }
        playPart(-1);
    }

    public void next() {
        if (isStreaming()) {
            return;
        }
        playPart(1);
    }

    /**
     * Saves the position before every pause, so each pausing path persists progress;
     * saveCurrentTime itself returns early for streams.
     */
    public void playPause(boolean play) {
        if (play) {
            bitmovinPlayer.play();
        } else {
            saveCurrentTime();
            bitmovinPlayer.pause();
        }
    }

    /**
     * Source choice: the stream URL, else the audio URL for "worship" series, else the video URL.
     * For a non-stream with no stored message, it returns without loading or resuming.
     */
    public void loadPlayer() {
        VSeriesMessage toPlay = getMessage();
        SourceConfiguration sourceConfig = new SourceConfiguration();

        if (isStreaming()) {
            sourceConfig.addSourceItem(mStreamingUrl);

        } else {
            if (toPlay == null) {
                return;
            }
            if(toPlay.series_type.equalsIgnoreCase("worship")) { // is an audio
                sourceConfig.addSourceItem(toPlay.streaming_audio_url);
            } else {
                sourceConfig.addSourceItem(toPlay.streaming_video_url);
            }
        }
        // restoreCurrentTime must follow the load, since it seeks within or plays this source.
        bitmovinPlayer.load(sourceConfig);

        restoreCurrentTime();
    }

    public void togglePlayPause() {
        if (bitmovinPlayer.isPlaying()) {
            playPause(false);
        } else {
            playPause(true);
        }
    }

    /**
     * The player's built-in UI is turned off so that the leanback fragment supplies the controls.
     */
    public void setupPlayer() {
        bitmovinPlayerView = findViewById(R.id.bitmovinPlayerView);

        bitmovinPlayer = bitmovinPlayerView.getPlayer();

        StyleConfiguration styleConfig = new StyleConfiguration();
        styleConfig.setUiEnabled(false);

        PlaybackConfiguration playbackConfig = new PlaybackConfiguration();
        // Enable autoplay
        playbackConfig.setAutoplayEnabled(true);

        // The player's existing configuration object is edited in place rather than replaced.
        PlayerConfiguration config = bitmovinPlayer.getConfig();
        config.setStyleConfiguration(styleConfig);
        config.setPlaybackConfiguration(playbackConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handled keys return true to consume the event; any other key falls through to the
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                togglePlayPause();
                // Toggles the play state
                return true;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                skipBackward();
                return true;
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                skipForward();
                return true;
            // The R1 and L1 shoulder buttons step to the next and previous part through playPart.
            case KeyEvent.KEYCODE_BUTTON_R1:
                next();
                return true;
            case KeyEvent.KEYCODE_BUTTON_L1:
                prev();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onVisibleBehindCanceled() {
        // The background time is over, pause the video
        playPause(false);
        // Pausing first also saves progress before the system ends background playback.
        super.onVisibleBehindCanceled();
    }
}
