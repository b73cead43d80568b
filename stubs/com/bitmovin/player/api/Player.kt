// Stand-in for the Bitmovin Player SDK's v3 player API (com.bitmovin.player.api.Player), which no
// registry serves: the members the app and the v2 player stand-in call, playing on the served
// ExoPlayer 2.19.1. Times are in seconds, as the SDK has them.
package com.bitmovin.player.api

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.view.Surface
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.ResolvingDataSource
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.video.VideoSize
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass
import com.google.android.exoplayer2.Player as ExoPlayerApi

interface Player {
    val config: PlayerConfig
    val source: Source?
    val currentTime: Double
    val duration: Double
    val isPlaying: Boolean
    val isPaused: Boolean
    val isStalled: Boolean
    val isLive: Boolean
    val isMuted: Boolean
    var volume: Int
    var playbackSpeed: Float

    fun load(source: Source)
    fun load(sourceConfig: SourceConfig)
    fun unload()
    fun play()
    fun pause()
    fun seek(time: Double)
    fun mute()
    fun unmute()
    fun setSurface(surface: Surface?)
    fun onStart()
    fun destroy()
    fun <E : PlayerEvent> on(eventClass: KClass<E>, action: (E) -> Unit)
    fun <E : PlayerEvent> off(action: (E) -> Unit)

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(context: Context, playerConfig: PlayerConfig = PlayerConfig()): Player =
            ExoBackedPlayer(context, playerConfig)
    }
}

/**
 * Where http(s) media is fetched from: null fetches each source from its own host; otherwise the
 * scheme, host and port come from this URL (runs against the mock point it at a local server).
 */
var mediaBaseUrl: String? = null

/** The player: an ExoPlayer whose listener callbacks become [PlayerEvent]s. */
internal class ExoBackedPlayer(context: Context, override val config: PlayerConfig) : Player {
    val exoPlayer: ExoPlayer = ExoPlayer.Builder(context)
        .setMediaSourceFactory(
            DefaultMediaSourceFactory(ResolvingDataSource.Factory(DefaultDataSource.Factory(context)) { spec ->
                val base = mediaBaseUrl?.let(Uri::parse)
                if (base == null || spec.uri.scheme?.startsWith("http") != true) spec
                else spec.withUri(spec.uri.buildUpon().scheme(base.scheme).encodedAuthority(base.encodedAuthority).build())
            })
        )
        .build()
    private val handler = Handler(exoPlayer.applicationLooper)
    private val handlers = CopyOnWriteArrayList<Pair<KClass<out PlayerEvent>, (PlayerEvent) -> Unit>>()
    private var destroyed = false
    private var loaded = false
    private var seeking = false
    override var isStalled = false
        private set
    override var source: Source? = null
        private set
    private var unmutedVolume = 1f

    /** Reports the playback time while playing, as the SDK does, four times a second. */
    private val timeTicker = object : Runnable {
        override fun run() {
            emit(PlayerEvent.TimeChanged(currentTime))
            handler.postDelayed(this, TIME_CHANGED_INTERVAL_MS)
        }
    }

    init {
        exoPlayer.addListener(object : ExoPlayerApi.Listener {
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                emit(if (playWhenReady) PlayerEvent.Play(currentTime) else PlayerEvent.Paused(currentTime))
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                handler.removeCallbacks(timeTicker)
                if (isPlaying) {
                    emit(PlayerEvent.Playing(currentTime))
                    handler.post(timeTicker)
                }
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    ExoPlayerApi.STATE_BUFFERING -> if (loaded && !seeking && !isStalled) {
                        isStalled = true
                        emit(PlayerEvent.StallStarted())
                    }
                    ExoPlayerApi.STATE_READY -> {
                        if (!loaded) {
                            loaded = true
                            emit(PlayerEvent.Ready())
                            emit(PlayerEvent.Active())
                        }
                        if (seeking) {
                            seeking = false
                            emit(PlayerEvent.Seeked())
                        }
                        if (isStalled) {
                            isStalled = false
                            emit(PlayerEvent.StallEnded())
                        }
                    }
                    ExoPlayerApi.STATE_ENDED -> emit(PlayerEvent.PlaybackFinished())
                }
            }

            override fun onPositionDiscontinuity(
                oldPosition: ExoPlayerApi.PositionInfo,
                newPosition: ExoPlayerApi.PositionInfo,
                reason: Int,
            ) {
                if (reason == ExoPlayerApi.DISCONTINUITY_REASON_SEEK) {
                    seeking = true
                    emit(PlayerEvent.Seek(oldPosition.positionMs / 1000.0, newPosition.positionMs / 1000.0))
                }
            }

            override fun onRenderedFirstFrame() {
                emit(PlayerEvent.RenderFirstFrame())
            }

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                emit(PlayerEvent.VideoSizeChanged(videoSize.width, videoSize.height, videoSize.pixelWidthHeightRatio))
            }

