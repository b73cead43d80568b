/*
 * Wraps an ExoPlayer instance built from the injected track selector, load control, bandwidth
 * meter and analytics collector, and forwards most calls to it through runOnAppThread, which
 * blocks the caller until the work has run on the player's application looper. It keeps its own
 * immutable sets of analytics listeners, player listeners, metadata callbacks and render-frame
 * callbacks. Renderers built by the RendererFactory call back into this class, which passes each
 * event on to those sets, with metadata delivered on the main scope. Construction applies default
 * playback, volume and seek settings. After release, the listener and metadata add and remove
 * calls are ignored.
 */
package com.bitmovin.player.core.exoplayer

import android.content.Context
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.analytics.AnalyticsCollector
import com.bitmovin.player.core.bandwidth.PlayerBandwidthMeter
import com.bitmovin.player.core.renderer.RendererFactory
import com.bitmovin.player.core.mediaitem.PlayerCoreProvider
import com.bitmovin.player.core.metadata2.MetadataDecodedCallback
import com.bitmovin.player.core.playback.ConfigService
import com.bitmovin.player.core.store.SourceStore
import com.bitmovin.player.core.trackselection.SourceConfigProvider
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.RendererCapabilities
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

internal class DefaultBitmovinExoPlayer(
    context: Context,
    store: SourceStore,
    scopeProvider: ScopeProvider,
    trackSelector: SourceConfigProvider,
    private val loadControl: PlayerLoadControl,
    private val analyticsCollector: AnalyticsCollector,
    bandwidthMeter: PlayerBandwidthMeter,
    configService: ConfigService,
) : ExoPlayerWrapper {
    private val tweaksConfig = configService.requireConfig().tweaksConfig
    /**
     * Kept as a lambda so the tweak flag is read each time the renderer factory invokes it, not
     * copied once at construction.
     */
    private val ttmlRegionWorkaround = { tweaksConfig.shouldApplyTtmlRegionWorkaround }
    private val surfaceWorkaroundDevices = tweaksConfig.devicesThatRequireSurfaceWorkaround

    private val dependencyCreator = PlayerCoreProvider.componentFactory()

    private val mainScope = scopeProvider.createMainScope()
    /**
     * Lazy because exoPlayer is declared further down. The dispatcher is first built when
     * runOnAppThread is used in init, after exoPlayer already exists.
     */
    private val appThreadDispatcher by lazy {
        dependencyCreator.createLooperHandler(
            exoPlayer.applicationLooper,
            "ExoPlayer app thread dispatcher",
        )
    }

    /**
     * Each set is replaced rather than mutated on add and remove, so a forEach already running
     * keeps iterating its own snapshot. Adding the same object twice leaves one entry.
     */
    private var analyticsListeners = setOf<AnalyticsListener>()
    private var metadataCallbacks = setOf<MetadataDecodedCallback>()
    private var playerListeners = setOf<Player.Listener>()
    private var renderFrameCallbacks = setOf<() -> Unit>()

    private var released: Boolean = false
    private var surface: Surface? = null
    private var surfaceHolder: SurfaceHolder? = null
    /**
     * Converts the renderer index to a track index on the renderer's thread, then delivers to
     * every registered callback on the main scope. Once release cancels mainScope, newly launched
     * deliveries do not run.
     */
    private val metadataCallback: (Metadata, Double, Int) -> Unit = { metadata, presentationTimeUs, rendererIndex ->
        val trackIndex = analyticsCollector.getTrackIndex(rendererIndex)
        mainScope.launch {
            metadataCallbacks.forEach {
                it.onMetadataDecoded(metadata, presentationTimeUs, trackIndex)
            }
        }
    }
    /**
     * Runs the callbacks on whatever thread the renderer invokes it from, with no thread switch.
     */
    private val renderFrameCallback: () -> Unit = {
        renderFrameCallbacks.forEach { it.invoke() }
    }

    private val rendererFactory = RendererFactory(
        context = context,
        metadataCallback = metadataCallback,
        renderFrameCallback = renderFrameCallback,
        applyTtmlRegionWorkaround = ttmlRegionWorkaround,
        devicesThatRequireSurfaceWorkaround = surfaceWorkaroundDevices
    )

    /**
     * Lazy preparation starts off; prepareMediaSources sets it again for each list it loads.
     */
    private val exoPlayer = dependencyCreator.createExoPlayerBuilder(context, rendererFactory)
        .setTrackSelector(trackSelector)
        .setLoadControl(loadControl)
        .setBandwidthMeter(bandwidthMeter)
        .setUseLazyPreparation(false)
        .setAnalyticsCollector(analyticsCollector)
        .build()

    init {
        attachListeners()

        // A stored Surface takes precedence, and the SurfaceHolder is only applied when no Surface
        // is held.
        surface?.let { surface ->
            runOnAppThread {
                exoPlayer.setVideoSurface(surface)
            }
        } ?: surfaceHolder?.let { surfaceHolder ->
            runOnAppThread {
                exoPlayer.setVideoSurfaceHolder(surfaceHolder)
            }
        }

        setPlaybackParameters(PlaybackParameters.DEFAULT)

        // Muted maps to volume 0. Otherwise the stored 0 to 100 value is scaled, for example 75
        // becomes 0.75f, and setVolume clamps anything outside 0 to 1.
        if (store.configuredPlayerSettings.volumeSettings.value.isMuted) {
            setVolume(0f)
        } else {
            setVolume(store.configuredPlayerSettings.volumeSettings.value.volume.toFloat() / 100f)
        }

        // Starts paused, so content does not play as soon as it is prepared.
        setPlayWhenReady(false)
        setSeekParameters(SeekParameters.DEFAULT)
    }

    override val audioFormat: Format?
        get() = exoPlayer.audioFormat

    override val bufferedPosition: Long
        get() = runOnAppThread { exoPlayer.bufferedPosition }

    override val currentPosition: Long
        get() = runOnAppThread { exoPlayer.currentPosition }

    override val currentTimeline: Timeline
        get() = runOnAppThread { exoPlayer.currentTimeline }

    override val currentTrackSelections: TrackSelectionArray
        get() = runOnAppThread { exoPlayer.currentTrackSelections }

    override val duration: Long
        get() = runOnAppThread { exoPlayer.duration }

    override val playWhenReady: Boolean
        get() = runOnAppThread { exoPlayer.playWhenReady }

    override val playbackLooper: Looper
        get() = exoPlayer.playbackLooper

    override val playbackParameters: PlaybackParameters
        get() = runOnAppThread { exoPlayer.playbackParameters }

    override val playbackState: Int
        get() = runOnAppThread { exoPlayer.playbackState }

    /**
     * Builds the whole array inside one app-thread block, asking each renderer index from 0 to
     * rendererCount minus 1 for its capabilities.
     */
    override val rendererCapabilities: Array<RendererCapabilities>
        get() = runOnAppThread {
            Array(rendererCount) {
                exoPlayer.getRenderer(it).capabilities
            }
        }

    override val rendererCount: Int
        get() = runOnAppThread { exoPlayer.rendererCount }

    override fun getRendererType(index: Int): Int {
        return runOnAppThread { exoPlayer.getRendererType(index) }
    }

    override val videoFormat: Format?
        get() = exoPlayer.videoFormat

    override val isCurrentWindowLive: Boolean
        get() = runOnAppThread { exoPlayer.isCurrentWindowLive }

    override fun addAnalyticsListener(analyticsListener: AnalyticsListener?) {
        // Returns early after release, so nothing is registered on a player that has already been
        // released. A null listener is ignored.
        if (released) return
        analyticsListener?.let {
            analyticsListeners = analyticsListeners + analyticsListener
            exoPlayer.addAnalyticsListener(analyticsListener)
        }
    }

    override fun addListener(listener: Player.Listener?) {
        if (released) return
        listener?.let {
            playerListeners = playerListeners + listener
            exoPlayer.addListener(listener)
        }
    }

    override fun addMediaSource(index: Int, mediaSource: MediaSource) {
        runOnAppThread { exoPlayer.addMediaSource(index, mediaSource) }
    }

    override fun addMetadataCallback(onMetadataDecodedCallback: MetadataDecodedCallback) {
        if (released) return
        this.metadataCallbacks = this.metadataCallbacks + onMetadataDecodedCallback
    }

    /**
     * Has no released check, so callbacks can still be added after release.
     */
    override fun addRenderFrameCallback(onRenderFrameBlock: () -> Unit) {
        this.renderFrameCallbacks = this.renderFrameCallbacks + onRenderFrameBlock
    }

    override fun clearMediaItems() = runOnAppThread {
        exoPlayer.clearMediaItems()
    }

    /**
     * Order matters here. The lazy flag is set first so it applies to this prepare, and prepare
     * comes after setMediaSources so that the new list is the one prepared.
     */
    override fun prepareMediaSources(mediaSourceList: List<MediaSource>, useLazyPreparation: Boolean)
        = runOnAppThread {
        exoPlayer.setUseLazyPreparation(useLazyPreparation)
        exoPlayer.setMediaSources(mediaSourceList)
        exoPlayer.prepare()
    }

    /**
     * Setting the flag first makes later add and remove calls return early. Listeners are detached
     * while the sets still hold them, and only then cleared; swapping releaseExoPlayer and
     * resetListeners would leave every listener attached.
     */
    override fun release() {
        released = true
        mainScope.cancel()
        releaseExoPlayer()
        resetListeners()
    }

    override fun removeAnalyticsListener(analyticsListener: AnalyticsListener?) {
        if (released) return
        analyticsListener?.let {
            analyticsListeners = analyticsListeners - analyticsListener
            exoPlayer.removeAnalyticsListener(analyticsListener)
        }
    }

    override fun removeListener(listener: Player.Listener?) {
        if (released) return
        listener?.let {
            playerListeners = playerListeners - listener
            exoPlayer.removeListener(listener)
        }
    }

    override fun removeMetadataCallback(onMetadataDecodedCallback: MetadataDecodedCallback) {
        if (released) return
        this.metadataCallbacks = this.metadataCallbacks - onMetadataDecodedCallback
    }

    override fun removeRenderFrameCallback(onRenderFrameBlock: () -> Unit) {
        this.renderFrameCallbacks = this.renderFrameCallbacks - onRenderFrameBlock
    }

    override fun removeMediaItem(index: Int) = runOnAppThread {
        exoPlayer.removeMediaItem(index)
    }

    override fun seekTo(windowIndex: Int, positionMs: Long) = runOnAppThread {
        exoPlayer.seekTo(windowIndex, positionMs)
    }

    override fun seekTo(positionMs: Long) = runOnAppThread {
        exoPlayer.seekTo(positionMs)
    }

    override fun setPlayWhenReady(playWhenReady: Boolean) = runOnAppThread {
        exoPlayer.playWhenReady = playWhenReady
    }

    override fun setPlaybackParameters(playbackParameters: PlaybackParameters) = runOnAppThread {
        exoPlayer.playbackParameters = playbackParameters
    }

    override fun setSeekParameters(value: SeekParameters) = runOnAppThread {
        exoPlayer.setSeekParameters(value)
    }

    /**
     * Holds only the most recent target: setting a Surface forgets any SurfaceHolder, and
     * setVideoSurfaceHolder does the reverse. Passing null stores null and hands null to the
     * player.
     */
    override fun setVideoSurface(surface: Surface?) {
        this.surface = surface
        this.surfaceHolder = null
        runOnAppThread {
            exoPlayer.setVideoSurface(surface)
        }
    }

    override fun setVideoSurfaceHolder(surfaceHolder: SurfaceHolder?) {
        this.surfaceHolder = surfaceHolder
        this.surface = null
        runOnAppThread {
            exoPlayer.setVideoSurfaceHolder(surfaceHolder)
        }
    }

    /**
     * Clamps the value before applying it, so 1.5f becomes 1f and -0.2f becomes 0f.
     */
    override fun setVolume(newVolume: Float) = runOnAppThread {
        exoPlayer.volume = newVolume.coerceIn(0f, 1f)
    }

    /**
     * playWhenReady is cleared after stop, so a later prepare does not begin playing on its own.
     */
    override fun stop() = runOnAppThread {
        exoPlayer.stop()
        setPlayWhenReady(false)
    }

    /**
     * Registers every stored listener with exoPlayer; detachListeners undoes this for the same
     * sets.
     */
    private fun attachListeners() {
        analyticsListeners.forEach { exoPlayer.addAnalyticsListener(it) }
        playerListeners.forEach { exoPlayer.addListener(it) }
    }

    private fun resetListeners() {
        analyticsListeners = emptySet()
        metadataCallbacks = emptySet()
        playerListeners = emptySet()
    }

    private fun releaseExoPlayer() {
        detachListeners()
        runOnAppThread { exoPlayer.release() }
    }

    private fun detachListeners() {
        analyticsListeners.forEach { exoPlayer.removeAnalyticsListener(it) }
        playerListeners.forEach { exoPlayer.removeListener(it) }
    }

    // Runs the block synchronously on the player's application thread and returns its result.
    private fun <T> runOnAppThread(block: () -> T): T {
        // Blocks the calling thread until the block has finished on the application-looper
        // dispatcher. Any exception thrown by the block is rethrown to the caller.
        return runBlocking(appThreadDispatcher.immediate) {
            block()
        }
    }
}
