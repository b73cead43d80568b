/*
 * Adapts the Bitmovin player to the MediaPlayerManager contract: construction builds a player and
 * a full-size PlayerView, and the other methods forward playback, lifecycle and service calls to
 * them. Player events reach one registered Listener through fixed lambda fields, so the same
 * instances can later be unregistered. Both load methods hand a source to the player and then seek
 * and play. While a cast session is active or connecting, that seek and play step is deferred by
 * 500 ms on a handler, which onDestroy clears.
 */
package church.life.app.media

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.os.Handler
import android.os.IBinder
import android.view.View
import android.view.ViewGroup
import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.api.ui.StyleConfig
import com.bitmovin.player.casting.BitmovinCastManager

class BitmovinMediaPlayerManager(context: Context, controlsEnabled: Boolean) : MediaPlayerManager() {

    /**
     * Stays null only if init has not run. Every accessor falls back to a neutral value (0.0,
     * false) or does nothing in that case.
     */
    private var bitmovinPlayer: Player? = null
    private var bitmovinPlayerView: PlayerView? = null
    private var playerListener: Listener? = null
    private var controlsEnabled: Boolean = true
    /**
     * Runs only the deferred updatePlayer calls posted by the load methods.
     */
    private var playerHandler = Handler()

    /**
     * Each listener is stored in a field rather than passed inline, because off() in
     * removeListener must receive the same instance that on() registered.
     */
    private val onTimeChangedListener: (PlayerEvent.TimeChanged) -> Unit = {
        playerListener?.onTimeChanged()
    }
    private val onSourceLoadedListener: (PlayerEvent.Active) -> Unit = {
        playerListener?.onSourceLoaded()
    }
    private val onPlaybackFinishedListener: (PlayerEvent.PlaybackFinished) -> Unit = {
        playerListener?.onPlaybackFinished()
    }
    private val onPausedListener: (PlayerEvent.Paused) -> Unit = {
        playerListener?.onPaused()
    }
    private val onPlayListener: (PlayerEvent.Play) -> Unit = {
        playerListener?.onPlay()
    }
    private val onSeekedListener: (PlayerEvent.Seeked) -> Unit = {
        playerListener?.onSeeked()
    }
    private val onStallEndedListener: (PlayerEvent.StallEnded) -> Unit = {
        playerListener?.onStallEnded()
    }
    /**
     * Cast progress is reported as an ordinary time change, so the Listener sees progress the same
     * way whether playback is local or cast.
     */
    private val onCastTimeUpdatedListener: (PlayerEvent.CastTimeUpdated) -> Unit = {
        playerListener?.onTimeChanged()
    }

    /**
     * controlsEnabled must be assigned before init(context), because init reads it to decide
     * whether the player UI is shown.
     */
    init {
        this.controlsEnabled = controlsEnabled
        init(context)
    }

    private fun isCasting(): Boolean {
        return BitmovinCastManager.getInstance().isConnected || BitmovinCastManager.getInstance().isConnecting
    }

    /**
     * The seek runs only when playback is still near the start. With position 120 and currentTime
     * 0.0, it seeks to 120. With currentTime 30.0, for example a cast session that is already
     * playing, the current spot is kept. A position of 0 never seeks.
     */
    private fun updatePlayer(position: Double, autoPlay: Boolean) {
        if (getCurrentTime() <= 0.5 && position > 0) {
            seek(position)
        }
        if (autoPlay) {
            play()
        }
    }

    /**
     * Only one Listener is kept, and a later call replaces the earlier one. Registration does
     * nothing if the player was never created.
     */
    override fun addListener(listener: Listener) {
        playerListener = listener
        bitmovinPlayer?.on(PlayerEvent.TimeChanged::class, onTimeChangedListener)
        bitmovinPlayer?.on(PlayerEvent.Active::class, onSourceLoadedListener)
        bitmovinPlayer?.on(PlayerEvent.Play::class, onPlayListener)
        bitmovinPlayer?.on(PlayerEvent.Paused::class, onPausedListener)
        bitmovinPlayer?.on(PlayerEvent.StallEnded::class, onStallEndedListener)
        bitmovinPlayer?.on(PlayerEvent.Seeked::class, onSeekedListener)
        bitmovinPlayer?.on(PlayerEvent.PlaybackFinished::class, onPlaybackFinishedListener)
        bitmovinPlayer?.on(PlayerEvent.CastTimeUpdated::class, onCastTimeUpdatedListener)
    }

