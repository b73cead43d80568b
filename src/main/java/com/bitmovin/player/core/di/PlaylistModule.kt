/*
 * Builds the starting playlist state from the playlist and player configurations, with preload
 * taken from the adaptation config, and binds a time service to a playback service before
 * returning it.
 */
package com.bitmovin.player.core.di

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.core.ads.BasePlayerFactory
import com.bitmovin.player.core.playback.BasePlaybackService
import com.bitmovin.player.core.playback.PlaybackService
import com.bitmovin.player.core.store.PlaylistState
import com.bitmovin.player.core.store.ValueObservable
import com.bitmovin.player.core.time.TimeService

abstract class PlaylistModule {
    companion object {
        fun createPlaylistSource(
            playerConfig: PlayerConfig,
            playlistConfig: PlaylistConfig
        ): PlaylistState {
            val sourceConfigs = BasePlayerFactory.createSources(playlistConfig)
            // Ids keep source order for the first observable, while toSet drops repeats for the
            // second, so ids a, b, a give a three-entry list and a two-entry set.
            val sourceIdentifiers = sourceConfigs.map { it.id }
            return PlaylistState(
                ValueObservable(sourceIdentifiers),
                ValueObservable(sourceIdentifiers.toSet()),
                preload = ValueObservable(playerConfig.adaptationConfig.preload)
            )
        }

        fun bindTimeService(playbackService: BasePlaybackService, timeService: TimeService): PlaybackService {
            timeService.bind(playbackService)
            return playbackService
        }
    }
}
