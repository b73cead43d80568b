/*
 * Wires event emitters together and creates a fresh ExoPlayer DASH BaseUrlExclusionList on every
 * call.
 */
package com.bitmovin.player.core.di

import com.bitmovin.player.core.event.EventEmitter
import com.bitmovin.player.core.event.PlayerEventEmitter
import com.bitmovin.player.core.event.SourceEventEmitter
import com.google.android.exoplayer2.source.dash.BaseUrlExclusionList

abstract class EventEmitterModule {
    companion object {
        fun bindEventEmitters(sourceEventEmitter: SourceEventEmitter, playerEventEmitter: PlayerEventEmitter):
                EventEmitter {
            // bind runs before the return, so callers receive a source emitter already bound to
            // the player emitter.
            sourceEventEmitter.bind(playerEventEmitter)
            return sourceEventEmitter
        }

        fun createBaseUrlExclusionList(): BaseUrlExclusionList {
            return BaseUrlExclusionList()
        }
    }
}
