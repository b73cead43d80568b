package com.bitmovin.player.core.subtitle

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.connection.AdState
import com.bitmovin.player.core.trackselection.SourceConfigProvider
import com.bitmovin.player.core.store.SourceStore3
import com.bitmovin.player.core.event.EventEmitter3
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Processes the selected subtitle tracks from different sources depending on if casting is active or not.
 *
 * When casting is active the tracks are obtained from the remote device.
 * When casting is not active the tracks are obtained from local properties and changes trigger [trackSelector].
 *
 * @param store keeps the information of the current source selected subtitle track.
 * @param eventEmitter used to send the [SourceEvent] subtitle track changed.
 * @param trackSelector notified when the locally selected subtitle track changes while casting is not active.
 * @param scopeProvider the scope where coroutines will be started.
 */
internal class SelectedSubtitleTrackProcessor(
    private val store: SourceStore3,
    private val eventEmitter: EventEmitter3,
    private val trackSelector: SourceConfigProvider,
    scopeProvider: ScopeProvider
) : Disposable {

    private var remoteSelectionJob: Job? = null
    private var localSelectionJob: Job? = null

    private var localSubtitleTrack: SubtitleTrack? = null
    private var remoteSubtitleTrack: SubtitleTrack? = null

    private val scope = scopeProvider.createMainScope()

    init {
        scope.launch {
            // Only Connected and Disconnected switch between the remote and local collectors. Any
            // other state leaves the running job in place.
            store.playerState().castConnectionState().asFlow().collect { adState ->
                if (adState == AdState.Connected) {
                    localSelectionJob?.cancel()
                    remoteSelectionJob = scope.launch {
                        continuouslyProcessRemoteSelectedSubtitleTrack()
                    }
                } else if (adState == AdState.Disconnected) {
                    remoteSelectionJob?.cancel()
                    localSelectionJob = scope.launch {
                        continuouslyProcessLocalSelectedSubtitleTrack()
                    }
                }
            }
        }
    }

    override fun dispose() {
        scope.cancel()
    }

    private suspend fun continuouslyProcessRemoteSelectedSubtitleTrack() {
        // The remote path passes tracks through unchanged. Unlike the local path, it does not map
        // forced tracks to null.
        store.sourceState().remoteSelectedSubtitleTrack.asFlow().collect { newSubtitleTrack ->
            emitSubtitleEvents(localSubtitleTrack, newSubtitleTrack)
            localSubtitleTrack = newSubtitleTrack
        }
    }

    private suspend fun continuouslyProcessLocalSelectedSubtitleTrack() {
        store.sourceState().selectedSubtitleTrack.asFlow().collect {
            // Compares against the track handled by this collector's previous emission, so
            // trackSelector is only notified when the selection actually changed.
            if (it != remoteSubtitleTrack) {
                trackSelector.onSubtitleSelectionChanged()
            }
            // Forced tracks count as no subtitle. Switching between null and a forced track
            // therefore gives from == to and emits nothing.
            val from = localSubtitleTrack?.takeUnless { subtitleTrack -> subtitleTrack.isForced }
            val to = it?.takeUnless { subtitleTrack -> subtitleTrack.isForced }

            emitSubtitleEvents(from, to)
            // Keeps the raw track, forced or not, so the next event starts from it. The remote
            // path also reads it when casting starts.
            localSubtitleTrack = it
            remoteSubtitleTrack = it
        }
    }

    private fun emitSubtitleEvents(from: SubtitleTrack?, to: SubtitleTrack?) {
        // Equal tracks, including both null, emit no events.
        if (to == from) {
            return
        }

        // Both events are always emitted together with the same from/to pair.
        eventEmitter.emit(SourceEvent.SubtitleTrackChanged(from, to))
        eventEmitter.emit(SourceEvent.SubtitleChanged(from, to))
    }
}
