/*
 * Keeps the audio track in sync in both directions between the store and a cast receiver.
 * Player-state messages from the receiver update the audio track of the current source, and
 * changes to that source's remoteSelectedAudioTrack are sent to the receiver.
 */
package com.bitmovin.player.core.audio

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.cast.CastMessagingService
import com.bitmovin.player.core.store.SourceAction
import com.bitmovin.player.core.store.PlayerStore
import com.bitmovin.player.core.store.SourceStore2
import com.bitmovin.player.event.PrivateCastEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal class RemoteSelectedAudioTrackProcessor(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val castMessagingService: CastMessagingService
) : Disposable {

    private val scope = scopeProvider.createMainScope()

    private var remoteJob: Job? = null
    /**
     * Last track reported by the receiver; both directions compare against it, so a reported track
     * is neither dispatched again nor sent back.
     */
    private var selectedTrack: AudioTrack? = null

    private val playerStateListener: (event: PrivateCastEvent.PlayerState) -> Unit = {
        val activeTrack = it.playerState.audio
        if (activeTrack != selectedTrack) {
            selectedTrack = activeTrack
            // The action targets whichever source is current when the message arrives.
            store.dispatch(SourceAction.SetAudioTrack(
                store.playbackState.sourceId.value,
                activeTrack
            ))
        }
    }

    init {
        castMessagingService.addListener(PrivateCastEvent.PlayerState::class, playerStateListener)
        scope.launch {
            continuouslySelectActiveAudioTrackOnRemoteDevice()
        }
    }

    private suspend fun continuouslySelectActiveAudioTrackOnRemoteDevice() {
        store.playbackState.sourceId.asFlow().collect { sourceId ->
            remoteJob?.cancel()
            remoteJob = scope.launch {
                store.getStore(SourceStore2::class, sourceId).remoteSelectedAudioTrack.asFlow().collect { track ->
                    if (track != selectedTrack) {
                        castMessagingService.setAudio(track?.id)
                    }
                }
            }
        }
    }

    override fun dispose() {
        castMessagingService.removeListener(playerStateListener)
        scope.cancel()
    }
}
