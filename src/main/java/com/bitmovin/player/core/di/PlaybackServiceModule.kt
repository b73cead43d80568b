/*
 * Returns the CastPlayer as the PlaybackService only after binding the TimeService to it, so
 * callers get an already bound player.
 */
package com.bitmovin.player.core.di

import com.bitmovin.player.core.playback.CastPlayer
import com.bitmovin.player.core.playback.PlaybackService
import com.bitmovin.player.core.time.TimeService

abstract class PlaybackServiceModule {
    companion object {
        fun providePlaybackService(playbackService: CastPlayer, timeService: TimeService): PlaybackService {
            timeService.bind(playbackService)
            return playbackService
        }
    }
}
