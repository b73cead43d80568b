/*
 * Keeps the list of cues on screen in step with ExoPlayer's cue groups and emits a CueExit or
 * CueEnter player event for each change. The listener added at construction passes every new cue
 * group to handleCues. handleCues first exits all active cues, then enters each new cue, converted
 * with the current playback time. After dispose the listener is removed and late callbacks are
 * ignored.
 */
package com.bitmovin.player.core.subtitle

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.media.subtitle.Cue
import com.bitmovin.player.api.media.subtitle.SubtitleTrackController
import com.bitmovin.player.core.event.EventEmitter2
import com.bitmovin.player.core.exoplayer.CueGroupListener
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.store.PlayerStore
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.text.Cue as ExoCue

internal class ActiveCueTracker(
    private val store: PlayerStore,
    private val eventEmitter: EventEmitter2,
    private val exoPlayer: ExoPlayerWrapper,
) : CueTracker, SubtitleTrackController {
    private val activeCues: MutableList<Cue> = mutableListOf()

    private var disposed = false

    private val cueListener = object : CueGroupListener {
        override fun onCues(cues: CueGroup) {
            handleCues(cues.cues)
        }
    }

    init {
        exoPlayer.addListener(cueListener)
    }

    private fun exitAllCues() {
        // Always takes index 0 because cueExit removes that cue from the list, so the loop ends
        // once the list is empty.
        while (activeCues.size > 0) {
            cueExit(activeCues[0])
        }
    }

    override fun cueEnter(cue: Cue) {
        activeCues.add(cue)
        eventEmitter.emit(PlayerEvent.CueEnter(cue))
    }

    override fun cueExit(cue: Cue) {
        activeCues.remove(cue)
        eventEmitter.emit(PlayerEvent.CueExit(cue))
    }

    override fun dispose() {
        exoPlayer.removeListener(cueListener)
        disposed = true
    }

    private fun handleCues(cues: List<ExoCue>?) {
        // Callbacks that arrive after dispose emit no events.
        if (disposed) {
            return
        }

        // Each group replaces the whole set, so every earlier cue exits before any new one enters,
        // even when cues is null.
        exitAllCues()

        if (cues == null) {
            return
        }

        // Every cue in one group gets the same playback time.
        val time = store.playbackState.time().value
        cues.map { it.toApiCue(time) }.forEach { cueEnter(it) }
    }
}
