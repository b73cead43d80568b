/*
 * Keeps one source's window information in the store in step with ExoPlayer's timeline. The
 * listener registers itself on construction and must be removed through dispose. On each timeline
 * change it finds the window for sourceId, ignores placeholder windows, and maps the window with
 * TimelineWindowMapper. When window information was already stored, it passes that information's
 * originalStartTime and originalDuration into merge.
 */
package com.bitmovin.player.core.time

import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.exoplayer.findWindow
import com.bitmovin.player.core.store.SourceAction
import com.bitmovin.player.core.store.SourceStore2
import com.bitmovin.player.core.store.SourceStore3
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline

internal class SourceTimelineListener(
    private val sourceId: String,
    private val store: SourceStore3,
    private val exoPlayer: ExoPlayerWrapper
) : Disposable, Player.Listener {

    init {
        exoPlayer.addListener(this)
    }

    override fun dispose() {
        exoPlayer.removeListener(this)
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        val existingSourceStore = store.findSourceStore(SourceStore2::class, sourceId)
        val existingWindowInfo = existingSourceStore.windowInformation.value

        // A placeholder or missing window leaves currentWindow null, so nothing is dispatched.
        val currentWindow = timeline.findWindow(sourceId)
            ?.takeIf { !it.isPlaceholder }
        val windowInformation = currentWindow?.let(TimelineWindowMapper::map)?.let { mappedWindowInfo ->
            if (existingWindowInfo != null) {
                mappedWindowInfo.merge(existingWindowInfo.originalStartTime, existingWindowInfo.originalDuration)
            } else {
                mappedWindowInfo
            }
        }

        // Without a usable window the store keeps its previous window information.
        if (windowInformation != null) {
            store.dispatch(SourceAction.SourceTimelineChangedAction(sourceId, windowInformation))
        }
    }
}