    override fun getBackgroundPlaybackService(): Class<out Service> {
        return BackgroundPlaybackService::class.java
    }

    override fun getCurrentTime(): Double {
        return bitmovinPlayer?.currentTime ?: 0.0
    }

    override fun getDuration(): Double {
        return bitmovinPlayer?.duration ?: 0.0
    }

    override fun getPlayerView(): View? {
        return bitmovinPlayerView
    }

    fun init(context: Context) {
        val styleConfig = StyleConfig().apply { isUiEnabled = controlsEnabled }
        val playerConfig = PlayerConfig().apply { this@apply.styleConfig = styleConfig }
        bitmovinPlayer = Player.create(context, playerConfig)
        bitmovinPlayerView = PlayerView(context, bitmovinPlayer).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun isPlaying(): Boolean {
        return bitmovinPlayer?.isPlaying ?: false
    }

    /**
     * During casting, any pending update is removed before a new one is posted, so several loads
     * within 500 ms produce only the last seek and play.
     */
    override fun load(source: SourceConfig, position: Double, autoPlay: Boolean) {
        bitmovinPlayer?.load(source)
        if (!isCasting()) {
            updatePlayer(position, autoPlay)
        } else {
            playerHandler.removeCallbacksAndMessages(null)
            playerHandler.postDelayed({ updatePlayer(position, autoPlay) }, 500)
        }
    }

    /**
     * Pending deferred updates are cancelled first, so none can run against the destroyed player.
     */
    override fun onDestroy() {
        playerHandler.removeCallbacksAndMessages(null)
        bitmovinPlayerView?.player?.destroy()
        bitmovinPlayerView?.onDestroy()
    }

    override fun onPause() {
        bitmovinPlayerView?.onPause()
    }

    override fun onResume() {
        bitmovinPlayerView?.onResume()
    }

    /**
     * The cast throws ClassCastException if the binder is not a BackgroundBinder. The player is
     * handed to the service so the service can drive playback.
     */
    override fun onServiceConnected(className: ComponentName, service: IBinder) {
        val binder = service as BackgroundPlaybackService.BackgroundBinder
        bitmovinPlayer?.let { binder.getService().setPlayer(it) }
    }

    override fun onStart() {
        bitmovinPlayerView?.onStart()
    }

    override fun onStop() {
        bitmovinPlayerView?.onStop()
    }

    override fun pause() {
        bitmovinPlayer?.pause()
    }

    override fun play() {
        bitmovinPlayer?.play()
    }

    /**
     * The argument is not used. All eight lambdas are detached and the stored Listener is cleared,
     * whichever listener is passed.
     */
    override fun removeListener(listener: Listener) {
        bitmovinPlayer?.off(onTimeChangedListener)
        bitmovinPlayer?.off(onSourceLoadedListener)
        bitmovinPlayer?.off(onPlayListener)
        bitmovinPlayer?.off(onPausedListener)
        bitmovinPlayer?.off(onStallEndedListener)
        bitmovinPlayer?.off(onSeekedListener)
        bitmovinPlayer?.off(onPlaybackFinishedListener)
        bitmovinPlayer?.off(onCastTimeUpdatedListener)
        playerListener = null
    }

    override fun seek(position: Double) {
        bitmovinPlayer?.seek(position)
    }

    override fun setPlaybackSpeed(speed: Float) {
        bitmovinPlayer?.playbackSpeed = speed
    }

    override fun setPosterImage(url: String, keepAspectRatio: Boolean) {
        bitmovinPlayerView?.setPosterImage(url, keepAspectRatio)
    }

    /**
     * With progressive set, the source type is fixed to Progressive. Otherwise the SourceConfig
     * comes from SourceConfig.fromUrl. After that, the flow matches the SourceConfig overload,
     * including the cast-time delay.
     */
    override fun load(sourceUrl: String, progressive: Boolean, position: Double, autoPlay: Boolean) {
        val config: SourceConfig = if (progressive) {
            SourceConfig(sourceUrl, SourceType.Progressive)
        } else {
            SourceConfig.fromUrl(sourceUrl)
        }
        val source = Source.create(config)
        bitmovinPlayer?.load(source)
        if (!isCasting()) {
            updatePlayer(position, autoPlay)
        } else {
            playerHandler.removeCallbacksAndMessages(null)
            playerHandler.postDelayed({ updatePlayer(position, autoPlay) }, 500)
        }
    }
}
