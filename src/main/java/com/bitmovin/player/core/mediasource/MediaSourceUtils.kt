package com.bitmovin.player.core.mediasource

import android.util.Pair
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray

internal object MediaSourceUtils {
    private fun searchPeriods(
        timeline: Timeline,
        periodUid: Any,
        window: Timeline.Window,
    ): CombinedPeriodId? {
        // A single-period window is combined with the given uid without checking that the two
        // match.
        return if (window.firstPeriodIndex == window.lastPeriodIndex) {
            val uid = timeline.getUidOfPeriod(window.firstPeriodIndex)

            CombinedPeriodId.create(uid, periodUid)
        } else {
            for (periodIndex in window.firstPeriodIndex..window.lastPeriodIndex) {
                val timelineUid = timeline.getUidOfPeriod(periodIndex)
                // In a multi-period window, the timeline uid is expected to be a Pair whose second
                // element is the media period uid. The first match wins, and null is returned if
                // none matches.
                if (timelineUid is Pair<*, *> && timelineUid.second == periodUid) {
                    return CombinedPeriodId.create(timelineUid, periodUid)
                }
            }
            return null
        }
    }

    /**
     * Accepts a time line window that contains a corresponding [MediaPeriod], and returns the [CombinedPeriodId] of
     * the media period that corresponds to the give period Uid of the timeline window.
     *
     * If the timeline window doesn't contain the require media item of the [periodUid], then returns null.
     * @param timeline the timeline containing the time line window.
     * @param periodUid the media period UID to look for in the timeline window.
     * @return the [CombinedPeriodId] of the media period related to the given [periodUid].
     */
    fun findMatchingPeriod(timeline: Timeline, periodUid: Any, window: Timeline.Window): CombinedPeriodId? {
        return searchPeriods(timeline, periodUid, window)
    }

    fun filterTrackGroups(trackGroups: TrackGroupArray, subtitleFormats: List<Format>) : TrackGroupArray {
        return filterTrackGroupsByFormats(trackGroups, subtitleFormats)
    }

    private fun filterTrackGroupsByFormats(trackGroups: TrackGroupArray, subtitleFormats: List<Format>): TrackGroupArray {
        // With no subtitle formats, the input array is returned unchanged.
        if (subtitleFormats.isEmpty()) {
            return trackGroups
        }

        // Every subtitle format goes into one extra group appended last. For example, 3 groups
        // plus 2 formats give 4 groups, and the last holds both formats.
        val array: Array<TrackGroup> = (0 until trackGroups.length).map {
            trackGroups[it]
        }.plus(TrackGroup(*subtitleFormats.toTypedArray()))
            .toTypedArray()
        return TrackGroupArray(*array)
    }
}
