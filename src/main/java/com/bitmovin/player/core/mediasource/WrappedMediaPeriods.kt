/*
 * Creates wrapped periods and unwraps them again. createPeriod asks the source for a period with a
 * fresh DeferredAllocator, an id built from the uid alone, and start position 0, then wraps the
 * result with the given callbacks. getUnwrappedPeriod reverses the wrapping for any
 * UnwrappablePeriod, so the source receives its own period back on release.
 */
package com.bitmovin.player.core.mediasource

import com.bitmovin.player.core.allocation.DeferredAllocator
import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId
import com.google.android.exoplayer2.trackselection.ExoTrackSelection

/**
 * Main Utility entry point for creating/accessing [WrappedMediaPeriod]s and their underlying MediaPeriods
 *
 */
internal object WrappedMediaPeriods {
    fun createPeriod(
        source: MediaSource,
        periodUid: Any,
        onInternallyPrepared: (MediaPeriod) -> Unit,
        onContinueLoadingRequested: () -> Unit,
        onTracksSelected: (Array<ExoTrackSelection?>) -> Unit
    ): WrappedMediaPeriod =
        createWrappedPeriod(
            source,
            periodUid,
            onInternallyPrepared,
            onContinueLoadingRequested,
            onTracksSelected
        )

    private fun unwrapPeriod(period: MediaPeriod): MediaPeriod {
        // Periods that do not implement UnwrappablePeriod are returned unchanged.
        return if (period is UnwrappablePeriod) period.unwrap() else period
    }

    fun getUnwrappedPeriod(period: MediaPeriod): MediaPeriod = unwrapPeriod(period)

    private fun createWrappedPeriod(
        source: MediaSource,
        periodUid: Any,
        onInternallyPrepared: (MediaPeriod) -> Unit,
        onContinueLoadingRequested: () -> Unit,
        onTracksSelected: (Array<ExoTrackSelection?>) -> Unit
    ): WrappedMediaPeriod {
        // Built from the uid alone, so this internal id is not tied to the other fields of the
        // player's MediaPeriodId.
        val internalPeriodId = MediaPeriodId(periodUid)

        // This allocator has no backing allocator yet; assignExternalPeriod supplies the player's
        // allocator later.
        val periodAllocator = DeferredAllocator()
        // Created at position 0; the player's real start position arrives later through
        // assignExternalPeriod or prepare.
        val period = source.createPeriod(internalPeriodId, periodAllocator, 0)

        return WrappedMediaPeriodFactory.create(
            mediaPeriod = period,
            lateinitAllocator = periodAllocator,
            internalMediaPeriodId = internalPeriodId,
            onInternallyPrepared = onInternallyPrepared,
            onContinueLoadingRequested = onContinueLoadingRequested,
            onTracksSelectedCallback = onTracksSelected,
        )
    }
}
