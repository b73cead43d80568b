/*
 * Hosts a media player view together with optional playback controls and keeps the two in step. A
 * constructor picks a YouTube or Bitmovin manager from the player type, adds that manager's view
 * as a child, and registers one internal listener. That listener refreshes the seek bar, time
 * labels and play button, then forwards each event to an optional PlaybackListener. setView wires
 * the controls found under a root view and creates the Handler that every refresh posts through,
 * so nothing refreshes before it runs. load sends the source to the manager by type, then sets
 * playback speed and track buttons; lifecycle calls, the background service binding and a sleep
 * timer go through the same manager.
 */
package church.life.app.media;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import church.life.Settings;
import church.life.app.R;
import church.life.app.ui.widgets.PopupMenu;
import church.life.app.util.ContextUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.core.content.ContextCompat;

/**
 * Acts as the SleepTimer's listener, so timer ticks relabel the timer button and the timer's end
 * pauses playback.
 */
public final class MediaPlayer extends RelativeLayout implements SleepTimer.SleepTimerListener {

    public final static int MINUTES_IN_HOUR = 60;
    public final static int MILLIS_IN_MINUTE = 60000;
    /**
     * Amount moved by skipBackward and skipForward, in the same unit as the manager's current time
     * and duration.
     */
    private static final double SKIP_DURATION = 30.0;

    public enum Player {
        BITMOVIN_PLAYER(0),
        YOUTUBE_PLAYER(1);

        public final int value;

        Player(int value) {
            this.value = value;
        }

        /**
         * Maps a stored styleable integer back to a player; any value with no match falls back to
         * BITMOVIN_PLAYER, so an unset or unknown attribute still yields a usable player.
         */
        public static Player getPlayer(int value) {
            for (Player p : values()) {
                if (p.value == value) {
                    return p;
                }
            }
            return BITMOVIN_PLAYER;
        }
    }

    /**
     * Read by init to choose the manager, so both constructors set it before calling init.
     */
    public Player currentPlayer = Player.BITMOVIN_PLAYER;

    private MediaPlayerManager mediaPlayerManager;

    /**
     * Queried when playback finishes, to advance to the next track, and by updateNextPrevious, to
     * show or hide the track buttons.
     */
    public interface MediaPlayerListener {
        boolean hasNextTrack();

        boolean hasPreviousTrack();

        void onNextTrack();

        void onPreviousTrack();
    }

    public boolean isAudio;
    public boolean isMusic;
    /**
     * True while the user drags the seek bar; updateProgress leaves the bar alone then, so player
     * time updates don't pull the thumb away from the finger.
     */
    private boolean mIsSeeking = false;
    private MediaPlayerListener mListener;
    private PlaybackListener playbackListener;
    private FrameLayout mControls;
    private SeekBar mSeekBar;
    private ImageView mPlayButton;
    private ImageView mNextTrackButton;
    private ImageView mPreviousTrackButton;
    private TextView mTimePlayed;
    private TextView mTimeTotal;
    private Handler mHandler;
    private Button mSpeedButton;
    private Button mTimerButton;
    private String mTimerButtonDefaultText;
    private float mPlaybackSpeed = 1.0f;
    /**
     * Receives this view as its listener, so its tick and finish callbacks land in
     * onSleepTimerTick and onSleepTimerFinished.
     */
    private SleepTimer mSleepTimer = new SleepTimer(this);


