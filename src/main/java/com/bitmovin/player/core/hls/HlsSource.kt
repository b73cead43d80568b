/*
 * Plugs a custom HLS media period into ExoPlayer's HLS source. HlsSource forwards every
 * constructor argument unchanged to HlsMediaSource and only replaces createPeriod, so playlist
 * loading and timeline handling stay with the parent. The nested factory builds HlsSource the same
 * way the base factory builds its source, so items created through it get CustomHlsMediaPeriod for
 * playback.
 */
package com.bitmovin.player.core.hls

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory
import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.hls.playlist.FilteringHlsPlaylistParserFactory
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker
import com.google.android.exoplayer2.upstream.Allocator
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy

class HlsSource constructor(
    mediaItem: MediaItem,
    dataSourceFactory: HlsDataSourceFactory,
    extractorFactory: HlsExtractorFactory,
    compositeSequenceableLoaderFactory: CompositeSequenceableLoaderFactory,
    drmSessionManager: DrmSessionManager,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    playlistTracker: HlsPlaylistTracker,
    elapsedRealTimeOffsetMs: Long,
    allowChunklessPreparation: Boolean,
    metadataType: Int,
    useSessionKeys: Boolean,
): HlsMediaSource(
    mediaItem,
    dataSourceFactory,
    extractorFactory,
    compositeSequenceableLoaderFactory,
    drmSessionManager,
    loadErrorHandlingPolicy,
    playlistTracker,
    elapsedRealTimeOffsetMs,
    allowChunklessPreparation,
    metadataType,
    useSessionKeys,
) {
    /**
     * Called once per period id; each call gets fresh event dispatchers scoped to that id, so load
     * and DRM events are reported against the right period.
     */
    override fun createPeriod(
        id: MediaSource.MediaPeriodId, allocator: Allocator, startPositionUs: Long,
    ): MediaPeriod {
        val eventDispatcher: MediaSourceEventListener.EventDispatcher = createEventDispatcher(id)
        val drmEventDispatcher: DrmSessionEventListener.EventDispatcher = createDrmEventDispatcher(id)
        // Built from the source's own inherited state, so every period shares the source's single
        // playlist tracker, DRM session manager and load error policy.
        return CustomHlsMediaPeriod(
            extractorFactory,
            playlistTracker,
            dataSourceFactory,
            mediaTransferListener,
            drmSessionManager,
            drmEventDispatcher,
            loadErrorHandlingPolicy,
            eventDispatcher,
            allocator,
            compositeSequenceableLoaderFactory,
            allowChunklessPreparation,
            metadataType,
            useSessionKeys,
            playerId,
        )
    }

    /**
     * Keeps all configuration of the base Factory (extractor, tracker factory, DRM provider,
     * policies) and differs only in the source type it returns.
     */
    class HlsSourceFactory(hlsDataSourceFactory: HlsDataSourceFactory): Factory(hlsDataSourceFactory) {
        override fun createMediaSource(mediaItem: MediaItem): HlsMediaSource {
            // checkNotNull throws IllegalStateException when the item has no local configuration.
            val streamKeys = checkNotNull(mediaItem.localConfiguration).streamKeys
            // A local copy is wrapped so the factory's own parser factory is not changed; each
            // call starts from the unfiltered one.
            var playlistParserFactory = playlistParserFactory
            // With an empty key list the playlists are parsed unfiltered; with keys, the filtering
            // parser keeps only the renditions those keys select.
            if (streamKeys.isNotEmpty()) {
                playlistParserFactory = FilteringHlsPlaylistParserFactory(playlistParserFactory, streamKeys)
            }
            // A new playlist tracker is created for each source, using the parser factory chosen
            // above, and the DRM session manager is looked up per media item.
            return HlsSource(
                mediaItem,
                hlsDataSourceFactory,
                extractorFactory,
                compositeSequenceableLoaderFactory,
                drmSessionManagerProvider[mediaItem],
                loadErrorHandlingPolicy,
                playlistTrackerFactory.createTracker(hlsDataSourceFactory, loadErrorHandlingPolicy, playlistParserFactory),
                elapsedRealTimeOffsetMs,
                allowChunklessPreparation,
                metadataType,
                useSessionKeys,
            )
        }
    }
}
