/*
 * Defines the contract a playback backend implements. Position, play state, listener and transport
 * methods are required. Loading, lifecycle, speed, poster and background-service hooks are
 * optional, and their defaults do nothing or return null.
 */
package church.life.app.media

import android.app.Service
import android.content.ComponentName
import android.os.IBinder
import android.view.View
import com.bitmovin.player.api.source.SourceConfig

abstract class MediaPlayerManager {
    /**
     * These are the callbacks a backend raises on playback events; they are registered through
     * addListener and dropped through removeListener.
     */
    interface Listener {
        fun onPlay()
        fun onPaused()
        fun onSeeked()
        fun onStallEnded()
        fun onTimeChanged()
        fun onPlaybackFinished()
        fun onSourceLoaded()
    }
    abstract fun getDuration(): Double
    abstract fun getCurrentTime(): Double
    abstract fun isPlaying(): Boolean
    abstract fun addListener(listener: Listener)
    abstract fun pause()
    abstract fun play()
    abstract fun removeListener(listener: Listener)
    abstract fun seek(time: Double)
    open fun getBackgroundPlaybackService(): Class<out Service>? { return null }
    /**
     * The three load overloads take a SourceConfig, a youtubeId string, or a source URL, and each
     * does nothing unless the backend overrides it.
     */
    open fun load(source: SourceConfig, startTime: Double = 0.0, autoPlay: Boolean = false) {}
    open fun load(youtubeId: String, startTime: Double = 0.0, autoPlay: Boolean = false) {}
    open fun load(
        sourceUrl: String,
        autoPlay: Boolean,
        startTime: Double = 0.0,
        muted: Boolean = false
    ) {}
    open fun onResume() {}
    open fun onPause() {}
    open fun onDestroy() {}
    open fun onStart() {}
    open fun onStop() {}
    open fun onServiceConnected(className: ComponentName, service: IBinder) {}
    open fun setPlaybackSpeed(speed: Float) {}
    open fun setPosterImage(url: String, load: Boolean) {}
    abstract fun getPlayerView(): View?
}
