/*
 * Keeps a Player's playback going in the background as an Android service, with a media
 * notification and a media session. Clients bind, get the service through BackgroundBinder and
 * call setPlayer. That attaches the player to the notification manager and publishes session
 * metadata, with album art downloaded on a worker thread and then posted back to the main thread.
 * When the notification starts, the service is promoted to the foreground; cancelling the
 * notification stops the service. The bound count is shared with the custom action receiver, and
 * onCreate must run before setPlayer because it fills the lateinit fields.
 */
package church.life.app.media

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat

import androidx.core.app.NotificationCompat

import church.life.app.R
import church.life.app.media.model.BackgroundPlayerActions

import com.bitmovin.player.api.Player
import com.bitmovin.player.api.mediaBaseUrl
import com.bitmovin.player.api.ui.notification.CustomActionReceiver
import com.bitmovin.player.api.ui.notification.NotificationListener
import com.bitmovin.player.ui.notification.DefaultMediaDescriptor
import com.bitmovin.player.ui.notification.PlayerNotificationManager
import com.newrelic.agent.android.instrumentation.Instrumented

import java.net.HttpURLConnection
import java.net.URL

@Instrumented
class BackgroundPlaybackService : Service() {
    private val binder = BackgroundBinder()
    /**
     * Raised in onBind and lowered in onUnbind; the custom action receiver reads it to decide
     * whether to offer the stop action.
     */
    private var bound = 0
    /**
     * Lets the art-download thread hand its result back to the main thread, where the media
     * session is updated.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private lateinit var playerNotificationManager: PlayerNotificationManager
    private lateinit var mediaSessionCompat: MediaSessionCompat

    private val customActionReceiver = object : CustomActionReceiver {

        override fun createCustomActions(context: Context): Map<String, NotificationCompat.Action> {
            return emptyMap()
        }

        // The stop action is only offered while nothing is playing and no client is bound
        override fun getCustomActions(player: Player): List<String> {
            return if (!player.isPlaying && bound == 0) {
                listOf(
                    "com.bitmovin.player.stop"
                )
            } else {
                emptyList()
            }
        }

        override fun onCustomAction(player: Player, action: String, intent: Intent) {
            if (action == "com.bitmovin.player.stop")
                stopSelf()
        }

    }

    inner class BackgroundBinder : Binder() {
        /**
         * Bound clients use this to reach the running instance and call setPlayer on it.
         */
        fun getService(): BackgroundPlaybackService {
            return this@BackgroundPlaybackService
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // With START_STICKY the system may restart the service with a null intent, so the safe
        // call skips that case instead of throwing.
        if (intent?.action == BackgroundPlayerActions.STOP_IF_NO_BIND.toString()) {
            stopIfNoBind()
        }
        return START_STICKY
    }

    private fun stopIfNoBind() {
        stopSelf()
    }

    override fun onBind(intent: Intent): IBinder {
        bound++
        return binder
    }


    private fun updateMetadata(player: Player) {
        val metadata = MediaMetadataCompat.Builder()
        // The art URI comes from the source config's metadata map, looked up under the session's
        // art-URI key; with no source, config or entry, the metadata is published without art.
        val album = player.source?.config?.metadata?.get(MediaMetadataCompat.METADATA_KEY_ART_URI)
        if (album != null) {
            // The download runs off the main thread because Android rejects network calls there,
            // so the session is updated only after the fetch finishes or fails.
            Thread {
                val bitmap= urlToBitmap(album)
                if (bitmap != null)
                    metadata.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, bitmap)
                // A failed download still publishes the metadata here, just without the art
                // bitmap.
                mainHandler.post { mediaSessionCompat.setMetadata(metadata.build()) }
            }.start()
        } else {
            mediaSessionCompat.setMetadata(metadata.build())
        }
    }

    /**
     * Any failure returns null, including a URL that is not HTTP (failed cast) or data
     * BitmapFactory cannot decode. The host comes from the player's media base URL when that is set.
     */
    private fun urlToBitmap(url: String): Bitmap? {
        return try {
            val base = mediaBaseUrl?.let(Uri::parse)
            val source = if (base == null) url else Uri.parse(url).buildUpon().scheme(base.scheme).encodedAuthority(base.encodedAuthority).build().toString()
            val connection =
                URL(source).openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            connection.inputStream.use { input ->
                BitmapFactory.decodeStream(input)
            }
        } catch (_: Exception) {
            null
        }
    }

    override fun onCreate() {
        super.onCreate()
        mediaSessionCompat = MediaSessionCompat(this, "Bitmovin Media Session")
        playerNotificationManager = PlayerNotificationManager.createWithNotificationChannel(
            this,
            "com.bitmovin.player",
            R.string.control_notification_channel,
            0,
            1,
            DefaultMediaDescriptor(assets),
            customActionReceiver
        )
        playerNotificationManager.setNotificationListener(object : NotificationListener {
            override fun onNotificationCancelled(notificationId: Int) {
                stopSelf()
            }

            override fun onNotificationStarted(notificationId: Int, notification: Notification) {
                // Promoting to the foreground here keeps the service running while the app is in
                // the background.
                startForeground(notificationId, notification)
            }

        })
        playerNotificationManager.setRewindIncrementMs(30_000)
        playerNotificationManager.setFastForwardIncrementMs(30_000)
        // Linking the session token ties the notification's controls to the media session that
        // receives the metadata.
        playerNotificationManager.setMediaSessionToken(mediaSessionCompat.sessionToken)
    }

    override fun onDestroy() {
        // The player is detached before the session is released so that the notification stops
        // driving a session that is being torn down.
        playerNotificationManager.setPlayer(null)
        // Drops any setMetadata post still queued by a download thread, so it cannot run after the
        // session is released.
        mainHandler.removeCallbacksAndMessages(null)
        mediaSessionCompat.release()
        super.onDestroy()
    }

    override fun onUnbind(intent: Intent): Boolean {
        bound--
        return super.onUnbind(intent)
    }

    /**
     * Requires onCreate to have run, since both lateinit fields are set there; each call refreshes
     * the notification player and the metadata.
     */
    fun setPlayer(player: Player) {
        playerNotificationManager.setPlayer(player)
        updateMetadata(player)
    }
}
