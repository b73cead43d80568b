/*
 * Behaves as the library's progressive media period except in how failed loads are handled. Every
 * constructor argument is passed unchanged to ProgressiveMediaPeriod, and only onLoadError is
 * overridden. Extraction, buffering and event dispatch therefore stay as in the base class. When a
 * load fails, ExceptionUtil.isCausedBy checks the error first: matching errors are retried with a
 * reset error count, and all other errors fall through to the base class's decision.
 */
package com.bitmovin.player.core.mediasource

import android.net.Uri
import com.bitmovin.player.core.deficiency.ExceptionUtil
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.exoplayer2.source.ProgressiveMediaPeriod
import com.google.android.exoplayer2.upstream.Allocator
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.Loader
import java.io.IOException

internal class RetryingProgressiveMediaPeriod(uri: Uri,
                                              dataSource: DataSource,
                                              progressiveMediaExtractor: ProgressiveMediaExtractor,
                                              drmSessionManager: DrmSessionManager,
                                              drmEventDispatcher: DrmSessionEventListener.EventDispatcher,
                                              loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
                                              mediaSourceEventDispatcher: MediaSourceEventListener.EventDispatcher,
                                              listener: ProgressiveMediaPeriod.Listener,
                                              allocator: Allocator,
                                              customCacheKey: String?,
                                              continueLoadingCheckIntervalBytes: Int
) : ProgressiveMediaPeriod(uri,
                           dataSource,
                           progressiveMediaExtractor,
                           drmSessionManager,
                           drmEventDispatcher,
                           loadErrorHandlingPolicy,
                           mediaSourceEventDispatcher,
                           listener,
                           allocator,
                           customCacheKey,
                           continueLoadingCheckIntervalBytes) {

    override fun onLoadError(loadable: ProgressiveMediaPeriod.ExtractingLoadable,
                             elapsedRealtimeMs: Long,
                             loadDurationMs: Long,
                             error: IOException,
                             errorCount: Int
    ): Loader.LoadErrorAction {
        // Because the count is reset on every match, a recurring matching error never adds up
        // toward the policy's retry limit, so loading keeps retrying for as long as such errors
        // occur.
        return if (ExceptionUtil.isCausedBy(error)) {
            // Errors matched by ExceptionUtil are retried and the error count is reset.
            Loader.RETRY_RESET_ERROR_COUNT
        } else {
            // Non-matching errors get the base handling, which decides from the given errorCount
            // and the load error handling policy passed in through the constructor.
            super.onLoadError(loadable, elapsedRealtimeMs, loadDurationMs, error, errorCount)
        }
    }
}
