// Stand-in for the Bitmovin Player SDK's v3 notification manager
// (com.bitmovin.player.ui.notification.PlayerNotificationManager), which no registry serves: hands the
// media notification of a Player to the served ExoPlayer PlayerNotificationManager.
package com.bitmovin.player.ui.notification

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import com.bitmovin.player.api.ExoBackedPlayer
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.ui.notification.CustomActionReceiver
import com.bitmovin.player.api.ui.notification.NotificationListener
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.ui.PlayerNotificationManager as ExoNotificationManager
import com.google.android.exoplayer2.Player as ExoPlayerApi

class PlayerNotificationManager private constructor(
    context: Context,
    channelId: String,
    channelName: Int,
    channelDescription: Int,
    notificationId: Int,
    mediaDescriptionAdapter: ExoNotificationManager.MediaDescriptionAdapter,
    private val customActionReceiver: CustomActionReceiver?,
) {
    private var player: Player? = null
    private var notificationListener: NotificationListener? = null
    private var rewindIncrementMs = DEFAULT_INCREMENT_MS
    private var fastForwardIncrementMs = DEFAULT_INCREMENT_MS

    private val notificationManager = ExoNotificationManager.Builder(context, notificationId, channelId)
        .setChannelNameResourceId(channelName)
        .setChannelDescriptionResourceId(channelDescription)
        .setMediaDescriptionAdapter(mediaDescriptionAdapter)
        .setNotificationListener(object : ExoNotificationManager.NotificationListener {
            override fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean) {
                if (ongoing) notificationListener?.onNotificationStarted(notificationId, notification)
            }

            override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
                notificationListener?.onNotificationCancelled(notificationId)
            }
        })
        .apply {
            if (customActionReceiver != null) setCustomActionReceiver(object : ExoNotificationManager.CustomActionReceiver {
                override fun createCustomActions(context: Context, instanceId: Int): Map<String, NotificationCompat.Action> =
                    customActionReceiver.createCustomActions(context)

                override fun getCustomActions(exoPlayer: ExoPlayerApi): List<String> =
                    player?.let(customActionReceiver::getCustomActions) ?: emptyList()

                override fun onCustomAction(exoPlayer: ExoPlayerApi, action: String, intent: Intent) {
                    player?.let { customActionReceiver.onCustomAction(it, action, intent) }
                }
            })
        }
        .build()

    fun setNotificationListener(listener: NotificationListener?) {
        notificationListener = listener
    }

    fun setRewindIncrementMs(rewindMs: Long) {
        rewindIncrementMs = rewindMs
    }

    fun setFastForwardIncrementMs(fastForwardMs: Long) {
        fastForwardIncrementMs = fastForwardMs
    }

    fun setMediaSessionToken(token: MediaSessionCompat.Token) = notificationManager.setMediaSessionToken(token)

    /** Shows the notification for the player, or removes it for null. */
    fun setPlayer(player: Player?) {
        this.player = player
        // A player that is not an ExoBackedPlayer leaves the ExoPlayer notification manager with
        // no player, so no notification is shown for it in this stub, whereas the SDK's own
        // manager works with any Player it is given.
        val exoPlayer = (player as? ExoBackedPlayer)?.exoPlayer
        notificationManager.setPlayer(exoPlayer?.let { SeekStepPlayer(it) })
    }

    /** Rewind and fast forward in this manager's steps. */
    private inner class SeekStepPlayer(player: ExoPlayerApi) : ForwardingPlayer(player) {
        override fun getSeekBackIncrement() = rewindIncrementMs

        override fun getSeekForwardIncrement() = fastForwardIncrementMs

        override fun seekBack() = seekTo(maxOf(0, currentPosition - rewindIncrementMs))

        override fun seekForward() = seekTo(currentPosition + fastForwardIncrementMs)
    }

    companion object {
        private const val DEFAULT_INCREMENT_MS = 15_000L

        @JvmStatic
        fun createWithNotificationChannel(
            context: Context,
            channelId: String,
            channelName: Int,
            channelDescription: Int,
            notificationId: Int,
            mediaDescriptionAdapter: ExoNotificationManager.MediaDescriptionAdapter,
            customActionReceiver: CustomActionReceiver? = null,
        ) = PlayerNotificationManager(
            context, channelId, channelName, channelDescription, notificationId, mediaDescriptionAdapter, customActionReceiver
        )
    }
}
