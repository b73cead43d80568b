/*
 * Keeps the current playback time of a cast session by caching the time carried in each
 * player-state message from the messaging service. Seekable start and live edge always report 0.0.
 * The subscription starts at construction and ends in dispose.
 */
package com.bitmovin.player.core.time

import com.bitmovin.player.core.cast.CastMessagingService
import com.bitmovin.player.event.PrivateCastEvent

internal class CastTimeProvider(
    private val castMessagingService: CastMessagingService,
) : PlaybackTimeProvider {

    /**
     * Stays 0.0 until the first player-state message arrives.
     */
    private var currentTime: Double = 0.0

    override fun getCurrentTime(): Double = currentTime

    override fun getSeekableStart(): Double = 0.0

    override fun getLiveEdgeTime(): Double = 0.0

    init {
        castMessagingService.subscribe(
            PrivateCastEvent.PlayerState::class,
            ::onPlayerState,
        )
    }

    override fun dispose() {
        castMessagingService.unsubscribe(::onPlayerState)
    }

    private fun onPlayerState(playerState: PrivateCastEvent.PlayerState) {
        currentTime = playerState.playerState.currentTime
    }
}
