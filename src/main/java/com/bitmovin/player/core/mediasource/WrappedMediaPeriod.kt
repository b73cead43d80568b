/*
 * Wraps a MediaPeriod that can be created and prepared before the player asks for it, using a
 * DeferredAllocator that receives the player's allocator later. prepareOnce starts inner
 * preparation with this wrapper as the callback. onPrepared then notifies the owner, forwards the
 * event through DeferredMediaPeriodCallback, and applies any seek position stored in the meantime.
 * When the player calls prepare, the wrapper seeks at once if already prepared, stores the
 * position if preparation is still running, or otherwise starts preparation. Other MediaPeriod
 * calls go straight to the inner period; track selection and continue-loading also fire the
 * owner's callbacks.
 */
package com.bitmovin.player.core.mediasource

import com.bitmovin.player.core.allocation.DeferredAllocator
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId
import com.google.android.exoplayer2.source.SampleStream
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.upstream.Allocator

/**
 * A wrapper class around an ExoPlayer [MediaPeriod].
 *
 * This class allows late initialization of the internal allocator, so that an allocator can be
 * assigned after creation of the MediaPeriod itself.
 */
internal class WrappedMediaPeriod(
    override val mediaPeriod: MediaPeriod,
    private val lateinitAllocator: DeferredAllocator,
    val internalMediaPeriodId: MediaPeriodId,
    private val onInternallyPrepared: (MediaPeriod) -> Unit,
    private val onContinueLoadingRequestedCallback: () -> Unit,
    private val onTracksSelectedCallback: (Array<ExoTrackSelection?>) -> Unit
) : MediaPeriod, MediaPeriod.Callback, UnwrappablePeriod {

    private var externalMediaPeriodId: MediaPeriodId? = null
    /**
     * Relays inner period events to the player's callback once prepare supplies it.
     */
    private val internalCallback = DeferredMediaPeriodCallback(this)
    /**
     * Set once the inner prepare has been called and never reset, which limits inner preparation
     * to one call.
     */
    private var preparing = false
    /**
     * Becomes true only after onPrepared has run, so later prepare calls seek directly instead of
     * storing a position.
     */
    private var initialized = false
    /**
     * Start position to apply once inner preparation finishes; null when nothing is waiting.
     */
    private var pendingSeekPosition: Long? = null

    override fun onPrepared(sourcePeriod: MediaPeriod) {
        synchronized(initialized) {
            // Order: the owner is notified first, then the player's callback, then the stored
            // position is applied.
            onInternallyPrepared(mediaPeriod)
            internalCallback.onPrepared(sourcePeriod)
            pendingSeekPosition?.let {
                // Example: if the period was preloaded from 0 and the player then prepares it at
                // 5_000_000, the inner period seeks to 5 s here.
                seekToUs(it)
            }
            pendingSeekPosition = null
            initialized = true
        }
    }

    override fun prepare(callback: MediaPeriod.Callback, positionUs: Long) {
        synchronized(initialized) {
            // Three cases: already prepared, so seek now; preparing, so keep the position for
            // onPrepared; not started, so prepare directly at that position and keep nothing.
            pendingSeekPosition = if (initialized) {
                seekToUs(positionUs)
                null
            } else if (preparing) {
                positionUs
            } else {
                prepareOnce(positionUs)
                null
            }
        }

        internalCallback.setCallback(callback)
    }

    override fun selectTracks(
        selections: Array<ExoTrackSelection?>,
        mayRetainStreamFlags: BooleanArray,
        streams: Array<SampleStream?>,
        streamResetFlags: BooleanArray,
        positionUs: Long
    ): Long {
        val result =
            mediaPeriod.selectTracks(selections, mayRetainStreamFlags, streams, streamResetFlags, positionUs)
        // Called after the inner selection, so the listener is only told about selections the
        // inner period accepted without throwing.
        onTracksSelectedCallback(selections)
        return result
    }

    /**
     * Assigns an external [MediaPeriodId] and allocator to the MediaPeriod
     */
    fun assignExternalPeriod(mediaPeriodId: MediaPeriodId, allocator: Allocator, positionUs: Long) {
        externalMediaPeriodId = mediaPeriodId
        // The inner period was created with this DeferredAllocator, so loading uses the player's
        // allocator from this point on.
        lateinitAllocator.setAllocator(allocator)
        // A following prepare call overwrites this value in every branch.
        pendingSeekPosition = positionUs
    }

    override fun onContinueLoadingRequested(source: MediaPeriod) {
        // The owner is notified before the player's callback.
        onContinueLoadingRequestedCallback.invoke()
        internalCallback.onContinueLoadingRequested(source)
    }

    /**
     * Default position 0 matches the preload started by PeriodManager; the preparing flag turns
     * repeat calls, including those from prepare, into no-ops.
     */
    fun prepareOnce(positionUs: Long = 0) {
        synchronized(initialized) {
            if (preparing) return
            preparing = true
            mediaPeriod.prepare(this, positionUs)
        }
    }

    /**
     * Exoplayer delegates below
     */
    override fun continueLoading(positionUs: Long): Boolean {
        return mediaPeriod.continueLoading(positionUs)
    }

    override fun discardBuffer(positionUs: Long, toKeyframe: Boolean) {
        mediaPeriod.discardBuffer(positionUs, toKeyframe)
    }

    override fun getAdjustedSeekPositionUs(positionUs: Long, seekParameters: SeekParameters): Long {
        return mediaPeriod.getAdjustedSeekPositionUs(positionUs, seekParameters)
    }

    override fun getBufferStartPositionUs(): Long {
        return mediaPeriod.bufferStartPositionUs
    }

    override fun getBufferedPositionUs(): Long {
        return mediaPeriod.bufferedPositionUs
    }

    override fun getNextLoadPositionUs(): Long {
        return mediaPeriod.nextLoadPositionUs
    }

    override fun getTrackGroups(): TrackGroupArray {
        return mediaPeriod.trackGroups
    }

    override fun isLoading(): Boolean {
        return mediaPeriod.isLoading
    }

    override fun maybeThrowPrepareError() {
        return mediaPeriod.maybeThrowPrepareError()
    }

    override fun readDiscontinuity(): Long {
        return mediaPeriod.readDiscontinuity()
    }

    override fun reevaluateBuffer(positionUs: Long) {
        mediaPeriod.reevaluateBuffer(positionUs)
    }

    override fun seekToUs(positionUs: Long): Long {
        return mediaPeriod.seekToUs(positionUs)
    }
}
