package church.life.app.media

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.AttributeSet
import android.widget.RelativeLayout
import church.life.app.R
import church.life.app.media.model.BackgroundPlayerActions
import church.life.app.util.Settings
import com.bitmovin.player.api.source.SourceConfig
import kotlin.math.max
import kotlin.math.min

class NewMediaPlayer : RelativeLayout, SleepTimer.SleepTimerListener {
    interface MediaPlayerListener {
        fun hasNextTrack(): Boolean
        fun hasPreviousTrack(): Boolean
        fun onNextTrack()
        fun onPreviousTrack()
        fun onSleepTimerTick(buttonText: String)
        fun onSleepTimerFinished(buttonText: String)
    }

    abstract class PlaybackListener {
        open fun onPaused() {}
        open fun onPlaybackFinished() {}
        open fun onPlay() {}
        open fun onSeeked() {}
        open fun onSourceLoaded() {}
        open fun onStallEnded() {}
        open fun onTimeChanged() {}
    }

    enum class Player(val value: Int) {
        BITMOVIN_PLAYER(0),
        YOUTUBE_PLAYER(1),
        ;
        companion object {
            /**
             * Unknown values fall back to Bitmovin, so a bad layout attribute still yields a
             * player.
             */
            fun getPlayer(value: Int) = Player.values().find { it.value == value } ?: BITMOVIN_PLAYER
        }
    }

    companion object {
        const val MILLIS_IN_MINUTE = 60000
        const val MINUTES_IN_HOUR = 60
        private const val SKIP_DURATION = 30.0
    }

