/*
 * Keeps a YouTube player controllable from a foreground notification and a media session while it
 * plays in the background. A client binds, gets a BackgroundBinder and hands over the player. The
 * player's listener then feeds the current second, duration and state into the service. PLAYING
 * and PAUSED rebuild the notification and session state, and ENDED removes the notification.
 * Notification buttons, the control receiver and session callbacks all end up in the same seek and
 * play/pause helpers. onCreate must run first so the channel and session token exist, and
 * onStartCommand registers the receiver that onDestroy unregisters.
 */
package church.life.app.media

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaMetadata
import android.media.session.PlaybackState
import android.os.Binder
import android.os.IBinder
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.media.app.NotificationCompat.MediaStyle

import church.life.app.R
import church.life.app.broadcastReceivers.NotificationPlayerControlReceiver

import com.google.android.exoplayer2.util.NotificationUtil
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

import kotlin.math.max
import kotlin.math.min

class BackgroundYouTubePlaybackService: Service() {
    companion object {
        private const val ACTION_FORWARD = "action_forward"
        private const val ACTION_PLAY = "action_play"
        private const val ACTION_REWIND = "action_rewind"
        private const val MEDIA_SESSION_TAG = "Example.Media"
        private const val NOTIFICATION_CHANNEL_ID = "com.youtube.player"
        private const val NOTIFICATION_ID = 1
        /**
         * Seek step for both directions; skipBackward and skipForward clamp the result to 0 and to
         * the known duration.
         */
        private const val SKIP_DURATION_IN_SECONDS = 30f
    }

    /**
     * Returned from every onBind. All playback helpers act on the nullable youTubePlayer and do
     * nothing until initPlayer has been called.
     */
    inner class BackgroundBinder : Binder() {
        fun initPlayer(player: YouTubePlayer) {
            this@BackgroundYouTubePlaybackService.init(player)
        }

        /**
         * Drops the notification and the foreground state first, then asks the service to stop
         * itself.
         */
        fun stopService() {
            removePlayerControlNotification()
            stopSelf()
        }
    }

    private val binder = BackgroundBinder()
    private var bound = 0
    private var currentTime = 0f
    private var mediaSession: MediaSessionCompat? = null
    private var notification: Notification? = null
    private var notificationManager: NotificationManager? = null
    /**
     * Stays 0 until onVideoDuration arrives; while it is 0, skipForward's min sends every forward
     * seek to 0.
     */
    private var videoDuration = 0f
    private var youTubePlayer: YouTubePlayer? = null
    /**
     * Null until the first onStateChange, and isPlaying treats null as not playing.
     */
    private var youTubePlayerState: PlayerConstants.PlayerState? = null

    private var youTubePlayerListener: AbstractYouTubePlayerListener = object: AbstractYouTubePlayerListener() {
        // Video Player
        override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
            currentTime = second
        }