    public MediaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MediaPlayer, 0, 0);
        boolean autoPlay;
        try {
            // styleable indices: 0 = auto play flag, 1 = player type
            autoPlay = a.getBoolean(0, false);
            currentPlayer = Player.getPlayer(a.getInteger(1, Player.BITMOVIN_PLAYER.value));
        } finally {
            a.recycle();
        }
        init(context, autoPlay);
    }

    public MediaPlayer(Context context, Player player, boolean autoPlay) {
        super(context);
        this.currentPlayer = player;
        init(context, autoPlay);
    }

    /**
     * Single listener registered on the manager: each callback first refreshes this view's own
     * controls, then passes the event on to playbackListener if one is set.
     */
    private final MediaPlayerManager.Listener onMediaPlayerListener = new MediaPlayerManager.Listener() {
        @Override
        public void onPaused() {
            updateProgress();
            updatePlaybackState();
            // Keeps the sleep timer in step with playback: pausing the player pauses the timer and
            // onPlay resumes it.
            mSleepTimer.pause();
            if (playbackListener != null) {
                playbackListener.onPaused();
            }
        }

        @Override
        public void onPlay() {
            updateProgress();
            updatePlaybackState();
            mSleepTimer.resume();
            if (playbackListener != null) {
                playbackListener.onPlay();
            }
        }

        @Override
        public void onPlaybackFinished() {
            // When a next track exists, control passes to the MediaPlayerListener to load it, and
            // the controls are refreshed by that load's own events; otherwise the finished state
            // is shown. playbackListener is told either way.
            if (mListener != null && mListener.hasNextTrack()) {
                mListener.onNextTrack();
            } else {
                updateProgress();
                updatePlaybackState();
            }
            if (playbackListener != null) {
                playbackListener.onPlaybackFinished();
            }
        }

        @Override
        public void onSeeked() {
            updateProgress();
            if (playbackListener != null) {
                playbackListener.onSeeked();
            }
        }

        @Override
        public void onSourceLoaded() {
            updateProgress();
            if (playbackListener != null) {
                playbackListener.onSourceLoaded();
            }
        }

        @Override
        public void onStallEnded() {
            updateProgress();
            updatePlaybackState();
            if (playbackListener != null) {
                playbackListener.onStallEnded();
            }
        }

        @Override
        public void onTimeChanged() {
            updateProgress();
            if (playbackListener != null) {
                playbackListener.onTimeChanged();
            }
        }
    };

    /**
     * The manager is chosen once here and never replaced, so currentPlayer changes after
     * construction have no effect on which player is used.
     */
    private void init(Context context, boolean autoPlay) {

        if (currentPlayer == Player.YOUTUBE_PLAYER) {
            mediaPlayerManager = new YouTubeMediaPlayerManager(context, autoPlay);
        } else {
            mediaPlayerManager = new BitmovinMediaPlayerManager(context, autoPlay);
        }

        addView(mediaPlayerManager.getPlayerView());

        addPlayerListener();
    }

    public MediaPlayerManager getPlayer() {
        return mediaPlayerManager;
    }

    /**
     * Every callback has an empty body, so a subclass overrides only the events it cares about.
     */
    public static abstract class PlaybackListener {
        public void onTimeChanged() {
        }

        public void onPlaybackFinished() {
        }

        public void onSourceLoaded() {
        }

        public void onSeeked() {
        }

        public void onStallEnded() {
        }

        public void onPlay() {
        }

        public void onPaused() {
        }
    }

    private void addPlayerListener() {
        mediaPlayerManager.addListener(onMediaPlayerListener);
    }

    /**
     * Clears both listeners too, so no callbacks reach outside code once the view is destroyed.
     */
    private void removePlayerListener() {
        mediaPlayerManager.removeListener(onMediaPlayerListener);
        playbackListener = null;
        mListener = null;
    }

    public double getCurrentTime() {
        return mediaPlayerManager.getCurrentTime();
    }

    public boolean isPlaying() {
        return mediaPlayerManager.isPlaying();
    }

    public void load(String sourceURL, boolean progressive, String videoId, double lastPosition, boolean autoPlay) {
        // The id must be non-null and the URL non-empty, otherwise load returns before speed and
        // track buttons are touched: a part without a source loads nothing.
        if (mediaPlayerManager instanceof YouTubeMediaPlayerManager) {
            if (videoId == null) {
                return;
            }
            mediaPlayerManager.load(videoId, lastPosition, autoPlay);
        } else if (mediaPlayerManager instanceof BitmovinMediaPlayerManager) {
            if (sourceURL == null || sourceURL.isEmpty()) {
                return;
            }
            mediaPlayerManager.load(sourceURL, progressive, lastPosition, autoPlay);
        } else {
            return;
        }

        // Spoken audio reuses the speed saved in Settings; music and video always start at normal
        // speed, 1.0.
        if (isAudio && !isMusic) {
            setPlaybackSpeed(Settings.settings().getAudioSpeed());
        } else {
            setPlaybackSpeed(1.0f);
        }

        updateSpeed();

        // Runs inside load, so setListener must be called before load for the track buttons to
        // reflect the listener.
        updateNextPrevious();
    }

    public void nextTrack() {
        if (mListener != null) {
            mListener.onNextTrack();
        }
    }

    public void onDestroy() {
        mediaPlayerManager.onDestroy();
        removePlayerListener();
    }

    /**
     * After this, posted progress updates skip the seek bar because mSeekBar is null.
     */
    public void onDestroyView() {
        mControls = null;
        mSeekBar = null;
    }

    public void onPause() {
        mediaPlayerManager.onPause();
    }

    public void onResume() {
        mediaPlayerManager.onResume();
    }

    public void onSleepTimerFinished() {
        pause();
        updateSleepTimerButton();
    }

    public void onSleepTimerTick() {
        updateSleepTimerButton();
    }

    public void onStart(Activity activity) {
        mediaPlayerManager.onStart();
        // start the background service
        Intent intent = new Intent(activity, mediaPlayerManager.getBackgroundPlaybackService());
        // BIND_AUTO_CREATE creates the service if it isn't running; the started foreground service
        // then keeps running after the activity unbinds in onStop.
        activity.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        ContextCompat.startForegroundService(activity, intent);
    }

    public void onStop( Activity activity ) {
        // unbindService throws IllegalArgumentException when the connection is not bound, for
        // example if onStop runs without a matching onStart; that case is logged rather than
        // crashing.
        if (mConnection != null) {
            try {
                activity.unbindService(mConnection);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    public void pause() {
        mediaPlayerManager.pause();
    }

    public void play() {
        mediaPlayerManager.play();
    }

    public void playOrPause() {
        if (mediaPlayerManager.isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    public void previousTrack() {
        if (mListener != null) {
            mListener.onPreviousTrack();
        }
    }

    public void seek(double time) {
        mediaPlayerManager.seek(time);
    }

    public void setListener(MediaPlayerListener listener) {
        mListener = listener;
    }

    public void setPlaybackListener(PlaybackListener listener) {
        playbackListener = listener;
    }

    public void setPlaybackSpeed(float speed) {
        mPlaybackSpeed = speed;
        mediaPlayerManager.setPlaybackSpeed(speed);
    }

    public void setPosterImage(String posterImage, boolean isVideoId) {
        mediaPlayerManager.setPosterImage(posterImage, isVideoId);
    }

    /**
     * Must run before any control refresh shows: all update methods return early while mHandler is
     * null. The Handler is tied to the thread calling setView, which is where posted refreshes
     * later run.
     */
    public void setView(View root) {

        mHandler = new Handler();
        mControls = root.findViewById(R.id.controls);

        // With no controls container, the player works without on-screen controls, and each
        // control field stays null and is skipped by the update methods.
        if (mControls == null) {
            return;
        }

        mSeekBar = mControls.findViewById(R.id.progress);
        if (mSeekBar != null) {
            mSeekBar.setOnSeekBarChangeListener(
                    new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            if (fromUser) {
                                // Converts bar position to player time; for example, progress 25
                                // of max 100 on a 120-long source seeks to 30. Only user drags
                                // seek, so setProgress calls from updateProgress don't loop back
                                // into seek.
                                double seektime = (double) progress
                                        * mediaPlayerManager.getDuration() / seekBar.getMax();
                                mediaPlayerManager.seek(seektime);
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                            mIsSeeking = true;
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            mIsSeeking = false;
                        }
                    });

            int seekbarColor = ContextCompat.getColor(root.getContext(), R.color.colorForSeekbar);
            mSeekBar.getProgressDrawable().setColorFilter(seekbarColor, PorterDuff.Mode.SRC_IN);
            mSeekBar.getThumb().setColorFilter(seekbarColor, PorterDuff.Mode.SRC_IN);
        }

        mTimePlayed = mControls.findViewById(R.id.time_played);
        mTimeTotal = mControls.findViewById(R.id.time_total);

        mPlayButton = mControls.findViewById(R.id.btn_play);
        if (mPlayButton != null) {
            mPlayButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    playOrPause();
                }
            });
        }

        View rewindWrapper = mControls.findViewById(R.id.btn_rewind_wrapper);
        if (rewindWrapper != null) {
            rewindWrapper.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipBackward();
                }
            });
        }

        View fastForwardWrapper = mControls.findViewById(R.id.btn_fastforward_wrapper);
        if (fastForwardWrapper != null) {
            fastForwardWrapper.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipForward();
                }
            });
        }

        mSpeedButton = mControls.findViewById(R.id.btn_speed);
        if (mSpeedButton != null) {
            mSpeedButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSpeedButtonClicked();
                }
            });
        }

        mTimerButton = mControls.findViewById(R.id.btn_timer);
        // Saved so updateSleepTimerButton can restore this label once the timer finishes.
        mTimerButtonDefaultText = getContext().getString(R.string.timer);
        if (mTimerButton != null) {
            mTimerButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTimerButtonClicked();
                }
            });
        }

        mPreviousTrackButton = mControls.findViewById(R.id.btn_previous);
        if (mPreviousTrackButton != null) {
            mPreviousTrackButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    previousTrack();
                }
            });
        }

        mNextTrackButton = mControls.findViewById(R.id.btn_next);
        if (mNextTrackButton != null) {
            mNextTrackButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    nextTrack();
                }
            });
        }
    }

    public void skipBackward() {
        double currentTime = mediaPlayerManager.getCurrentTime();
        // Clamped at zero; for example, a current time of 10 gives max(0, -20) = 0, the start.
        double newTime = Math.max(0, currentTime - SKIP_DURATION);
        mediaPlayerManager.seek(newTime);
    }

    public void skipForward() {
        double currentTime = mediaPlayerManager.getCurrentTime();
        // Clamped to the duration; for example, 85 of 100 gives min(100, 115) = 100, the end.
        double newTime = Math.min(mediaPlayerManager.getDuration(), currentTime + SKIP_DURATION);
        mediaPlayerManager.seek(newTime);
    }

    public void stopOnBackPressed() {
        mediaPlayerManager.onStop();
    }

    public void onStop() {
        mediaPlayerManager.onStop();
    }

    public void onStart() {
        mediaPlayerManager.onStart();
    }

    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            mediaPlayerManager.onServiceConnected(className, service);
        }

        public void onServiceDisconnected(ComponentName className) {

        }
    };

    /**
     * Cycle order for the speed button; after 2.0 it wraps to 0.75 and then back to 1.0.
     */
    private List<Float> getSpeeds() {
        return Arrays.asList(1.0f, 1.25f, 1.5f, 2.0f, 0.75f);
    }

    private void onSpeedButtonClicked() {

        // The cycle starts from the saved setting, not from mPlaybackSpeed; a saved speed not in
        // the list gives indexOf -1, so the next index is 0 and speed resets to 1.0.
        Float currentSpeed = Settings.settings().getAudioSpeed();
        // Example: saved 1.5 is at index 2, so the next index is 3 and the new speed is 2.0; saved
        // 0.75 at index 4 wraps to (4 + 1) % 5 = 0, that is 1.0.
        int nextSpeedIndex = (getSpeeds().indexOf(currentSpeed) + 1) % getSpeeds().size();
        float nextSpeed = getSpeeds().get(nextSpeedIndex);

        Settings.settings().setAudioSpeed(nextSpeed);
        setPlaybackSpeed(nextSpeed);

        updateSpeed();
    }

    /**
     * Sleep timer choices in minutes; the menu shows them after an "off" entry, so menu position p
     * maps to index p - 1 here.
     */
    private List<Integer> getTimers() {
        return Arrays.asList(1, 5, 10, 15, 30, 60, 120);
    }

    private void onTimerButtonClicked() {
        PopupMenu menu = new PopupMenu(getContext(), mTimerButton);
        Resources resources = getContext().getResources();

        ArrayList<String> itemList = new ArrayList<>();
        itemList.add(resources.getString(R.string.off));
        for (Integer timerOption : getTimers()) {
            // Values of an hour or more are labelled in whole hours, so 60 reads as 1 hour and 120
            // as 2 hours, through the plural rules for each count.
            if (timerOption >= MINUTES_IN_HOUR) {
                itemList.add(resources.getQuantityString(R.plurals.hours, timerOption / MINUTES_IN_HOUR, timerOption / MINUTES_IN_HOUR));
            } else {
                itemList.add(resources.getQuantityString(R.plurals.minutes, timerOption, timerOption));
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, itemList);
        menu.setAdapter(adapter);
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    mSleepTimer.cancel();
                } else {
                    // Example: position 3 picks index 2, 10 minutes, giving 10 × 60000 = 600000
                    // ms. Starting a timer also starts playback, so a paused player does not sit
                    // idle with a timer counting.
                    long time = getTimers().get(position - 1) * MILLIS_IN_MINUTE;
                    mSleepTimer.start(time);
                    play();
                }
                menu.dismiss();
                // Cleared after dismissing, so the popup no longer holds this click handler.
                menu.setOnItemClickListener(null);
            }
        });

        menu.show();
    }

    private void updateNextPrevious() {

        // With no listener the buttons keep whatever visibility the layout gave them.
        if (mListener == null) {
            return;
        }

        if (mNextTrackButton != null) {
            boolean nextTrackVisible = isMusic && mListener.hasNextTrack();
            // INVISIBLE rather than GONE keeps each button's space, so the surrounding controls
            // don't shift when a track boundary is reached; non-music media always hides both.
            mNextTrackButton.setVisibility(nextTrackVisible ? View.VISIBLE : View.INVISIBLE);
        }

        if (mPreviousTrackButton != null) {
            boolean previousTrackVisible = isMusic && mListener.hasPreviousTrack();
            mPreviousTrackButton.setVisibility(previousTrackVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void updatePlaybackState() {
        if (mHandler == null) {
            return;
        }

        // Posting defers the view change to the handler's thread; the playing state is read when
        // the runnable runs, not when the event arrived.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPlayButton != null) {
                    boolean isPlaying = mediaPlayerManager.isPlaying();
                    mPlayButton.setImageResource(isPlaying ? R.drawable.ic_btn_pause : R.drawable.ic_btn_play);
                }
            }
        });
    }

    private void updateProgress() {
        if (mHandler == null) {
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mSeekBar != null && !mIsSeeking) {
                    // Scales time to bar units; for example, 30 of 120 on a bar with max 100 gives
                    // 25. A duration of zero or less, such as before a source loads, gives 0 and
                    // avoids dividing by zero.
                    int progress = (mediaPlayerManager.getDuration() > 0)
                            ? (int) (mediaPlayerManager.getCurrentTime() / mediaPlayerManager
                            .getDuration() * mSeekBar.getMax()) : 0;
                    mSeekBar.setProgress(progress);
                }

                if (mTimePlayed != null) {
                    mTimePlayed.setText(SleepTimer.formattedDurationString(mediaPlayerManager.getCurrentTime()));
                }

                if (mTimeTotal != null) {
                    mTimeTotal.setText(SleepTimer.formattedDurationString(mediaPlayerManager.getDuration()));
                }
            }
        });
    }

    private void updateSleepTimerButton() {
        if (mHandler == null) {
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mTimerButton != null) {
                    // Shows the default label once the timer has finished or been cancelled,
                    // otherwise the timer's own text.
                    mTimerButton.setText(mSleepTimer.isFinished() ? mTimerButtonDefaultText : mSleepTimer.toString());
                }
            }
        });
    }

    private void updateSpeed() {
        if (mHandler == null) {
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mSpeedButton != null) {
                    // The label is taken from the speed last applied to the player.
                    float currentSpeed = mPlaybackSpeed;
                    // Drops trailing zeros and keeps up to two decimals, so 1.25 shows as "1.25x",
                    // 2.0 as "2x" and 0.75 as "0.75x".
                    DecimalFormat df = new DecimalFormat("0.##");
                    Context context = ContextUtil.getApplicationContext();
                    String speedText = context.getString(R.string.speed_x, df.format(currentSpeed) + "x");
                    mSpeedButton.setText(speedText);
                }
            }
        });
    }
}
