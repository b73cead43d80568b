/*
 * Holds the cast source the player treats as current and reports every change to the playlist
 * transitioning service as an old-to-new pair. Both setCurrentSource and a CastStopped event go
 * through this, the latter always transitioning to null. dispose removes the stop listener.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.event.EventEmitter2
import com.bitmovin.player.core.playback.CastSource
import com.bitmovin.player.core.playlist.PlaylistTransitioningService

internal class CastStopHandler(
    private val eventEmitter: EventEmitter2,
    private val playlistTransitioningService: PlaylistTransitioningService,
) : CastSourcesManager {

    private var castSource: CastSource? = null

    init {
        eventEmitter.on(PlayerEvent.CastStopped::class, ::onCastStopped)
    }

    override fun setCurrentSource(source: CastSource?) {
        val oldSource = castSource
        castSource = source

        // There is no equality check, so setting the same source again still reports a transition.
        playlistTransitioningService.transition(oldSource, source)
    }

    override fun dispose() {
        eventEmitter.off(::onCastStopped)
    }

    // Clears the current source and transitions away from it when casting stops.
    private fun onCastStopped(event: PlayerEvent.CastStopped) {
        val sourceToTransition = castSource
        // Clearing first means a later setCurrentSource reports null as the old source.
        castSource = null
        playlistTransitioningService.transition(sourceToTransition, null)
    }
}
