package com.bitmovin.player.core.exoplayer

import com.bitmovin.player.core.mediaitem.toMillis
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaPeriodId
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.hls.HlsManifest

/**
 * Gets the window for the given index into the timeline or null if the index is outside the timeline.
 */
internal fun Timeline.getWindowOrNull(index: Int) = if (index >= 0 && index < windowCount) {
    getWindow(index)
} else {
    null
}

/**
 * Fills a fresh Window on each call, so a window returned by getWindowOrNull is not overwritten by
 * later lookups.
 */
private fun Timeline.getWindow(index: Int) = Timeline.Window().also { getWindow(index, it) }

/**
 * Finds the window in the timeline corresponding to a given source ID or throws if the window was not found.
 * For the sake of convenience it returns the window itself.
 * @throws NoSuchElementException In case no window with the given source ID was found.
 */
internal fun Timeline.requireWindow(sourceId: String) = findWindow(sourceId)
    ?: throw NoSuchElementException("No ExoPlayer window found for source with ID $sourceId")

/**
 * Finds the window in the timeline corresponding to a given source ID.
 */
internal fun Timeline.findWindow(source: String) = findWindowWithSourceId(source)?.second

/**
 * Finds the index of the window in the timeline corresponding to a given source ID.
 */
internal fun Timeline.findWindowIndex(source: String) = findWindowWithSourceId(source)?.first

/**
 * A single Window is refilled for every index; the returned one is the last filled, which is the
 * match because the loop returns at once.
 */
private fun Timeline.findWindowWithSourceId(sourceId: String): Pair<Int, Timeline.Window>? {
    val tmpWindow = Timeline.Window()

    for (windowIndex in 0 until windowCount) {
        getWindow(windowIndex, tmpWindow)
        val mediaItem = tmpWindow.mediaItem
        // getSourceId throws if any earlier window's item has no String tag, so the search stops
        // there instead of skipping that window.
        if (mediaItem.getSourceId() == sourceId) {
            return windowIndex to tmpWindow
        }
    }

    return null
}

/**
 * Gets the [DashManifest] of the window corresponding to the given source ID.
 * Returns null if there is no window with such source id, or if the window's manifest is not a [DashManifest].
 */
internal fun Timeline.getDashManifest(sourceId: String) = findWindow(sourceId)?.manifest as? DashManifest

/**
 * Gets the [HlsManifest] of the window corresponding to the given source ID.
 * @throws NoSuchElementException in case there is no window corresponding to the given source ID.
 * @return Returns the window's [HlsManifest] or null if it is not a [HlsManifest].
 */
internal fun Timeline.getHlsManifest(sourceId: String) = requireWindow(sourceId).manifest as? HlsManifest

/**
 * Gets the source ID for the given [MediaPeriodId].
 */
internal fun Timeline.getSourceIdForPeriod(mediaPeriodId: MediaPeriodId): String? {
    val ws = getPeriodByUid(mediaPeriodId.periodUid, Timeline.Period()).windowIndex
    // An index outside the timeline gives null, but a window whose item lacks a source ID still
    // throws.
    return getWindowOrNull(ws)?.mediaItem?.getSourceId()
}

/**
 * Gets the index of the period on the timeline at a certain global position in a window.
 * The index is relative to the [sourceId]'s period indices; thus, if the source has two
 * periods, the returned value will be either 0, 1, or null if the position has fallen outside
 * any of the two matched periods.
 * @param position The position in seconds.
 * @param sourceId The source ID of the window to be searched.
 * @return The index of the period in the window as a subset of the whole timeline that contains
 * the given position, or null if the position is outside the window or the window is a placeholder.
 */
internal fun Timeline.getPeriodIndexAtPosition(position: Double, sourceId: String): Int? {
    val window = requireWindow(sourceId)
    // A placeholder window has no real periods to search, so none can match.
    if (window.isPlaceholder) return null
    // An unset start time counts as 0. With a start of 10000 ms, 12.5 s is checked as 2500 ms.
    val windowOffsetMs = window.windowStartTimeMs.takeUnless { it == C.TIME_UNSET } ?: 0L
    val reusablePeriod = Timeline.Period()
    // withIndex counts from the window's first period: if firstPeriodIndex is 3, a match at global
    // index 4 yields 1.
    val periodIndexInKnownSource = (window.firstPeriodIndex..window.lastPeriodIndex).withIndex().find { (_, globalIndex) ->
        val positionMs = position.toMillis() - windowOffsetMs
        val period = getPeriod(globalIndex, reusablePeriod)
        // Both period bounds are inclusive, so a position on a boundary matches the earlier
        // period.
        isPositionInPeriod(period, positionMs)
    }?.index

    return periodIndexInKnownSource
}

// Assumes that positionMs already accounts for any window-period offset
private fun isPositionInPeriod(period: Timeline.Period, positionMs: Long) =
    period.positionInWindowMs <= positionMs &&
        (
            period.durationMs == C.TIME_UNSET ||
                period.positionInWindowMs + period.durationMs >= positionMs
            )
