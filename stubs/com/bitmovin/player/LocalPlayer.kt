// Stand-in for the Bitmovin Player SDK's v2 local player (com.bitmovin.player.LocalPlayer), which no
// registry serves: plays on this device through the v3 player stand-in (the served ExoPlayer) and
// sends its events as the v2 events through the player's event dispatcher. Features this build has no
// engine for (VR, ads, track and quality choice, time shift) keep PlayerAPI's defaults.
package com.bitmovin.player

import android.content.Context
import android.view.Surface
import android.view.SurfaceHolder
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerAPI
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.*
import com.bitmovin.player.api.event.listener.*
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.config.PlayerConfiguration
import com.bitmovin.player.config.media.MediaSourceType
import com.bitmovin.player.config.media.SourceConfiguration
import com.bitmovin.player.services.ServiceRegistry
import com.bitmovin.player.services.config.ConfigurationService
import com.bitmovin.player.services.error.ErrorService
import com.bitmovin.player.services.events.EventDispatcher
import com.google.android.exoplayer2.PlaybackException

class LocalPlayer(context: Context, private val serviceRegistry: ServiceRegistry, private val autoplay: Boolean) : PlayerAPI {
    private val player = Player.create(context)

    init {
        forward(PlayerEvent.Ready::class) { dispatch(OnReadyListener::class.java, ReadyEvent()) }
        forward(PlayerEvent.Active::class) { dispatch(OnSourceLoadedListener::class.java, SourceLoadedEvent()) }
        forward(PlayerEvent.Play::class) { dispatch(OnPlayListener::class.java, PlayEvent(it.time)) }
        forward(PlayerEvent.Playing::class) { dispatch(OnPlayingListener::class.java, PlayingEvent(it.time)) }
        forward(PlayerEvent.Paused::class) { dispatch(OnPausedListener::class.java, PausedEvent(it.time)) }
        forward(PlayerEvent.TimeChanged::class) { dispatch(OnTimeChangedListener::class.java, TimeChangedEvent(it.time)) }
        forward(PlayerEvent.Seek::class) { dispatch(OnSeekListener::class.java, SeekEvent(it.from, it.to)) }
        forward(PlayerEvent.Seeked::class) { dispatch(OnSeekedListener::class.java, SeekedEvent()) }
        forward(PlayerEvent.StallStarted::class) { dispatch(OnStallStartedListener::class.java, StallStartedEvent()) }
        forward(PlayerEvent.StallEnded::class) { dispatch(OnStallEndedListener::class.java, StallEndedEvent()) }
        forward(PlayerEvent.PlaybackFinished::class) { dispatch(OnPlaybackFinishedListener::class.java, PlaybackFinishedEvent()) }
        forward(PlayerEvent.RenderFirstFrame::class) { dispatch(OnRenderFirstFrameListener::class.java, RenderFirstFrameEvent()) }
        forward(PlayerEvent.VideoSizeChanged::class) {
            val aspectRatio = if (it.height == 0) 0f else it.width * it.pixelWidthHeightRatio / it.height
            dispatch(OnVideoSizeChangedListener::class.java, VideoSizeChangedEvent(it.width, it.height, aspectRatio))
        }
        forward(PlayerEvent.Muted::class) { dispatch(OnMutedListener::class.java, MutedEvent()) }
        forward(PlayerEvent.Unmuted::class) { dispatch(OnUnmutedListener::class.java, UnmutedEvent()) }
        forward(PlayerEvent.Error::class) { serviceRegistry.get(ErrorService::class.java)?.onError(it.code) }
    }

    private fun <E : PlayerEvent> forward(eventClass: kotlin.reflect.KClass<E>, action: (E) -> Unit) = player.on(eventClass, action)

    private fun dispatch(listenerClass: Class<out EventListener>, event: BitmovinPlayerEvent) {
        serviceRegistry.get(EventDispatcher::class.java)?.dispatchEvent(listenerClass, event)
    }

    private val playerConfiguration: PlayerConfiguration?
        get() = serviceRegistry.get(ConfigurationService::class.java)?.playerConfiguration

    /** Plays the first source item; starts on its own when autoplay is on in the configuration. */
    override fun load(sourceConfig: SourceConfiguration) {
        val item = sourceConfig.firstSourceItem
            ?: throw PlayerException(PlaybackException.ERROR_CODE_UNSPECIFIED, "The source configuration has no source item")
        val (url, type) = when (item.type) {
            MediaSourceType.DASH -> item.dashSource.url to SourceType.Dash
            MediaSourceType.HLS -> item.hlsSource.url to SourceType.Hls
            MediaSourceType.SMOOTH -> item.smoothSource.url to SourceType.Smooth
            else -> item.progressiveSources.first().url to SourceType.Progressive
        }
        player.load(SourceConfig(url, type, item.title, item.description, item.posterSource?.url))
        // Playback starts only when both the constructor's autoplay flag and the configuration's
        // autoplay setting are on. The SDK's player needs only the configuration setting.
        if (autoplay && playerConfiguration?.playbackConfiguration?.isAutoplayEnabled == true) {
            player.play()
        }
    }

    /** Loads the configuration's source, if it has one. */
    override fun setup(config: PlayerConfiguration) {
        // Here only the source is taken from the configuration, and its style and playback
        // sections are ignored. The SDK's setup applies the whole configuration to the player.
        config.sourceConfiguration?.takeIf { it.firstSourceItem != null }?.let(::load)
    }

    override fun unload() {
        if (player.source == null) return
        player.unload()
        dispatch(OnSourceUnloadedListener::class.java, SourceUnloadedEvent())
    }

    override fun play() = player.play()
    override fun pause() = player.pause()
    override fun seek(time: Double) = player.seek(time)
    override fun mute() = player.mute()
    override fun unmute() = player.unmute()
    /**
     * No DestroyEvent reaches v2 listeners here, because the v3 Destroy event that the inner
     * player emits is not among the forwarded events; the SDK's player sends a DestroyEvent when
     * it is destroyed.
     */
    override fun destroy() = player.destroy()
    override fun getCurrentTime() = player.currentTime
    override fun getDuration() = player.duration
    override fun isPlaying() = player.isPlaying
    override fun isPaused() = player.isPaused
    override fun isStalled() = player.isStalled
    override fun isLive() = player.isLive
    override fun isMuted() = player.isMuted
    override fun getVolume() = player.volume
    override fun setVolume(volume: Int) {
        player.volume = volume
    }
    override fun getPlaybackSpeed() = player.playbackSpeed
    override fun setPlaybackSpeed(playbackSpeed: Float) {
        player.playbackSpeed = playbackSpeed
    }
    override fun setSurface(surface: Surface?) = player.setSurface(surface)
    override fun setSurface(surfaceHolder: SurfaceHolder?) = player.setSurface(surfaceHolder?.surface)

    /** The ExoPlayer keeps its state while the host is in the background; there is nothing to resume. */
    fun onResume() {}
}
