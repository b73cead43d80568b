/*
 * Moves playback to a start position, at most once, after the active source's timing window is
 * known. One coroutine waits for Play or Playing to handle live windows. Another follows the
 * active source id and restarts a window-information watcher for each source. Both paths end in
 * applyStartOffset, which sets the shared offsetApplied flag so that only the first qualifying
 * call seeks. A configured source start offset takes priority; otherwise a PlaybackTimeState
 * window gets a time-shift seek derived from its position.
 */
package com.bitmovin.player.core.playback

import com.bitmovin.player.api.source.TimelineReferencePoint
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.mediaitem.toSeconds
import com.bitmovin.player.core.playback2.PlaybackState
import com.bitmovin.player.core.playback2.PlayheadJump
import com.bitmovin.player.core.store.PlayerStore
import com.bitmovin.player.core.store.SourceStore2
import com.bitmovin.player.core.store.collectActiveSourceId
import com.bitmovin.player.core.time.LiveEdgeProvider
import com.bitmovin.player.core.time.PlaybackTimeState
import com.bitmovin.player.core.time.SeekService
import com.bitmovin.player.core.time.WindowInformation
import com.bitmovin.player.core.time.isLiveWindow
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class LocalStartOffsetService(
    private val store: PlayerStore,
    private val sourceProvider: SourceProvider,
    scopeProvider: ScopeProvider,
    private val timeShiftService: TimeShiftService,
    private val seekService: SeekService,
    private val liveEdgeProvider: LiveEdgeProvider,
) : Disposable {

    private val scope = scopeProvider.createMainScope("LocalStartOffsetService")
    /**
     * Set by applyStartOffset and never cleared in this class, so each instance tries the offset
     * at most once.
     */
    private var offsetApplied: Boolean = false

    private val currentPlaybackState: PlaybackState
        get() = store.playbackState.state.value

    init {
        // Live windows are held back until playback starts, and this collector applies them once
        // the state reaches Play or Playing.
        scope.launch {
            store.playbackState.state.asFlow()
                .filter { state ->
                    state == PlaybackState.Play || state == PlaybackState.Playing
                }
                .filter { !offsetApplied }
                .collect {
                    onPlaybackStateChanged()
                }
        }

        scope.launch {
            handleActiveSourceChanges()
        }
    }

    private fun onPlaybackStateChanged() {
        val activeSourceId = store.playbackState.activeSourceId.value
        val windowInformation = store.getStore(SourceStore2::class, activeSourceId).windowInformation.value
        // Only live windows are handled here, because observeWindowInformation applies non-live
        // windows as soon as they arrive.
        if (windowInformation != null && windowInformation.isLiveWindow) {
            // Passing false gets past the early return that applyStartOffset uses to hold back
            // live windows.
            applyStartOffset(activeSourceId, windowInformation, false)
        }
    }

    override fun dispose() {
        scope.cancel()
    }

    private suspend fun handleActiveSourceChanges() {
        var windowObserveJob: Job? = null

        store.playbackState.collectActiveSourceId { activeSourceId ->
            windowObserveJob?.cancel()
            // The previous job is cancelled first, so only the newest active source's window is
            // observed.
            windowObserveJob = scope.launch {
                observeWindowInformation(activeSourceId)
            }
        }
    }

    private suspend fun observeWindowInformation(sourceId: String) {
        // Returns before collecting anything once the offset is already applied, for example when
        // a later source becomes active.
        if (offsetApplied) {
            return
        }

        store
            .getStore(SourceStore2::class, sourceId)
            .collectWindowInformation { windowInformation ->
                if (offsetApplied) {
                    return@collectWindowInformation
                }
                // In Initial or Paused, playback has not started, so applyStartOffset holds back
                // live windows; in any other state they apply at once.
                val shouldApply =
                    currentPlaybackState == PlaybackState.Initial || currentPlaybackState == PlaybackState.Paused
                applyStartOffset(sourceId, windowInformation, shouldApply)
            }
    }

    private fun applyStartOffset(
        sourceId: String,
        windowInformation: WindowInformation,
        immediately: Boolean,
    ) {
        // Returning early here leaves offsetApplied false, so the Play/Playing collector can later
        // call again with immediately set to false.
        if (immediately && windowInformation.isLiveWindow) {
            return
        }
        // The flag is set before the checks below, so a pending playhead jump or a start-offset
        // seek that returns false still counts as applied.
        offsetApplied = true
        // An already pending playhead jump is left to run and is not overridden by a start seek.
        if (store.playbackState.playheadJump.value != PlayheadJump.None) {
            return
        }
        if (tryApplySourceStartOffset(sourceId, windowInformation)) {
            return
        }
        if (windowInformation is PlaybackTimeState) {
            // For example, a position of 130 s and a startTime of 100 s give 30 s; a position
            // before startTime is clamped to 0.
            val livePosition = (windowInformation.position - windowInformation.startTime).toSeconds()
            timeShiftService.seek(livePosition.coerceAtLeast(0.0), instant = false)
        }
    }

    private fun tryApplySourceStartOffset(
        sourceId: String,
        windowInformation: WindowInformation,
    ): Boolean {
        val source = sourceProvider.getSourceOrNull(sourceId) ?: return false
        val options = source.config.options
        val startOffset = options.startOffset ?: return false
        // With no configured reference point, live windows count from End and all other windows
        // count from Start.
        val startOffsetPoint = options.startOffsetTimelineReference ?: if (windowInformation.isLiveWindow) {
            TimelineReferencePoint.End
        } else {
            TimelineReferencePoint.Start
        }

        if (windowInformation.isLiveWindow) {
            // Live sources always report success here, so the PlaybackTimeState fallback in
            // applyStartOffset is skipped.
            seekTimeShiftOffset(startOffset, startOffsetPoint)
            return true
        }

        return seekToSourceOffset(source, windowInformation, startOffset, startOffsetPoint)
    }

    private fun seekToSourceOffset(
        source: CastSource,
        windowInformation: WindowInformation,
        offset: Double,
        point: TimelineReferencePoint,
    ): Boolean {
        when (point) {
            TimelineReferencePoint.Start -> {
                // A non-positive offset from Start returns false, so applyStartOffset falls back
                // to its own position-based seek.
                if (offset <= 0) {
                    return false
                }
                // For example, with a duration of 120 s, an offset of 30 seeks to 30 and an offset
                // of 200 is clamped to 120.
                seekService.seek(source, offset.coerceIn(0.0, windowInformation.duration.toSeconds()), false)
            }
            // For example, with a duration of 120 s, an offset of -10 seeks to 110 and an offset
            // of 5 gives 125, which is clamped to 120.
            TimelineReferencePoint.End -> {
                // The offset counts back from the duration, and the result is kept within the window.
                seekService.seek(
                    source,
                    (windowInformation.duration.toSeconds() + offset)
                        .coerceIn(0.0, windowInformation.duration.toSeconds()),
                    false,
                )
            }
        }
        return true
    }

    private fun seekTimeShiftOffset(
        offset: Double,
        point: TimelineReferencePoint,
    ) {
        when (point) {
            TimelineReferencePoint.Start -> {
                // For example, with a maxTimeShift of -60, an offset of 20 gives -40 and an offset
                // of 80 gives 20, which is clamped to 0; negative offsets count as 0.
                timeShiftService.seek(
                    offset = (offset.coerceAtLeast(0.0) + liveEdgeProvider.maxTimeShift).coerceAtMost(0.0),
                    false,
                )
            }
            TimelineReferencePoint.End -> {
                // Positive offsets are clamped to 0.
                timeShiftService.seek(offset.coerceAtMost(0.0), false)
            }
        }
    }
}
