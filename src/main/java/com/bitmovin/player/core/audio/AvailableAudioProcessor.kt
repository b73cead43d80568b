/*
 * Watches the connection state and, depending on it, runs one of two collectors that turn store
 * audio state into SourceEvent add, remove and changed events. While connected, the store's track
 * list and selected track are diffed with empty quality lists. While disconnected, the qualities
 * of the period matching the selected period are diffed. Both collectors call emitTrackChanges
 * before overwriting audioTracks, trackQualities and selectedQualities, so each diff compares
 * against the previous emission. dispose cancels the scope, and with it every job launched in it.
 */
package com.bitmovin.player.core.audio

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.connection.AdState
import com.bitmovin.player.core.event.EventEmitter3
import com.bitmovin.player.core.mediasource.isPrimaryPeriod
import com.bitmovin.player.core.store.SourceStore3
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Processes audio track changes and forwards events.
 *
 * While connected, the audio tracks and the selected audio track of the store are processed.
 * While disconnected, the audio qualities and the selected audio of the matching period are processed.
 */
class AvailableAudioProcessor(
    scopeProvider: ScopeProvider,
    private val store: SourceStore3,
    private val eventEmitter: EventEmitter3,
) : Disposable {
    private val scope = scopeProvider.createMainScope()

    // Accumulated state used to emit discrete removed/added diff events.
    private var audioTracks: List<AudioTrack> = listOf()
    /**
     * Filled only by the disconnected collector; the connected collector keeps its tracks in
     * audioTracks and empties this map.
     */
    private var trackQualities: Map<AudioTrack, List<AudioQuality>> = mapOf()
    /**
     * Qualities of the selected track as last emitted, used as the old side of the quality diff.
     */
    private var selectedQualities: List<AudioQuality> = listOf()

    /**
     * Kept so that a switch of connection state can cancel the collector of the other mode.
     */
    private var connectedJob: Job? = null
    private var disconnectedJob: Job? = null

    init {
        // Collects for the lifetime of the scope; each connection state is handed to
        // onConnectionChanged.
        scope.launch {
            store.playerState.connectionState.stateFlow.collect(ConnectionStateCollector())
        }
    }

    override fun dispose() {
        scope.cancel()
    }

    private suspend fun continuouslyProcessRemoteAudioTracks() {
        store.sourceState.availableAudioTracks.stateFlow.combine(
            store.sourceState.selectedAudioTrack.stateFlow,
            transform = { audioTracks, selectedAudioTrack ->
                audioTracks to selectedAudioTrack
            },
        ).collect { (audioTracks, selectedAudioTrack) ->
            val trackQualities = audioTracks.associateWith { track -> emptyList<AudioQuality>() }
            // Runs before the fields are overwritten, because the diff reads the previous state
            // from them.
            emitTrackChanges(trackQualities, selectedAudioTrack)
            this.trackQualities = mapOf()

            this.audioTracks = audioTracks
            // Remote tracks carry no qualities, so the diff just emitted used an empty list and
            // reported any earlier qualities as removed.
            this.selectedQualities = listOf()
        }
    }

    private suspend fun continuouslyProcessLocalAudio() {
        // Takes the first quality map key that is the primary period of the selected period. If
        // none matches, both lookups find nothing, so every known track is reported removed.
        combine(
            store.sourceState.selectedPeriodId.stateFlow,
            store.sourceState.availableAudioQualities.stateFlow,
            store.sourceState.selectedAudio.stateFlow,
            transform = { selectedMediaPeriodId, audioQualities, selectedAudioQualities ->
                val combinedId = audioQualities.keys.firstOrNull { mediaPeriodId ->
                    mediaPeriodId.isPrimaryPeriod(selectedMediaPeriodId)
                }

                val combinedQualities = audioQualities[combinedId].orEmpty()
                val selectedCombinedQuality = selectedAudioQualities[combinedId]

                combinedQualities to selectedCombinedQuality
            },
        ).collect { (trackQualities, selectedAudioQuality) ->
            emitTrackChanges(trackQualities, selectedAudioQuality?.track)

            this.trackQualities = trackQualities
            this.audioTracks = listOf()
            // Matches the list emitQualityChanges just diffed, or empty when nothing is selected.
            this.selectedQualities = selectedAudioQuality?.track?.let { selectedTrack ->
                trackQualities[selectedTrack]
            }.orEmpty()
        }
    }

    /**
     * Compares track key sets by AudioTrack equality. Example: old {A, B} and new {B, C} emit
     * AudioTrackRemoved and AudioRemoved for A, AudioTrackAdded and AudioAdded for C, then one
     * AudioTracksChanged from [A, B] to [B, C].
     */
    private fun emitTrackChanges(
        newTrackQualities: Map<AudioTrack, List<AudioQuality>>,
        selectedAudioTrack: AudioTrack?,
    ) {
        val oldTrackQualities = buildTrackQualityMap()
        val removedTracks = oldTrackQualities.keys - newTrackQualities.keys
        val addedTracks = newTrackQualities.keys - oldTrackQualities.keys

        // All events of one pass share this playhead time.
        val time = store.playbackState.playheadPosition.value

        // Start by removing old and adding new tracks
        removedTracks.forEach { eventEmitter.emit(SourceEvent.AudioTrackRemoved(it)); eventEmitter.emit(SourceEvent.AudioRemoved(it, time)) }
        addedTracks.forEach { eventEmitter.emit(SourceEvent.AudioTrackAdded(it)); eventEmitter.emit(SourceEvent.AudioAdded(it, time)) }

        if (removedTracks.isNotEmpty() || addedTracks.isNotEmpty()) {
            val allOldTracks = oldTrackQualities.keys.toList()
            val allNewTracks = newTrackQualities.keys.toList()
            eventEmitter.emit(SourceEvent.AudioTracksChanged(allOldTracks, allNewTracks))
        }

        // Check quality changes for the selected track
        val qualitiesForSelectedAudioTrack = selectedAudioTrack?.let { newTrackQualities[it] } ?: listOf()
        emitQualityChanges(qualitiesForSelectedAudioTrack)
    }

    /**
     * Diffs lists by contains and keeps their order. Example: old [q1, q2] and new [q2, q3] emit
     * removed q1, added q3, then one changed event. It leaves selectedQualities unchanged; callers
     * update it afterwards.
     */
    private fun emitQualityChanges(selectedTrackQualities: List<AudioQuality>) {
        val removedQualities = selectedQualities.filter { !selectedTrackQualities.contains(it) }
        val addedQualities = selectedTrackQualities.filter { !selectedQualities.contains(it) }

        removedQualities.forEach { eventEmitter.emit(SourceEvent.AudioQualityRemoved(it)) }
        addedQualities.forEach { eventEmitter.emit(SourceEvent.AudioQualityAdded(it)) }

        if (removedQualities.isNotEmpty() || addedQualities.isNotEmpty()) {
            eventEmitter.emit(SourceEvent.AudioQualitiesChanged(selectedQualities, selectedTrackQualities))
        }
    }

    private fun buildTrackQualityMap(): Map<AudioTrack, List<AudioQuality>> {
        // With +, the right map wins, so a track present in both gets an empty list. Each
        // collector clears the other field, so after any emission only one of them has entries.
        val currentTrackQualities = audioTracks.associateWith { track -> listOf<AudioQuality>() }
        return trackQualities + currentTrackQualities
    }

    // Switches between remote and local audio processing.
    private fun onConnectionChanged(adState: AdState) {
        // States other than Connected and Disconnected leave both jobs as they are.
        if (adState == AdState.Connected) {
            disconnectedJob?.cancel()
            connectedJob = scope.launch { continuouslyProcessRemoteAudioTracks() }
        } else if (adState == AdState.Disconnected) {
            connectedJob?.cancel()
            disconnectedJob = scope.launch { continuouslyProcessLocalAudio() }
        }
    }

    /**
     * Adapts onConnectionChanged to the FlowCollector interface.
     */
    private inner class ConnectionStateCollector : FlowCollector<AdState> {
        override suspend fun emit(value: AdState) {
            onConnectionChanged(value)
        }
    }
}