    private val timerButtonDefaultText = context.getString(R.string.timer)
    private var isAudio = false
    private var isMusic = false
    private var isSeeking = false
    private var mediaPlayerListener: MediaPlayerListener? = null
    private var mediaPlayerManager: MediaPlayerManager? = null
    var currentPlayer = Player.BITMOVIN_PLAYER
    private var playbackListener: PlaybackListener? = null
    private var sleepTimer: SleepTimer = SleepTimer(this)

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        // Forwarded only while a manager exists. Disconnects are ignored.
        override fun onServiceConnected(className: ComponentName, service: IBinder) = mediaPlayerManager?.onServiceConnected(className, service) ?: Unit
        override fun onServiceDisconnected(arg0: ComponentName) {}
    }

    private val onMediaPlayerListener = object : MediaPlayerManager.Listener {
        override fun onPaused() {
            // The sleep timer follows playback: paused here and resumed in onPlay.
            sleepTimer.pause()
            playbackListener?.onPaused()
        }

        override fun onPlaybackFinished() {
            playbackListener?.onPlaybackFinished()
            // Auto-advance happens only when the listener reports a next track.
            if (mediaPlayerListener?.hasNextTrack() == true) {
                mediaPlayerListener?.onNextTrack()
            }
        }

        override fun onPlay() {
            sleepTimer.resume()
            playbackListener?.onPlay()
        }

        override fun onSeeked() {
            playbackListener?.onSeeked()
        }

        override fun onSourceLoaded() {
            playbackListener?.onSourceLoaded()
        }

        override fun onStallEnded() {
            playbackListener?.onStallEnded()
        }

        override fun onTimeChanged() {
            playbackListener?.onTimeChanged()
        }
    }

    fun getCurrentTime(): Double? = mediaPlayerManager?.getCurrentTime()
    fun isPlaying(): Boolean? = mediaPlayerManager?.isPlaying()
    fun getPlayer(): MediaPlayerManager? = mediaPlayerManager
    fun getSleepTimer(): SleepTimer = sleepTimer
    val speeds: List<Float>
        get() = listOf(1.0f, 1.25f, 1.5f, 2.0f, 0.75f)
    fun getTimers(): List<Int> = listOf(1, 5, 10, 15, 30, 60, 120)

    constructor(context: Context, player: Player, controlsEnabled: Boolean) : super(context) {
        this.currentPlayer = player
        init(context, controlsEnabled)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        var controlsEnabled = false
        // Attributes are read before init because init picks the manager type from currentPlayer.
        // The typed array is recycled even if a read throws.
        val a = context.obtainStyledAttributes(attrs, R.styleable.MediaPlayer, 0, 0)
        try {
            controlsEnabled = a.getBoolean(R.styleable.MediaPlayer_controlsEnabled, controlsEnabled)
            currentPlayer = Player.getPlayer(a.getInteger(R.styleable.MediaPlayer_playerType, currentPlayer.value))
        } finally {
            a.recycle()
        }
        init(context, controlsEnabled)
    }

    private fun addPlayerListener() {
        mediaPlayerManager?.addListener(onMediaPlayerListener)
    }

    private fun init(context: Context, controlsEnabled: Boolean) {
        // Any player other than YOUTUBE_PLAYER gets the Bitmovin manager.
        mediaPlayerManager = if (currentPlayer == Player.YOUTUBE_PLAYER) YouTubeMediaPlayerManager(context, controlsEnabled) else BitmovinMediaPlayerManager(context, controlsEnabled)
        addView(mediaPlayerManager?.getPlayerView())
        addPlayerListener()
    }

    private fun removePlayerListener() {
        mediaPlayerManager?.removeListener(onMediaPlayerListener)
        playbackListener = null
        mediaPlayerListener = null
    }

    fun bindBackgroundService(activity: Activity) {
        mediaPlayerManager?.getBackgroundPlaybackService()?.let {
            val serviceIntent = Intent(activity, it)
            serviceIntent.action = BackgroundPlayerActions.START.toString()
            // The service is started as well as bound. A started service keeps running after
            // unbinding until it is stopped.
            activity.startService(serviceIntent)
            activity.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
        }
    }

    fun isAudio() = this.isAudio

    fun isMusic() = this.isMusic

    fun load(source: SourceConfig?, youtubeId: String?, startTime: Double, autoPlay: Boolean) {
        if (mediaPlayerManager is YouTubeMediaPlayerManager) {
            // A null id or config for the active manager returns early, so the playback speed
            // below is left unchanged.
            youtubeId?.let { (mediaPlayerManager as YouTubeMediaPlayerManager).load(it, startTime, autoPlay) } ?: return
        } else if (mediaPlayerManager is BitmovinMediaPlayerManager) {
            source?.let { (mediaPlayerManager as BitmovinMediaPlayerManager).load(it, startTime, autoPlay) } ?: return
        } else {
            return
        }

        // Only spoken audio uses the saved speed. Music and video always load at 1.0x.
        if (isAudio && !isMusic) {
            setPlaybackSpeed(Settings.settings().getAudioSpeed())
        } else {
            setPlaybackSpeed(1.0f)
        }
    }

    fun nextTrack() = mediaPlayerListener?.onNextTrack() ?: Unit

    fun onDestroy() {
        mediaPlayerManager?.onDestroy()
        // The manager is destroyed first, then all callbacks are dropped so none reach a released
        // owner.
        removePlayerListener()
    }

    fun onPause() {
        mediaPlayerManager?.onPause()
    }

    fun onResume() {
        mediaPlayerManager?.onResume()
    }

    override fun onSleepTimerFinished() {
        pause()
        // Shows the default label once the timer has finished, otherwise the timer's own text.
        mediaPlayerListener?.onSleepTimerFinished(if (sleepTimer.isFinished()) timerButtonDefaultText else sleepTimer.toString())
    }

    override fun onSleepTimerTick() {
        mediaPlayerListener?.onSleepTimerTick(if (sleepTimer.isFinished()) timerButtonDefaultText else sleepTimer.toString())
    }

    fun onSpeedButtonClicked() {
        val currentSpeed = Settings.settings().getAudioSpeed()
        // Steps to the next speed in the list and wraps around. A saved speed not in the list
        // gives indexOf -1, so the cycle restarts at index 0 (1.0x). For example, 0.75 is at index
        // 4, (4 + 1) % 5 = 0, so the next speed is 1.0.
        val index = (speeds.indexOf(currentSpeed) + 1) % speeds.size
        val newSpeed = speeds[index]
        Settings.settings().setAudioSpeed(newSpeed)
        setPlaybackSpeed(newSpeed)
    }

    fun onStart() {
        mediaPlayerManager?.onStart()
    }

    fun onStop() {
        mediaPlayerManager?.onStop()
    }

    fun pause() {
        mediaPlayerManager?.pause()
    }

    fun play() {
        mediaPlayerManager?.play()
    }

    fun playOrPause() {
        // With no manager, isPlaying is not true, so play() is called, which then does nothing.
        if (mediaPlayerManager?.isPlaying() == true) pause()
        else play()
    }

    fun previousTrack() = mediaPlayerListener?.onPreviousTrack() ?: Unit

    fun seek(time: Double) {
        mediaPlayerManager?.seek(time)
    }

    fun setAudio(isAudio: Boolean) {
        this.isAudio = isAudio
    }

    fun setListener(playerControls: MediaPlayerListener?) {
        this.mediaPlayerListener = playerControls
    }

    fun setMusic(isMusic: Boolean) {
        this.isMusic = isMusic
    }

    fun setPlaybackListener(onPlaybackListener: PlaybackListener?) {
        this.playbackListener = onPlaybackListener
    }

    fun setPlaybackSpeed(speed: Float) {
        mediaPlayerManager?.setPlaybackSpeed(speed)
    }

    fun setPosterImage(url: String, isVideo: Boolean) {
        mediaPlayerManager?.setPosterImage(url, isVideo)
    }

    fun skipBackward() {
        mediaPlayerManager?.let {
            // Clamped at 0 so skipping back near the start seeks to the beginning.
            it.seek(max(0.0, it.getCurrentTime() - SKIP_DURATION))
        }
    }

    fun skipForward() {
        mediaPlayerManager?.let {
            val currentTime = it.getCurrentTime()
            // Clamped to the duration so skipping forward never seeks past the end.
            it.seek(min(it.getDuration(), currentTime + SKIP_DURATION))
        }
    }

    fun stopBackgroundServiceIfNoBind(activity: Activity) {
        mediaPlayerManager?.getBackgroundPlaybackService()?.let {
            val serviceIntent = Intent(activity, it)
            // This only sends the request. The service decides whether to stop, based on its own
            // binding state.
            serviceIntent.action = BackgroundPlayerActions.STOP_IF_NO_BIND.toString()
            activity.startService(serviceIntent)
        }
    }

    fun unbindBackgroundService(activity: Activity) {
        try {
            // unbindService throws IllegalArgumentException when this connection is not bound. It
            // is caught so an unbind without a prior bind does not crash.
            activity.unbindService(serviceConnection)
        }
        catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }
}
