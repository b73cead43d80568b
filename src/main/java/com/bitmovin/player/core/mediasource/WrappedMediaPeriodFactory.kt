/*
 * Builds a WrappedMediaPeriod from an already created inner period, its deferred allocator, its
 * internal id and the three owner callbacks, passing each argument to the matching constructor
 * parameter unchanged.
 */
package com.bitmovin.player.core.mediasource

import com.bitmovin.player.core.allocation.DeferredAllocator
import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId
import com.google.android.exoplayer2.trackselection.ExoTrackSelection

/**
 *  Factory to create WrappedMediaPeriods.
 *
 */
internal object WrappedMediaPeriodFactory {
    /**
     * onContinueLoadingRequested is passed to the constructor parameter named
     * onContinueLoadingRequestedCallback; nothing else is renamed or adapted.
     */
    fun create(
        mediaPeriod: MediaPeriod,
        lateinitAllocator: DeferredAllocator,
        internalMediaPeriodId: MediaPeriodId,
        onInternallyPrepared: (MediaPeriod) -> Unit,
        onContinueLoadingRequested: () -> Unit,
        onTracksSelectedCallback: (Array<ExoTrackSelection?>) -> Unit
        ): WrappedMediaPeriod = WrappedMediaPeriod(
            mediaPeriod = mediaPeriod,
            lateinitAllocator = lateinitAllocator,
            internalMediaPeriodId = internalMediaPeriodId,
            onInternallyPrepared = onInternallyPrepared,
            onContinueLoadingRequestedCallback = onContinueLoadingRequested,
            onTracksSelectedCallback = onTracksSelectedCallback
        )
}
