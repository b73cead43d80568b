/*
 * Drives playback on a Cast receiver and mirrors the receiver's reported state into the shared
 * PlayerStore. Play, pause and seek are posted to the main handler and sent through the connected
 * session's remote media client. Speed, time shift and source loading go through
 * CastMessagingService. Incoming PlayerState messages replace the cached playerState, and their
 * transitions become status actions and player events. The constructor registers three
 * subscriptions, and dispose removes the same three.
 */
package com.bitmovin.player.core.playback

import android.os.Handler
import com.bitmovin.player.api.SeekMode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.api.playlist.ReplayMode
import com.bitmovin.player.casting.PlayerState
import com.bitmovin.player.core.cast.CastMessagingService
import com.bitmovin.player.core.cast.CastPlaylistLoader
import com.bitmovin.player.core.cast.getConnectedSession
import com.bitmovin.player.core.event.EventEmitter2
import com.bitmovin.player.core.internal.ThreadingUtil
import com.bitmovin.player.core.mediaitem.toMillis
import com.bitmovin.player.core.playback2.PlaybackState
import com.bitmovin.player.core.playback2.isActiveState
import com.bitmovin.player.core.store.PlayerStore
import com.bitmovin.player.core.store.StoreActions.SetStatusAction
import com.bitmovin.player.event.PrivateCastEvent
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener

