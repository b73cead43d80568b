/*
 * Builds HLS sample stream wrappers whose chunk sources load media segments with a data type
 * chosen from the content type. Every constructor argument goes unchanged to HlsMediaPeriod, so
 * buildSampleStreamWrapper is the only behaviour that differs from the parent. For each wrapper
 * the period creates, the override wraps the period's data source factory in
 * DataTypeRemappingDataSourceFactory, using the value DataTypeMapper gives for that wrapper's
 * content type. Only requests made with C.DATA_TYPE_MEDIA get the new type; other data types, such
 * as C.DATA_TYPE_DRM for keys, reach the delegate factory unchanged.
 */
package com.bitmovin.player.core.hls

import android.net.Uri
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.hls.HlsChunkSource
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory
import com.google.android.exoplayer2.source.hls.HlsMediaPeriod
import com.google.android.exoplayer2.source.hls.HlsSampleStreamWrapper
import com.google.android.exoplayer2.source.hls.TimestampAdjusterProvider
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker
import com.google.android.exoplayer2.upstream.Allocator
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.TransferListener

/**
 * Intercepts the created `HlsChunkSource` to rewrite the data type of its media requests.
 */
@Suppress("LongParameterList", "SwallowedException")
internal class CustomHlsMediaPeriod(
    extractorFactory: HlsExtractorFactory,
    playlistTracker: HlsPlaylistTracker,
    dataSourceFactory: HlsDataSourceFactory,
    mediaTransferListener: TransferListener?,
    drmSessionManager: DrmSessionManager,
    drmEventDispatcher: DrmSessionEventListener.EventDispatcher,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    eventDispatcher: MediaSourceEventListener.EventDispatcher,
    allocator: Allocator,
    compositeSequenceableLoaderFactory: CompositeSequenceableLoaderFactory,
    allowChunklessPreparation: Boolean,
    metadataType: Int,
    useSessionKeys: Boolean,
    playerId: PlayerId,
) : HlsMediaPeriod(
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
) {
    // Media requests of the created chunk source use a data type derived from the content type.
    override fun buildSampleStreamWrapper(
        uid: String,
        contentType: Int,
        playlistUrls: Array<Uri>,
        playlistFormats: Array<Format>,
        muxedAudioFormat: Format?,
        muxedCaptionFormats: List<Format>?,
        overridingDrmInitData: Map<String, DrmInitData>,
        positionUs: Long,
    ): HlsSampleStreamWrapper {
        // Each call creates its own HlsChunkSource and remapping factory, so the media data type
        // is fixed per wrapper and two wrappers built for different content types never share a
        // factory. The extractor factory, playlist tracker, transfer listener, timestamp adjuster
        // provider, callback, allocator, DRM session manager and dispatchers are the parent
        // period's own instances, shared by every wrapper it builds. positionUs becomes the
        // wrapper's starting position.
        return PlaylistSampleStreamWrapper(
            uid,
            contentType,
            sampleStreamWrapperCallback,
            HlsChunkSource(
                extractorFactory,
                playlistTracker,
                playlistUrls,
                playlistFormats,
                DataTypeRemappingDataSourceFactory(
                    DataTypeMapper.fromContentType(contentType),
                    dataSourceFactory,
                ),
                mediaTransferListener,
                timestampAdjusterProvider,
                muxedCaptionFormats,
                playerId,
            ),
            overridingDrmInitData,
            allocator,
            positionUs,
            muxedAudioFormat,
            drmSessionManager,
            drmEventDispatcher,
            loadErrorHandlingPolicy,
            eventDispatcher,
            metadataType,
        )
    }
}
