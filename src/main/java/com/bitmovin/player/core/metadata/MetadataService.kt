/*
 * Turns timed metadata from the playing source into Metadata player events. A relay is attached to
 * the ExoPlayer wrapper, and the current source's timeline window mapper is kept in step with
 * playback. Seek and time-shift start events disable the mapper, and their completion events
 * re-enable it at the stored playback time. Time-changed events push the position to it from a
 * coroutine. A seekPending flag, set at construction, on playlist transition and when playback
 * finishes, makes the next Playing event resume the mapper at that event's time.
 */
package com.bitmovin.player.core.metadata

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.event.EventEmitter2
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.mediaitem.TimelineWindowMapper
import com.bitmovin.player.core.mediaitem.toTimelinePosition
import com.bitmovin.player.core.playback.InternalSource
import com.bitmovin.player.core.playback.SourceProvider
import com.bitmovin.player.core.store.PlayerStore
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class MetadataService(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val eventEmitter: EventEmitter2,
    private val sourceProvider: SourceProvider,
    private val exoPlayer: ExoPlayerWrapper,
) : MetadataFeature {

    private val metadataListener = MetadataEventRelay(scopeProvider, store, sourceProvider, eventEmitter, exoPlayer)
    private val scope = scopeProvider.createMainScope()

    // Whether the next Playing event should re-enable the current holder at the playback time
    private var seekPending = true

    init {
        exoPlayer.addListener(metadataListener)
        exoPlayer.addMetadataOutput(metadataListener)

        // At construction there is no previous source, so only the current mapper, if any, gets
        // the listener and is enabled.
        swapHolders(null, currentHolder())

        eventEmitter.on<PlayerEvent.PlaylistTransition>(::onPlaylistTransition)
        eventEmitter.on<PlayerEvent.Playing>(::onPlaying)
        eventEmitter.on<PlayerEvent.TimeShifted>(::onTimeShifted)
        eventEmitter.on<PlayerEvent.TimeShift>(::onTimeShift)
        eventEmitter.on<PlayerEvent.Seeked>(::onSeeked)
        eventEmitter.on<PlayerEvent.Seek>(::onSeek)
        eventEmitter.on<PlayerEvent.PlaybackFinished>(::onPlaybackFinished)
        eventEmitter.on<PlayerEvent.TimeChanged>(::onTimeChanged)
    }

    override fun dispose() {
        // The relay is disposed and the scope cancelled before listeners detach, so launched
        // updatePosition coroutines are cancelled too; each off call matches its on because bound
        // references to the same member on the same instance compare equal.
        metadataListener.dispose()
        scope.cancel()
        exoPlayer.removeMetadataOutput(metadataListener)
        exoPlayer.removeListener(metadataListener)
        eventEmitter.off(::onPlaylistTransition)
        eventEmitter.off(::onPlaying)
        eventEmitter.off(::onTimeShifted)
        eventEmitter.off(::onTimeShift)
        eventEmitter.off(::onSeeked)
        eventEmitter.off(::onSeek)
        eventEmitter.off(::onPlaybackFinished)
        eventEmitter.off(::onTimeChanged)
    }

    private fun onMetadataEncountered(time: Long, holder: MetadataHolder) {
        // The time argument is ignored; only the holder's metadata and type reach the event.
        eventEmitter.emit(PlayerEvent.Metadata(holder.metadata, holder.type))
    }

    private fun onPlaylistTransition(e: PlayerEvent.PlaylistTransition) {
        // Both sides of the transition must be InternalSource, otherwise these casts throw
        // ClassCastException.
        val oldWindowMapper = (e.from as InternalSource).windowMapper()
        val newWindowMapper = (e.to as InternalSource).windowMapper()
        swapHolders(oldWindowMapper, newWindowMapper)
        seekPending = true
        metadataListener.clearPositions()
    }

    private fun swapHolders(
        oldWindowMapper: TimelineWindowMapper<MetadataHolder>?,
        newWindowMapper: TimelineWindowMapper<MetadataHolder>?,
    ) {
        // The listener is detached first so the outgoing mapper no longer calls
        // onMetadataEncountered after the swap.
        oldWindowMapper?.setListener(null)
        oldWindowMapper?.clear()

        newWindowMapper?.setListener(::onMetadataEncountered)
        newWindowMapper?.enable()
    }

    private fun onPlaying(event: PlayerEvent.Playing) {
        // Only the first Playing after seekPending is set resumes the mapper; later Playing events
        // leave it untouched.
        if (!seekPending) return

        resumeAtTime(event.time)
    }

    private fun onSeek(event: PlayerEvent.Seek) {
        disableCurrentHolder()
    }

    private fun onTimeShift(event: PlayerEvent.TimeShift) {
        disableCurrentHolder()
    }

    private fun onSeeked(event: PlayerEvent.Seeked) {
        // The store's current time is used rather than anything on the event, and it may be null.
        val playbackTime = store.playbackState.timeFlow().value
        resumeAtTime(playbackTime)
    }

    private fun onTimeShifted(event: PlayerEvent.TimeShifted) {
        val playbackTime = store.playbackState.timeFlow().value
        resumeAtTime(playbackTime)
    }

    private fun onPlaybackFinished(event: PlayerEvent.PlaybackFinished) {
        val currentHolder = currentHolder()
        currentHolder?.clear()
        // After playback finishes, the next Playing event resumes the cleared mapper at its start
        // time.
        seekPending = true
    }

    private fun onTimeChanged(event: PlayerEvent.TimeChanged) {
        val currentHolder = currentHolder()
        currentHolder?.let {
            // The update runs in the main scope, so dispose cancels it.
            scope.launch {
                it.updatePosition(event.time.toTimelinePosition())
            }
        }
    }

    private fun resumeAtTime(time: Double?) {
        seekPending = false
        // With a null time the mapper is only enabled and keeps its position; with 12.5 it is
        // enabled and then positioned at 12.5 converted by toTimelinePosition.
        if (time == null) {
            currentHolder()?.enable()
        } else {
            currentHolder()?.enable()
            currentHolder()?.setPosition(time.toTimelinePosition())
        }
    }

    private fun disableCurrentHolder() {
        currentHolder()?.disable()
    }

    /**
     * The mapper is looked up on each call, so after a playlist transition these helpers act on
     * the new source; the result is null when no source is current.
     */
    private fun currentHolder() = sourceProvider.currentSource()?.windowMapper()
}
