/*
 * Keeps one WrappedMediaPeriod per period uid, creates it from the wrapped source on first
 * request, and drops it on release. Timeline updates arrive through onTimelineChanged. On the
 * first non-empty timeline, and only if seekToStartEnabled is set, the period at index 0 is
 * created and prepared before the player asks for it. A later createPeriod for that uid finds the
 * same instance and attaches the player's id, allocator and start position to it, so the preloaded
 * period is reused.
 */
package com.bitmovin.player.core.mediasource

import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId
import com.google.android.exoplayer2.upstream.Allocator

/**
 * Responsible for creating, keeping track and releasing [MediaPeriod]s.
 *
 * Contained [MediaPeriod]s implement states to allow external periods to be preloaded.
 */
internal class PeriodManager(
    private val mediaSource: MediaSource,
    private val mediaSourceListener: MediaSourceListener,
    private val seekToStartEnabled: Boolean,
) {

    /**
     * Last timeline received; null until onTimelineChanged first runs, and getPeriodForIndex
     * throws while it is null.
     */
    private var timeline: Timeline? = null
    /**
     * Keyed by period uid only, so two MediaPeriodIds that differ in other fields map to the same
     * wrapper.
     */
    private val periods = mutableMapOf<Any, WrappedMediaPeriod>()

    fun onTimelineChanged(timeline: Timeline) {
        val previousTimeline = this.timeline
        this.timeline = timeline

        // Preloading starts only on the first non-empty timeline received, either as the first
        // timeline or after an empty timeline.
        if ((previousTimeline == null || previousTimeline.periodCount == 0) && timeline.periodCount > 0) {
            // Example: timelines with 0 and then 2 periods trigger this once; a following 3-period
            // timeline does not.
            seekToStart()
        }
    }

    @Synchronized
    fun createPeriod(externalMediaPeriodId: MediaPeriodId, mediaSourceAllocator: Allocator, startPositionUs: Long) {
        // The wrapper may already be preparing from seekToStart; only its allocator, id and start
        // position are filled in here.
        getOrCreatePeriod(externalMediaPeriodId.periodUid).assignExternalPeriod(
            externalMediaPeriodId,
            mediaSourceAllocator,
            startPositionUs
        )
    }

    fun getPeriod(mediaPeriodId: MediaPeriodId): WrappedMediaPeriod {
        return getOrCreatePeriod(mediaPeriodId.periodUid)
    }

    @Synchronized
    fun releasePeriod(mediaPeriod: MediaPeriod) {
        // The inner source created the unwrapped period, so it must get that one back, not the
        // wrapper.
        mediaSource.releasePeriod(WrappedMediaPeriods.getUnwrappedPeriod(mediaPeriod))
        (mediaPeriod as? WrappedMediaPeriod)?.let {
            // After removal, a later request for the same uid creates a new period.
            periods.remove(it.internalMediaPeriodId.periodUid)
        }
    }

    /**
     * Only reached from seekToStart with index 0, right after a timeline with at least one period
     * was stored.
     */
    private fun getPeriodForIndex(index: Int): WrappedMediaPeriod {
        val timeline = timeline
            ?: throw IllegalStateException("Can not create a period for index, if no timeline is known")
        val uidOfPeriodAtIndex = timeline.getUidOfPeriod(index)!!
        return getOrCreatePeriod(uidOfPeriodAtIndex)
    }

    @Synchronized
    private fun getOrCreatePeriod(periodUid: Any): WrappedMediaPeriod {
        // The inner source's createPeriod runs only on the first lookup of a uid; each callback
        // captures that uid so the listener knows which period reported.
        return periods.getOrPut(periodUid) {
            WrappedMediaPeriods.createPeriod(
                mediaSource,
                periodUid,
                { mediaSourceListener.onPeriodPrepared(periodUid, it) },
                { mediaSourceListener.onContinueLoadingRequested() },
                { mediaSourceListener.onTracksSelected(periodUid, it) }
            )
        }
    }

    @Synchronized
    private fun seekToStart() {
        if (!seekToStartEnabled) return
        // Prepares from position 0; repeated calls have no effect once preparation has started.
        getPeriodForIndex(0).prepareOnce()
    }
}
