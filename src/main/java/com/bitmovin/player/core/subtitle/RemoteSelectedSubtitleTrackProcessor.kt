/*
 * Keeps the subtitle selection in step between the player store and a cast receiver, in both
 * directions. Player-state messages from the receiver become SetSubtitle actions for the active
 * source. A coroutine follows the active source and sends its remote-selected track to the
 * receiver. Both paths share currentSubtitleTrack so that a track taken from the receiver is not
 * sent back to it. Disposing unsubscribes the listener and cancels the scope, which stops both
 * paths.
 */
package com.bitmovin.player.core.subtitle

import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.cast.CastMessagingService
import com.bitmovin.player.core.store.PlayerStore
import com.bitmovin.player.core.store.SourceAction
import com.bitmovin.player.core.store.SourceStore
import com.bitmovin.player.event.PrivateCastEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 *
 * Apply the subtitle selection on remote devices for casting.
 *
 * @param scopeProvider the scope where coroutines will be started.
 * @param store the [PlayerStore] associated with a [SourceStore].
 * @param castMessagingService the messaging service used to communicate between the local and remote devices.
 */
internal class RemoteSelectedSubtitleTrackProcessor(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val castMessagingService: CastMessagingService
) : Disposable {

    /**
     * Holds the last track reported by the receiver. Null means no subtitle, and the receiver's
     * disabled track is also stored as null.
     */
    private var currentSubtitleTrack: SubtitleTrack? = null
    private var remoteSubtitleJob: Job? = null

    private val scope = scopeProvider.createMainScope()
    private val stateListener: (PrivateCastEvent.PlayerState) -> Unit

    init {
        stateListener = { event ->
            val playerState = event.playerState
            // The disabled track reported by the remote device counts as no subtitle
            val newSubtitleTrack = playerState.subtitle?.takeIf { it != AnalyticsFactory.disabledSubtitleTrack }

            if (newSubtitleTrack != currentSubtitleTrack) {
                // Set before dispatching so that a store update reaching the collector below
                // compares equal and is not echoed back to the receiver.
                currentSubtitleTrack = newSubtitleTrack
                store.dispatch(
                    SourceAction.SetSubtitle(
                        store.playbackState.activeSourceId().value,
                        newSubtitleTrack
                    )
                )
            }
        }

        castMessagingService.subscribe(
            PrivateCastEvent.PlayerState::class,
            stateListener
        )

        scope.launch {
            continuouslySelectActiveSubtitleOnRemoteDevice()
        }
    }

    override fun dispose() {
        // The listener is kept in a field so the same instance can be removed here.
        castMessagingService.unsubscribe(stateListener)
        scope.cancel()
    }

    private suspend fun continuouslySelectActiveSubtitleOnRemoteDevice() {
        store.playbackState.activeSourceId().asFlow().collect { sourceId ->
            remoteSubtitleJob?.cancel()
            // Cancelling the previous job first means only the newest active source's track flow
            // is sent to the receiver.
            remoteSubtitleJob = scope.launch {
                val sourceStore: SourceStore = store.getSourceStore(SourceStore::class, sourceId)
                sourceStore.remoteSelectedSubtitleTrack.asFlow().collect {
                    if (it != currentSubtitleTrack) {
                        // A null track sends a null id.
                        castMessagingService.setSubtitle(it?.id)
                    }
                }
            }
        }
    }
}
