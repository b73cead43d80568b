// Stand-in for the Bitmovin Player SDK's v3 default media descriptor
// (com.bitmovin.player.ui.notification.DefaultMediaDescriptor), which no registry serves: the
// notification shows the loaded source's title, description and poster (loaded from the app's
// assets, a file or a URL).
package com.bitmovin.player.ui.notification

import android.app.PendingIntent
import android.content.res.AssetManager
import android.graphics.Bitmap
import com.bitmovin.player.BitmapLoader
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager as ExoNotificationManager

class DefaultMediaDescriptor(private val assetManager: AssetManager) : ExoNotificationManager.MediaDescriptionAdapter {
    private var posterUrl: String? = null
    private var poster: Bitmap? = null
    private var posterTask: BitmapLoader? = null

    override fun getCurrentContentTitle(player: Player): CharSequence = player.mediaMetadata.title ?: ""

    override fun getCurrentContentText(player: Player): CharSequence? = player.mediaMetadata.description

    override fun createCurrentContentIntent(player: Player): PendingIntent? = null

    /** Loads each poster once; the notification gets it through the callback when it is ready. */
    override fun getCurrentLargeIcon(player: Player, callback: ExoNotificationManager.BitmapCallback): Bitmap? {
        val url = player.mediaMetadata.artworkUri?.toString() ?: return null
        if (url == posterUrl) return poster
        posterUrl = url
        poster = null
        posterTask?.cancel(true)
        posterTask = object : BitmapLoader(assetManager) {
            public override fun onPostExecute(result: Any?) {
                if (isCancelled || result == null) return
                poster = result as Bitmap
                callback.onBitmap(result)
            }
        }.apply { execute(url) }
        return null
    }
}
