// Stand-in for the Bitmovin Player SDK's v3 player view (com.bitmovin.player.PlayerView), which no
// registry serves: shows a Player's video through the served ExoPlayer UI (its controls only when the
// player's style config enables the UI) with an optional poster image.
package com.bitmovin.player

import android.content.Context
import android.graphics.Bitmap
import android.widget.FrameLayout
import android.widget.ImageView
import com.bitmovin.player.api.ExoBackedPlayer
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.event.PlayerEvent
import com.google.android.exoplayer2.ui.StyledPlayerView

class PlayerView(context: Context, player: Player?) : FrameLayout(context) {
    private val videoView = StyledPlayerView(context)
    private val posterView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
        visibility = INVISIBLE
    }
    private var posterPersistent = false
    private var posterTask: BitmapLoader? = null

    /** A poster that is not persistent goes once playback time moves past 0. */
    private val hidePoster: (PlayerEvent.TimeChanged) -> Unit = {
        if (!posterPersistent && it.time > 0) {
            posterTask?.cancel(true)
            posterView.visibility = INVISIBLE
        }
    }

    var player: Player? = null
        set(value) {
            field?.off(hidePoster)
            field = value
            // Video shows only for an ExoBackedPlayer. Any other Player leaves the view blank,
            // where the SDK's view plays whatever player it is given.
            videoView.player = (value as? ExoBackedPlayer)?.exoPlayer
            videoView.useController = value?.config?.styleConfig?.isUiEnabled ?: false
            value?.on(PlayerEvent.TimeChanged::class, hidePoster)
        }

    init {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(posterView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        this.player = player
    }

    fun setPosterImage(url: String?, keepPersistent: Boolean) {
        posterPersistent = keepPersistent
        if (url == null) return
        posterTask?.cancel(true)
        posterTask = object : BitmapLoader(context.assets) {
            public override fun onPostExecute(result: Any?) {
                if (isCancelled) return
                posterView.setImageBitmap(result as? Bitmap)
                posterView.visibility = if (result != null) VISIBLE else INVISIBLE
            }
        }.apply { execute(url) }
    }

    fun onStart() {}

    fun onResume() = videoView.onResume()

    fun onPause() = videoView.onPause()

    /** Playback goes on while the host is stopped, so the app's background service can keep playing. */
    fun onStop() {}

    /** Releases the view's player; a destroyed view shows nothing. */
    fun onDestroy() {
        posterTask?.cancel(true)
        player?.destroy()
        player = null
    }
}
