package com.bitmovin.player.core.mediasource

import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.buffer.BufferUpdateService
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.exoplayer.findWindow
import com.bitmovin.player.core.exoplayer.requireWindow
import com.bitmovin.player.core.playback.SourceListener
import com.bitmovin.player.core.store.SourceAction
import com.bitmovin.player.core.store.SourceStore3
import com.bitmovin.player.core.track.MediaTrackTranslator
import com.bitmovin.player.core.track.TimelineWindowMapper
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Aggregates state events from a single media source and forwards them to the source state listener and the store.
 * This class is intended to be used as a listener for one single [MediaSource].
 *
 */
internal class MediaSourceStateAggregator(
    private val sourceId: String,
    scopeProvider: ScopeProvider,
    private val store: SourceStore3,
    private val exoPlayer: ExoPlayerWrapper,
    private val sourceStateListener: SourceListener,
    private val mediaTrackTranslator: MediaTrackTranslator,
    private val bufferUpdateService: BufferUpdateService,
    private val trackSelectionTranslator: TimelineWindowMapper
) : MediaSourceListener {

    override fun onPeriodContinueLoadRequested() {
        scope.launch {
            // Handled by the buffer update service.
            bufferUpdateService.updateBuffer()
        }
    }

    // Main scope on which the listener callbacks are dispatched.
    private val scope = scopeProvider.createMainScope("MediaSourceStateAggregator")

    // Flag indicating when the source is ready. This is used to fire the onPrepared callback only once.
    private var windowReady = false

    // Flag indicating when the source is released. This is used to skip handling of incoming
    // track info updates if the source is no more active.
    private var released = false

    // Flag to make sure that the LoadEvent is not sent multiple times for the same source.
    private var loadEventSent = false

    // Subtitle formats to be added to the track groups of prepared periods.
    private var subtitleFormats: List<Format> = listOf()

    private val listener: Player.Listener = object : Player.Listener {
        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            // Once a non-placeholder window has been seen, or the source is released, later
            // timeline changes are ignored, so onPrepared fires at most once per aggregator.
            if (windowReady || released) {
                return
            }

            val window = timeline.findWindow(sourceId) ?: return
            // A placeholder window means the real timeline is not known yet. If the source has no
            // window in this timeline, the next change is waited for.
            windowReady = !window.isPlaceholder
            if (windowReady) {
                scope.launch {
                    sourceStateListener.onPrepared()
                }
            }
        }
    }

    init {
        // The listener lives from construction until dispose, which also cancels the scope so
        // pending launched callbacks are dropped.
        exoPlayer.addListener(listener)
    }

    override fun dispose() {
        exoPlayer.removeListener(listener)
        scope.cancel()
    }

    override fun onSourcePrepare(mediaSource: MediaSource) {
        scope.launch {
            sourceStateListener.onPrepare()
        }
    }

    override fun onSourceInfoRefreshed(mediaSource: MediaSource, timeline: Timeline) {
        // no-op
    }

    override fun onSourceReleased(mediaSource: MediaSource) {
        // Marking the load event as sent stops a Loaded action from being dispatched for a
        // released source.
        loadEventSent = true
        released = true
        windowReady = false
        scope.launch {
            sourceStateListener.onReleased()
        }
    }

    override fun onPeriodPrepared(initialPeriodUid: Any, mediaPeriod: MediaPeriod) {
        if (released) {
            return
        }

        scope.launch {
            // subtitleFormats is read when this block runs, so formats set before then are
            // included.
            val trackGroups = MediaSourceUtils.filterTrackGroups(mediaPeriod.trackGroups, subtitleFormats)
            updateTrackGroups(initialPeriodUid, trackGroups, exoPlayer.currentTimeline)
        }
    }

    private fun updateTrackGroups(
        periodUid: Any,
        trackGroups: TrackGroupArray,
        timeline: Timeline
    ) {
        val window = timeline.requireWindow(sourceId)
        // If no period of the window matches, nothing is translated and Loaded is not dispatched,
        // so a later prepared period can still trigger it.
        val combinedPeriodId = MediaSourceUtils.findMatchingPeriod(timeline, periodUid, window) ?: return
        mediaTrackTranslator.translate(combinedPeriodId, trackGroups, timeline)

        // Only the first successfully matched period dispatches Loaded.
        if (!loadEventSent) {
            loadEventSent = true

            val loadAction = SourceAction.Loaded(sourceId, combinedPeriodId.playlist)
            store.dispatch(loadAction)
        }
    }

    override fun onPeriodTracksSelected(
        periodUid: Any,
        exoTrackSelections: Array<ExoTrackSelection?>
    ) {
        scope.launch {
            // Matching uses the periods known to the store. A selection for a period not yet in
            // the store is dropped.
            val periods = store.getState().getPeriods().value.keys
            val combinedPeriodId = periods.find {
                MediaPeriodMatcher.matches(it, PeriodUidRegistry.create(periodUid))
            } ?: return@launch

            trackSelectionTranslator.translate(exoTrackSelections, combinedPeriodId)
        }
    }

    override fun setSubtitleFormats(formats: List<Format>) {
        // Only periods whose track groups are filtered after this call see the new formats.
        subtitleFormats = formats
    }

}
