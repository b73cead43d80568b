/*
 * Watches the connection state and runs one of two collectors, one for local tracks and one for
 * remote tracks, cancelling the other when it switches. Connected starts the remote collector,
 * Disconnected starts the local one, and any other state leaves the running job alone. Each
 * collector works out the new track list and calls publishTrackChanges, which diffs that list
 * against availableTracks. Only after that does the collector store the list, so the diff always
 * compares against what was published before. Every coroutine runs in one main scope, which
 * dispose cancels.
 */
package com.bitmovin.player.core.subtitle

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.event.EventEmitter3
import com.bitmovin.player.core.mediasource.MediaPeriodMatcher
import com.bitmovin.player.core.state.AdState
import com.bitmovin.player.core.store.SourceStore3
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Processes the available [SubtitleTrack]s by combining local and remote tracks.
 * Local [SubtitleTrack]s are sourced either from side-loaded [SubtitleTrack]s or the tracks embedded
 * in the content, excluding disabled ones. Remote ones are used while connected.
 * Forced [SubtitleTrack]s are not reported in the events.
 *
 * Publishes the following player events:
 * - [SourceEvent.SubtitleAdded]
 * - [SourceEvent.SubtitleRemoved]
 * - [SourceEvent.SubtitleTrackAdded]
 * - [SourceEvent.SubtitleTrackRemoved]
 * - [SourceEvent.SubtitleTracksChanged]
 */
internal class AvailableSubtitleTrackProcessor(
    scopeProvider: ScopeProvider,
    private val store: SourceStore3,
    private val eventEmitter: EventEmitter3,
) : Disposable {

    private val scope = scopeProvider.createMainScope()
    /**
     * At most one of the two jobs is meant to collect at a time, and each state switch replaces
     * its handle.
     */
    private var localTracksJob: Job? = null
    private var localTracks: List<SubtitleTrack> = listOf()
    private var remoteTracksJob: Job? = null
    private var remoteTracks: List<SubtitleTrack> = listOf()

    private inner class ConnectionStateCollector : FlowCollector<AdState> {
        override suspend fun emit(value: AdState) {
            when (value) {
                AdState.Connected -> {
                    localTracksJob?.cancel()
                    remoteTracksJob = scope.launch { continuouslyProcessRemoteSubtitleTracks() }
                }
                AdState.Disconnected -> {
                    remoteTracksJob?.cancel()
                    localTracksJob = scope.launch { continuouslyProcessLocalSubtitleTracks() }
                }
                else -> { }
            }
        }
    }

    init {
        scope.launch {
            store.playerState().connectionState().stateFlow()
                .collect(ConnectionStateCollector())
        }
    }

    /**
     * After any collector has stored a result, one of these lists is empty, because each collector
     * clears the other's list.
     */
    private val availableTracks
        get() = localTracks + remoteTracks

    override fun dispose() {
        scope.cancel()
    }

    private fun publishTrackChanges(newTracks: List<SubtitleTrack>) {
        // Forced tracks are dropped from both sides, so adding or removing only forced tracks
        // never produces an event.
        val legacyAvailableTracks = availableTracks.filterNot { it.isForced }
        val legacyNewTracks = newTracks.filterNot { it.isForced }

        // List minus removes every element equal to one in the other list. For example, old [A, B]
        // and new [B, C] give removed [A] and added [C]. The events then run TrackRemoved(A),
        // Removed(A), TrackAdded(C), Added(C), and finally TracksChanged([A, B], [B, C]).
        val removedTracks = legacyAvailableTracks - legacyNewTracks
        val addedTracks = legacyNewTracks - legacyAvailableTracks

        removedTracks.forEach {
            eventEmitter.emit(SourceEvent.SubtitleTrackRemoved(it))
        }

        removedTracks.forEach {
            eventEmitter.emit(SourceEvent.SubtitleRemoved(it))
        }

        addedTracks.forEach {
            eventEmitter.emit(SourceEvent.SubtitleTrackAdded(it))
        }

        addedTracks.forEach {
            eventEmitter.emit(SourceEvent.SubtitleAdded(it))
        }

        // An unchanged non-forced list emits nothing, although the stored lists are still replaced
        // afterwards.
        if (removedTracks.isNotEmpty() || addedTracks.isNotEmpty()) {
            eventEmitter.emit(SourceEvent.SubtitleTracksChanged(legacyAvailableTracks, legacyNewTracks))
        }
    }

    private suspend fun continuouslyProcessLocalSubtitleTracks() {
        // combine re-runs the block whenever any of the four flows emits, once each of them has
        // emitted at least once.
        combine(
            store.sourceState().periodId().stateFlow(),
            store.sourceState().sideLoadedSubtitleTracks().stateFlow(),
            store.sourceState().demuxedSubtitleTracksByPeriod().stateFlow(),
            store.sourceState().disabledEmbeddedSubtitleTracks().stateFlow(),
        ) { periodId, sideLoadedTracks, embeddedTracksByPeriod, disabledTracks ->
            val embeddedTracks = embeddedTracksByPeriod.keys
                .firstOrNull { MediaPeriodMatcher.matches(it, periodId) }
                ?.let { embeddedTracksByPeriod[it] }.orEmpty()

            (sideLoadedTracks + embeddedTracks) - disabledTracks
        }.collect { newTracks ->
            publishTrackChanges(newTracks)

            // Stored only after publishing so the next diff compares against this result, and
            // remote tracks are cleared because local tracks now stand alone.
            localTracks = newTracks
            remoteTracks = listOf()
        }
    }

    private suspend fun continuouslyProcessRemoteSubtitleTracks() {
        store.sourceState().remoteSubtitleTracks().stateFlow().collect { newTracks ->
            publishTrackChanges(newTracks)

            // Local tracks are cleared so that availableTracks holds only the remote list.
            localTracks = listOf()
            remoteTracks = newTracks
        }
    }
}
