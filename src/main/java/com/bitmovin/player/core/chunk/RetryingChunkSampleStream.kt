/*
 * Subclasses ExoPlayer's ChunkSampleStream, passing every constructor argument straight to the
 * parent, and changes only how failed chunk loads are answered. When the Loader reports an
 * IOException for a chunk, errors that ExceptionUtil classifies as retryable are retried with the
 * error count reset, so they never use up the retry allowance. Any other error goes to the
 * parent's own handling.
 */
package com.bitmovin.player.core.chunk

import com.bitmovin.player.core.deficiency.ExceptionUtil
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.SequenceableLoader
import com.google.android.exoplayer2.source.chunk.Chunk
import com.google.android.exoplayer2.source.chunk.ChunkSampleStream
import com.google.android.exoplayer2.source.chunk.ChunkSource
import com.google.android.exoplayer2.upstream.Allocator
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.Loader

import java.io.IOException

/**
 * [ChunkSampleStream] that keeps retrying loads failing with retryable IO errors, resetting the error count.
 */
internal class RetryingChunkSampleStream<T : ChunkSource> constructor(
    primaryTrackType: Int,
    embeddedTrackTypes: IntArray?,
    embeddedTrackFormats: Array<Format>?,
    chunkSource: T,
    callback: SequenceableLoader.Callback<ChunkSampleStream<T>>,
    allocator: Allocator,
    positionUs: Long,
    drmSessionManager: DrmSessionManager,
    drmEventDispatcher: DrmSessionEventListener.EventDispatcher,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    mediaSourceEventDispatcher: MediaSourceEventListener.EventDispatcher,
) : ChunkSampleStream<T>(
    primaryTrackType,
    embeddedTrackTypes,
    embeddedTrackFormats,
    chunkSource,
    callback,
    allocator,
    positionUs,
    drmSessionManager,
    drmEventDispatcher,
    loadErrorHandlingPolicy,
    mediaSourceEventDispatcher,
) {
    /**
     * Called by the Loader for each failed chunk load, with errorCount being the loader's count of
     * failures so far for this loadable.
     */
    override fun onLoadError(loadable: Chunk, elapsedRealtimeMs: Long, loadDurationMs: Long, error: IOException, errorCount: Int): Loader.LoadErrorAction {
        return if (ExceptionUtil.isCausedByRetryableError(error)) {
            // Resetting the count means repeated retryable errors never reach the attempt limit,
            // so the load keeps being retried for as long as the error stays retryable.
            Loader.RETRY_RESET_ERROR_COUNT
        } else {
            // Non-retryable errors keep the parent's decision, which may give up on the load.
            super.onLoadError(loadable, elapsedRealtimeMs, loadDurationMs, error, errorCount)
        }
    }
}