        // Video Player
        override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
            // The state is stored before the refreshes run, because both
            // getPlayerControlNotification and updateMediaSessionPlaybackState read it through
            // isPlaying.
            youTubePlayerState = state
            when (state) {
                // The session is still told about ENDED, which it reports as STATE_PAUSED because
                // isPlaying is false.
                PlayerConstants.PlayerState.ENDED -> {
                    removePlayerControlNotification()
                    updateMediaSessionPlaybackState()
                }
                PlayerConstants.PlayerState.PAUSED -> {
                    updatePlayerControlNotification()
                    updateMediaSessionPlaybackState()
                }
                PlayerConstants.PlayerState.PLAYING -> {
                    updatePlayerControlNotification()
                    updateMediaSessionPlaybackState()
                }
                else -> {}
            }
        }

        // Video Player
        override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
            videoDuration = duration
        }
    }

    private val duration: Float get() {
        return videoDuration
    }

    /**
     * Builds the three-button notification from the current state and also keeps it in the
     * notification field; the assertion at the end holds because that field was just assigned.
     */
    private fun getPlayerControlNotification(context: Context): Notification {
        // Play/pause icon
        val playButtonIcon = if (isPlaying()) {
            R.drawable.ic_pause_black_24dp
        } else {
            R.drawable.ic_play_arrow_black_24dp
        }

        // Intents
        val rewindIntent = Intent(context, NotificationPlayerControlReceiver::class.java)
            .setAction("action_rewind")

        // All three PendingIntents use request code 0, but their intents differ by action, so the
        // system keeps them apart. FLAG_UPDATE_CURRENT refreshes an existing one for the same
        // action.
        val rewindPendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            rewindIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val playPauseIntent = Intent(context, NotificationPlayerControlReceiver::class.java)
            .setAction("action_play")

        val playPausePendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            playPauseIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val forwardIntent = Intent(context, NotificationPlayerControlReceiver::class.java)
            .setAction("action_forward")

        val forwardPendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            forwardIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        notification = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID).apply {
            setSmallIcon(R.drawable.card_icon)
            // Rebuilds on every PLAYING or PAUSED change replace the notification without alerting
            // again.
            setOnlyAlertOnce(true)
            setShowWhen(false)

            addAction(
                R.drawable.ic_fast_rewind_black_24dp,
                "Rewind",
                rewindPendingIntent
            )
            addAction(
                playButtonIcon,
                "Play",
                playPausePendingIntent
            )
            addAction(
                R.drawable.ic_fast_forward_black_24dp,
                "Forward",
                forwardPendingIntent
            )
            setStyle(
                MediaStyle().run {
                    // The indices follow the addAction order above (rewind, play/pause, forward),
                    // so all three buttons stay visible when the notification is collapsed.
                    setShowActionsInCompactView(0, 1, 2)
                    // Ties the notification to the session built in setupMediaSession.
                    setMediaSession(mediaSession?.sessionToken)
                }
            )
            priority = Notification.PRIORITY_LOW
        }.build()

        return notification!!
    }

    private fun isPlaying(): Boolean = youTubePlayerState?.equals(PlayerConstants.PlayerState.PLAYING) ?: false

    private fun pause() {
        youTubePlayer?.pause()
    }

    private fun play() {
        youTubePlayer?.play()
    }

    private fun playPause() {
        when (isPlaying()) {
            true  -> pause()
            false -> play()
        }
    }

    private fun removePlayerControlNotification() {
        // stopForeground(true) leaves the foreground and removes its notification; the cancel
        // clears anything still posted under the same id.
        stopForeground(true)
        notificationManager?.cancel(NOTIFICATION_ID)
    }

    private fun setupMediaSession() {
        // Hardware media buttons are routed to NotificationPlayerControlReceiver through this
        // component and the immutable broadcast built from it.
        val mediaButtonReceiver = ComponentName(
            applicationContext,
            NotificationPlayerControlReceiver::class.java
        )
        val mediaButtonIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
        mediaButtonIntent.component = mediaButtonReceiver
        val mbrIntent = PendingIntent.getBroadcast(applicationContext, 0, mediaButtonIntent, PendingIntent.FLAG_IMMUTABLE)

        mediaSession = MediaSessionCompat(this, MEDIA_SESSION_TAG, mediaButtonReceiver, mbrIntent).apply {
            // Session transport controls reuse the same helpers as the notification. Fast forward
            // and rewind skip 30 seconds, while play and pause act on the player directly.
            setCallback(object: MediaSessionCompat.Callback() {
                override fun onFastForward() {
                    skipForward()
                }

                override fun onPause() {
                    pause()
                }

                override fun onPlay() {
                    play()
                }

                override fun onRewind() {
                    skipBackward()
                }
            })
        }

        val mediaSessionMetadata = MediaMetadata.Builder()
            .putLong(MediaMetadata.METADATA_KEY_DURATION, -1)
            .build()

        mediaSession?.setMetadata(MediaMetadataCompat.fromMediaMetadata(mediaSessionMetadata))
        mediaSession?.setFlags(
            MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                    or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
        )
        mediaSession?.setMediaButtonReceiver(mbrIntent)
    }

    private fun skipBackward() {
        // Example: at 10 s, 10 − 30 = −20 is clamped to 0, so the seek goes to the start.
        val seekTime = max(0f, currentTime - SKIP_DURATION_IN_SECONDS)
        youTubePlayer?.seekTo(seekTime)
    }

    private fun skipForward() {
        // Example: at 100 s of a 120 s video, 100 + 30 = 130 is clamped to 120.
        val seekTime = min(duration, currentTime + SKIP_DURATION_IN_SECONDS)
        youTubePlayer?.seekTo(seekTime)
    }

    /**
     * Calling startForeground again with the same id swaps in the freshly built notification.
     */
    private fun startForeground() {
        val notification = getPlayerControlNotification(this)
        notification?.let { startForeground(NOTIFICATION_ID, it) }
    }

    private fun updateMediaSessionPlaybackState() {
        mediaSession?.let {
            val builder: PlaybackStateCompat.Builder =
                PlaybackStateCompat.Builder()
            // The fixed bitmask is set on every update so controllers keep offering play, pause,
            // fast forward and rewind.
            builder.setActions(MEDIA_SESSION_ACTIONS)

            val state = if (isPlaying()) {
                PlaybackStateCompat.STATE_PLAYING
            } else {
                PlaybackStateCompat.STATE_PAUSED
            }
            // The position is in milliseconds at normal speed, so 12.5 s becomes 12500.
            builder.setState(state, (currentTime * 1000).toLong(), 1.0f)
            it.setPlaybackState(builder.build())
        }
    }

    private fun updatePlayerControlNotification() {
        // Takes the place of NotificationManager.notify(...)
        startForeground()
    }

    fun init(player: YouTubePlayer) {
        // From here on, the listener's callbacks keep the time, duration, state, notification and
        // session current.
        youTubePlayer = player
        youTubePlayer?.addListener(youTubePlayerListener)
    }

    override fun onBind(intent: Intent?): IBinder {
        bound++
        return binder
    }

    override fun onCreate() {
        setupMediaSession()

        // The channel must exist before getPlayerControlNotification posts to
        // NOTIFICATION_CHANNEL_ID on platforms with channels.
        NotificationUtil
            .createNotificationChannel(
                this,
                NOTIFICATION_CHANNEL_ID,
                R.string.control_notification_channel,
                0,
                NotificationUtil.IMPORTANCE_LOW
            )

        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

        mediaSession?.setActive(true)
    }

    override fun onDestroy() {
        // Unregistering throws IllegalArgumentException when onStartCommand never ran, as for a
        // service that was only bound; that case is logged and ignored.
        try {
            unregisterReceiver(broadcastReceiver)
        } catch (ex: IllegalArgumentException) {
            ex.printStackTrace()
        }

        // The session is released and the listener removed before the references are dropped, so
        // no player callback reaches the destroyed service.
        mediaSession?.setActive(false)
        mediaSession?.release()
        youTubePlayer?.removeListener(youTubePlayerListener)
        youTubePlayer = null
        notification = null

        broadcastReceiver = null

        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // With RECEIVER_NOT_EXPORTED, other apps cannot deliver the
        // LIFE_CHURCH_PLAYER_CONTROLS_ACTION broadcast to this receiver.
        ContextCompat.registerReceiver(
            this,
            broadcastReceiver,
            IntentFilter("LIFE_CHURCH_PLAYER_CONTROLS_ACTION"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        startForeground()

        // START_STICKY lets the system recreate the service after it is killed. The player stays
        // null until a client binds and calls initPlayer again.
        return START_STICKY
    }

    override fun onUnbind(intent: Intent?): Boolean {
        bound--
        return super.onUnbind(intent)
    }

    /** Constant bitmask of the media session actions this service supports. */
    private val MEDIA_SESSION_ACTIONS: Long =
        PlaybackState.ACTION_PLAY_PAUSE.toLong()                              or
                PlaybackState.ACTION_PLAY.toLong()                                    or
                PlaybackState.ACTION_PAUSE.toLong()                                   or
                PlaybackState.ACTION_FAST_FORWARD.toLong()                            or
                PlaybackState.ACTION_REWIND.toLong()

    /**
     * Dispatches on the LIFE_CHURCH_PLAYER_CONTROLS_ACTION_NAME extra, not on the intent action.
     * Its expected values match the actions the notification buttons set, and unknown or missing
     * names are ignored.
     */
    private var broadcastReceiver: BroadcastReceiver? = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.extras?.getString("LIFE_CHURCH_PLAYER_CONTROLS_ACTION_NAME")) {
                ACTION_REWIND -> skipBackward()
                ACTION_PLAY -> playPause()
                ACTION_FORWARD -> skipForward()
            }
        }
    }
}
