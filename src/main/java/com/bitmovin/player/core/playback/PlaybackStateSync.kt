/*
 * Mirrors ExoPlayer's playWhenReady flag and playback state into store statuses and emits Play,
 * Paused and Ready player events. The listener forwards ExoPlayer callbacks to applyPlayWhenReady
 * and applyPlaybackState, but skips them after dispose or while an ad is active. Init applies the
 * player's current values once, so the store matches the player before any callback arrives. Both
 * apply methods read from the store whether playback has started before they dispatch, and that
 * decides which events fire.
 */
package com.bitmovin.player.core.playback

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.core.ad.AdStateUtil
import com.bitmovin.player.core.event.EventEmitter2
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.playback2.PlaybackState
import com.bitmovin.player.core.playback2.PlayheadJump
import com.bitmovin.player.core.playback2.isActiveState
import com.bitmovin.player.core.store.PlayerStore
import com.bitmovin.player.core.store.StoreActions.ResetPositionAction
import com.bitmovin.player.core.store.StoreActions.SetStatusAction
import com.google.android.exoplayer2.Player

internal class PlaybackStateSync(
    private val store: PlayerStore,
    private val eventEmitter: EventEmitter2,
    private val exoPlayer: ExoPlayerWrapper,
) : Disposable {
    /**
     * Ensures Ready is emitted at most once per instance, on the first STATE_READY seen.
     */
    private var readyEmitted = false
    /**
     * Set before the listener is removed, so any callback still delivered afterwards returns
     * early.
     */
    private var disposed = false

    private val playbackStatus: PlaybackState
        get() = store.playbackState.state.value

    private val position: Double
        get() = store.playbackState.currentTime.value

    private val playbackInfo: PlayheadJump
        get() = store.playbackState.playheadJump.value

    private val listener = object : Player.Listener {
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            if (disposed) return
            if (AdStateUtil.isActive(store.playerState.adState.value)) return
            // User-requested changes skip the status and event updates here and only reapply the
            // playback state.
            if (reason != Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST) {
                applyPlayWhenReady(playWhenReady, exoPlayer.playbackState)
            }
            applyPlaybackState(exoPlayer.playbackState)
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            if (disposed) return
            if (AdStateUtil.isActive(store.playerState.adState.value)) return
            val before = playbackInfo
            applyPlaybackState(playbackState)
            val after = playbackInfo
            // If applying STATE_READY left the playhead jump equal to its value before the call,
            // the jump is reset to None.
            if (playbackState == Player.STATE_READY && before == after) {
                store.dispatch(ResetPositionAction(PlayheadJump.None))
            }
        }
    }

    init {
        exoPlayer.addListener(listener)
        applyPlayWhenReady(exoPlayer.playWhenReady, exoPlayer.playbackState)
        applyPlaybackState(exoPlayer.playbackState)
    }

    override fun dispose() {
        disposed = true
        exoPlayer.removeListener(listener)
    }

    private fun applyPlayWhenReady(playWhenReady: Boolean, playbackState: Int) {
        // Read before dispatching, so Play is emitted only when playback was not yet active and
        // Paused only when it was.
        val hasStarted = playbackStatus.isActiveState()

        if (playWhenReady) {
            store.dispatch(SetStatusAction(com.bitmovin.player.core.playback2.PlaybackState.Play))

            if (!hasStarted) {
                eventEmitter.emit(PlayerEvent.Play(position))
            }

            // Playing is set only once the player is ready; otherwise the status stays Play.
            if (playbackState == Player.STATE_READY) {
                store.dispatch(SetStatusAction(com.bitmovin.player.core.playback2.PlaybackState.Playing))
            }
        } else {
            store.dispatch(SetStatusAction(com.bitmovin.player.core.playback2.PlaybackState.Paused))
            if (hasStarted) {
                eventEmitter.emit(PlayerEvent.Paused(position))
            }
        }
    }

    private fun applyPlaybackState(playbackState: Int) {
        val hasStarted = playbackStatus.isActiveState()
        when (playbackState) {
            Player.STATE_IDLE -> Unit
            Player.STATE_BUFFERING -> {
                // Stalled is set only when StallDetector reports the current playhead jump as a
                // stall and playback has already started; buffering before start changes nothing.
                if (StallDetector.isStalled(playbackInfo) && hasStarted) {
                    store.dispatch(SetStatusAction(com.bitmovin.player.core.playback2.PlaybackState.Stalled))
                }
            }
            Player.STATE_READY -> {
                if (!readyEmitted) {
                    readyEmitted = true
                    eventEmitter.emit(PlayerEvent.Ready())
                }
                if (hasStarted) {
                    store.dispatch(SetStatusAction(com.bitmovin.player.core.playback2.PlaybackState.Playing))
                }
            }
            Player.STATE_ENDED -> {
                store.dispatch(SetStatusAction(com.bitmovin.player.core.playback2.PlaybackState.Finished))
            }
        }
    }
}