internal class CastPlayer(
    private val store: PlayerStore,
    private val sourceProvider: SourceProvider,
    private val remoteSourceLoader: CastPlaylistLoader,
    private val castContext: CastContext,
    private val castMessagingService: CastMessagingService,
    private val mainHandler: Handler,
    private val eventEmitter: EventEmitter2,
    private val configService: ConfigService,
) : PlaybackService {

    /**
     * Read fresh from the store on every access, so it reflects statuses dispatched earlier in the
     * same call.
     */
    private val playbackStatus: PlaybackState
        get() = store.playbackState.state.value

    /**
     * Cached locally and reset to 1 on construction, on cast start and on dispose; reload passes
     * it to the rebuilt remote playlist.
     */
    private var playbackSpeed: Float = 1f
    /**
     * Last snapshot reported by the receiver; isLive, getDroppedFrames and the transition checks
     * in syncRemotePlayerState all read it.
     */
    private var playerState: PlayerState = PlayerState()

    // Emits a cast availability event whenever devices appear or disappear.
    private val castCallback = object : CastStateListener {
        // Starting from NO_DEVICES_AVAILABLE makes the first reported state that has devices count
        // as a change and emit an event.
        private var previousState = CastState.NO_DEVICES_AVAILABLE
        override fun onCastStateChanged(state: Int) {
            // Repeated reports of the same state emit nothing, and a move between two states that
            // both have devices matches neither branch below.
            if (state == previousState) return

            if (previousState == CastState.NO_DEVICES_AVAILABLE) {
                eventEmitter.emit(PlayerEvent.CastAvailable())
            } else if (state == CastState.NO_DEVICES_AVAILABLE) {
                eventEmitter.emit(PlayerEvent.CastAvailable())
            }

            previousState = state
        }
    }

    init {
        // Start casting with 1x speed
        resetPlaybackSpeed()
        eventEmitter.on(PlayerEvent.CastStarted::class, ::castStarted)
        castMessagingService.subscribe(PrivateCastEvent.PlayerState::class, ::syncRemotePlayerState)
        castContext.addCastStateListener(castCallback)
    }

    override fun dispose() {
        eventEmitter.off(::castStarted)
        castContext.removeCastStateListener(castCallback)
        castMessagingService.unsubscribe(::syncRemotePlayerState)
        resetPlaybackSpeed()
    }

    // Update the playback state according to the receiver.
    private fun syncRemotePlayerState(event: PrivateCastEvent.PlayerState) {
        // Captured before any dispatch below, so it tells whether playback was active before this
        // message; that decides whether Play or Paused events fire.
        val hasStarted = playbackStatus.isActiveState()
        val previousState = playerState
        playerState = event.playerState
        // Only the first matching branch runs, so a message that flips several flags at once
        // counts as ended first, then playing, then paused; a flag that was already set produces
        // nothing.
        when {
            playerState.hasEnded && !previousState.hasEnded -> {
                store.dispatch(SetStatusAction(com.bitmovin.player.core.playback2.PlaybackState.Finished))
            }
            playerState.isPlaying && !previousState.isPlaying -> {
                // Play and Playing are dispatched back to back, and the Play event is emitted
                // between them only on a first start.
                store.dispatch(SetStatusAction(com.bitmovin.player.core.playback2.PlaybackState.Play))

                if (!hasStarted) {
                    eventEmitter.emit(PlayerEvent.Play(event.playerState.currentTime))
                }

                store.dispatch(SetStatusAction(com.bitmovin.player.core.playback2.PlaybackState.Playing))
            }
            playerState.isPaused && !previousState.isPaused -> {
                store.dispatch(SetStatusAction(com.bitmovin.player.core.playback2.PlaybackState.Paused))
                if (hasStarted) {
                    eventEmitter.emit(PlayerEvent.Paused(event.playerState.currentTime))
                    eventEmitter.emit(PlayerEvent.CastPaused())
                }
            }
        }
    }

    private fun pauseRemote() {
        // Does nothing when there is no connected session or the receiver already reports paused;
        // playRemote follows the same rule for playing.
        castContext.getConnectedSession()?.remoteMediaClient?.takeIf { it.isPaused().not() }?.pause()
    }

    private fun playRemote() {
        castContext.getConnectedSession()?.remoteMediaClient?.takeIf { it.isPlaying().not() }?.play()
    }

    private fun seekRemote(position: Double) {
        castContext.getConnectedSession()?.remoteMediaClient?.also { client ->
            val seekRequest = MediaSeekOptions.Builder()
                .setPosition(position.coerceAtLeast(0.0).toMillis())
                .build()

            client.seek(seekRequest)
        }
    }

    private fun castStarted(event: PlayerEvent.CastStarted) {
        resetPlaybackSpeed()
    }

    private fun resetPlaybackSpeed() {
        playbackSpeed = 1f
    }

    override fun setSeekMode(seekMode: SeekMode) {
    }

    override fun setVolume(volume: Float) {
        // This is a no-op for CastPlayer
    }

    override fun pause() {
        ThreadingUtil.runOnMainThread(mainHandler) { pauseRemote() }
    }

    override fun play() {
        ThreadingUtil.runOnMainThread(mainHandler) { playRemote() }
    }

    override fun getPlaybackSpeed(): Float {
        return playbackSpeed
    }

    override fun isLive(): Boolean {
        return playerState.isLive
    }

    override fun reload() {
        val sources = sourceProvider.sources
        val replayMode = configService.playbackConfig.replayMode
        // With ReplayMode.LastSource the playlist restarts at the last source, for example index 2
        // of three sources; every other mode starts at index 0.
        val startIndex = if (replayMode == ReplayMode.LastSource) {
            sources.lastIndex
        } else {
            0
        }

        val playbackConfig = PlaylistConfig(sources)
        // The whole source list is reloaded paused at offset 0 and notified.
        remoteSourceLoader.loadPlaylist(
            playlistConfig = playbackConfig,
            playbackSpeed = getPlaybackSpeed(),
            shouldPause = true,
            startIndex = startIndex,
            startOffset = 0.0,
            notify = true,
        )
    }

    override fun getDroppedFrames(): Int {
        return playerState.droppedFrames
    }

    override fun seek(time: Double) {
        // Seeks are dropped while the receiver reports a live stream.
        if (isLive()) return
        ThreadingUtil.runOnMainThread(mainHandler) { seekRemote(time) }
    }

    override fun seek(time: Double, isInternal: Boolean) {
        seek(time)
    }

    override fun setPlaybackSpeed(speed: Float) {
        // Zero or negative speeds are ignored, leaving both the cached value and the receiver
        // unchanged.
        if (speed <= 0) return
        playbackSpeed = speed
        castMessagingService.setPlaybackSpeed(speed)
    }

    override fun timeShift(offsetTime: Double) {
        castMessagingService.timeShift(offsetTime)
    }

    override fun timeShift(offsetTime: Double, isInternal: Boolean) {
        timeShift(offsetTime)
    }

    override fun loadSource(to: CastSource, time: Double) {
        castMessagingService.loadSource(to, time)
    }
}
