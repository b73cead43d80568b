/*
 * Listeners turn the subtitle and audio track arrays sent by the receiver into store actions. Each
 * one copies the array into a list and tags it with the playback state's source id. That id is
 * read when the message arrives, not when the listener is created. The listeners are held in
 * fields so dispose can pass the same instances to off.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.core.store.PlayerStore
import com.bitmovin.player.core.store.SourceAction
import com.bitmovin.player.event.PrivateCastEvent

// Subscribe to and dispatch cast store actions off private receiver cast events messages.
internal class CastTracksMessenger(
    private val store: PlayerStore,
    private val castMessagingService: CastMessagingService,
) : Disposable {

    private val subtitleTracksListener: (PrivateCastEvent.GetAvailableSubtitles) -> Unit = {
        store.dispatch(
            SourceAction.AvailableSubtitleTracks(
                store.playbackState.sourceId.value,
                it.subtitleTracks.toList(),
            ),
        )
    }

    private val audioTracksListener: (PrivateCastEvent.GetAvailableAudio) -> Unit = {
        store.dispatch(
            SourceAction.AvailableAudioTracks(
                store.playbackState.sourceId.value,
                it.audioTracks.toList(),
            ),
        )
    }

    init {
        // Subscribing in the constructor means messages are dispatched as soon as the object
        // exists, until dispose is called.
        castMessagingService.on(PrivateCastEvent.GetAvailableSubtitles::class, subtitleTracksListener)
        castMessagingService.on(PrivateCastEvent.GetAvailableAudio::class, audioTracksListener)
    }

    override fun dispose() {
        castMessagingService.off(audioTracksListener)
        castMessagingService.off(subtitleTracksListener)
    }
}
