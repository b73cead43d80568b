/*
 * Builds progressive media sources whose periods are RetryingProgressiveMediaPeriod instances
 * instead of the library's stock period. The nested Factory rebuilds the media item, copying in
 * its own cache key and tag only where the item leaves them unset. It then hands the item,
 * together with the factory's extractor factory, DRM manager, error policy and check interval, to
 * the source. When a period is requested, createPeriod opens a data source and attaches the
 * transfer listener if the source holds one. It then gives the item's URI and cache key to the
 * retrying period.
 */
package com.bitmovin.player.core.mediasource

import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.core.network.RequestTypeDataSourceFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.Allocator
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy

/**
 * A copy of [ProgressiveMediaSource] that uses [RetryingProgressiveMediaPeriod] internally.
 */
internal class CustomProgressiveMediaSource(
        mediaItem: MediaItem,
        dataSourceFactory: DataSource.Factory,
        progressiveMediaExtractorFactory: ProgressiveMediaExtractor.Factory,
        drmSessionManager: DrmSessionManager,
        loadableLoadErrorHandlingPolicy: LoadErrorHandlingPolicy,
        continueLoadingCheckIntervalBytes: Int
) : ProgressiveMediaSource(
        mediaItem,
        dataSourceFactory,
        progressiveMediaExtractorFactory,
        drmSessionManager,
        loadableLoadErrorHandlingPolicy,
        continueLoadingCheckIntervalBytes
) {
    override fun createPeriod(id: MediaSource.MediaPeriodId, allocator: Allocator, startPositionUs: Long): MediaPeriod {
        val dataSource = dataSourceFactory.let {
            // A RequestTypeDataSourceFactory is asked for a data source tagged as a progressive
            // media request, while any other factory gets its plain createDataSource call.
            if (it is RequestTypeDataSourceFactory) {
                it.createDataSource(HttpRequestType.MediaProgressive)
            } else {
                it.createDataSource()
            }
        }

        // The listener is attached only when the source holds one, and this happens before the
        // period is built, so transfers made by the period on this data source are reported from
        // the start.
        transferListener?.let { dataSource.addTransferListener(it) }

        // Each call builds a new period with its own data source and extractor, and the source
        // passes itself as the period's listener.
        return RetryingProgressiveMediaPeriod(
                localConfiguration.uri,
                dataSource,
                progressiveMediaExtractorFactory.createProgressiveMediaExtractor(playerId),
                drmSessionManager,
                createDrmEventDispatcher(id),
                loadableLoadErrorHandlingPolicy,
                createEventDispatcher(id),
                this,
                allocator,
                localConfiguration.customCacheKey,
                continueLoadingCheckIntervalBytes
        )
    }

    class Factory(dataSourceFactory: DataSource.Factory) : ProgressiveMediaSource.Factory(dataSourceFactory) {
        override fun createMediaSource(mediaItem: MediaItem): ProgressiveMediaSource {
            // A progressive item must carry a local configuration; an item without one throws a
            // NullPointerException here before any source is built.
            val localConfiguration = mediaItem.localConfiguration!!
            return CustomProgressiveMediaSource(
                    mediaItem
                        .buildUpon()
                        .apply {
                            // The item's own values take precedence. For example, an item whose
                            // cache key is A keeps A and ignores the factory's key, while an item
                            // with no key takes the factory's key if the factory has one.
                            this@Factory.customCacheKey
                                // Set custom cache key if not already set by mediaItem
                                ?.takeIf { localConfiguration.customCacheKey == null }
                                ?.let { setCustomCacheKey(it) }
                            this@Factory.tag
                                // Set media item tag if not already set by mediaItem
                                ?.takeIf { localConfiguration.tag == null }
                                ?.let { setTag(it) }
                        }
                        .build(),
                    dataSourceFactory,
                    progressiveMediaExtractorFactory,
                    drmSessionManagerProvider[mediaItem],
                    loadErrorHandlingPolicy,
                    continueLoadingCheckIntervalBytes
            )
        }
    }

}