            override fun onPlayerError(error: PlaybackException) {
                emit(PlayerEvent.Error(error.errorCode, error.message))
            }
        })
    }

    override val currentTime: Double
        get() = exoPlayer.currentPosition / 1000.0
    override val duration: Double
        get() = exoPlayer.duration.let { if (it == C.TIME_UNSET) 0.0 else it / 1000.0 }
    override val isPlaying: Boolean
        get() = exoPlayer.playWhenReady &&
            exoPlayer.playbackState.let { it == ExoPlayerApi.STATE_READY || it == ExoPlayerApi.STATE_BUFFERING }
    override val isPaused: Boolean
        get() = loaded && !exoPlayer.playWhenReady
    override val isLive: Boolean
        get() = exoPlayer.isCurrentMediaItemLive
    override val isMuted: Boolean
        get() = exoPlayer.volume == 0f
    override var volume: Int
        get() = (exoPlayer.volume * 100).toInt()
        set(value) {
            exoPlayer.volume = value.coerceIn(0, 100) / 100f
        }
    override var playbackSpeed: Float
        get() = exoPlayer.playbackParameters.speed
        set(value) = exoPlayer.setPlaybackSpeed(value)

    override fun load(source: Source) {
        if (destroyed) return
        this.source = source
        val config = source.config
        val metadata = MediaMetadata.Builder()
            .setTitle(config.title)
            .setDescription(config.description)
            .setArtworkUri(config.posterSource?.let(Uri::parse))
            .build()
        val mediaItem = MediaItem.Builder()
            .setUri(config.url)
            .setMimeType(
                when (config.type) {
                    SourceType.Hls -> MimeTypes.APPLICATION_M3U8
                    SourceType.Dash -> MimeTypes.APPLICATION_MPD
                    SourceType.Smooth -> MimeTypes.APPLICATION_SS
                    SourceType.Progressive -> null
                }
            )
            .setMediaMetadata(metadata)
            .build()
        loaded = false
        seeking = false
        isStalled = false
        // A new source waits for play(), as the SDK's autoplay is off (ExoPlayer keeps the last source's).
        exoPlayer.playWhenReady = false
        exoPlayer.setMediaItem(mediaItem)
        exoPlayer.prepare()
    }

    override fun load(sourceConfig: SourceConfig) = load(Source.create(sourceConfig))

    /**
     * Unloading emits no event here, so LocalPlayer dispatches the v2 unload event itself. The
     * SDK's player reports the unloaded source through its own events.
     */
    override fun unload() {
        if (destroyed) return
        exoPlayer.stop()
        exoPlayer.clearMediaItems()
        source = null
        loaded = false
    }

    override fun play() {
        if (!destroyed) exoPlayer.play()
    }

    override fun pause() {
        if (!destroyed) exoPlayer.pause()
    }

    override fun seek(time: Double) {
        if (!destroyed) exoPlayer.seekTo((time * 1000).toLong())
    }

    override fun mute() {
        if (destroyed || isMuted) return
        unmutedVolume = exoPlayer.volume
        exoPlayer.volume = 0f
        emit(PlayerEvent.Muted())
    }

    override fun unmute() {
        if (destroyed || !isMuted) return
        exoPlayer.volume = unmutedVolume
        emit(PlayerEvent.Unmuted())
    }

    override fun setSurface(surface: Surface?) {
        if (!destroyed) exoPlayer.setVideoSurface(surface)
    }

    /** Nothing to restart: the ExoPlayer keeps its resources until [destroy]. */
    override fun onStart() {}

    override fun destroy() {
        if (destroyed) return
        destroyed = true
        handler.removeCallbacks(timeTicker)
        emit(PlayerEvent.Destroy())
        exoPlayer.release()
        handlers.clear()
    }

    override fun <E : PlayerEvent> on(eventClass: KClass<E>, action: (E) -> Unit) {
        @Suppress("UNCHECKED_CAST")
        handlers.add(eventClass to (action as (PlayerEvent) -> Unit))
    }

    override fun <E : PlayerEvent> off(action: (E) -> Unit) {
        handlers.removeAll { it.second === action }
    }

    private fun emit(event: PlayerEvent) {
        for ((eventClass, action) in handlers) {
            if (eventClass.isInstance(event)) action(event)
        }
    }

    private companion object {
        const val TIME_CHANGED_INTERVAL_MS = 250L
    }
}
