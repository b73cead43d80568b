/*
 * Chooses the offline handler for a piece of offline content by its source type, and holds the
 * ordered list of track extractor factories. Dash, Hls and Smooth content all get an
 * OfflineDownloadHandler, differing only in the mime type passed. Progressive content gets an
 * OfflineContentHandler.
 */
package com.bitmovin.player.core.offlineutil

import android.content.Context

import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.core.download.OfflineDownloadHandler
import com.bitmovin.player.core.download.OfflineHandler
import com.bitmovin.player.core.mediaitem.MediaMimeType
import com.bitmovin.player.core.offline.OfflineContentHandler
import com.bitmovin.player.core.trackextractor.DefaultTrackExtractorFactory
import com.bitmovin.player.core.trackextractor.FallbackTrackExtractorFactory
import com.bitmovin.player.core.trackextractor.TrackExtractor
import com.bitmovin.player.core.trackextractor.manifest.DashTrackExtractor
import com.bitmovin.player.core.trackextractor.manifest.HlsTrackExtractor
import com.bitmovin.player.core.trackextractor.manifest.SmoothTrackExtractor
import com.bitmovin.player.core.deficiency.WarningCallback
import com.bitmovin.player.offline.OfflineContent

internal object OfflineSourceFactory {
    /**
     * The manifest-specific factories come first and the default and fallback factories last.
     */
    @JvmField
    val extractors: Array<TrackExtractor.Factory> = arrayOf(
        DashTrackExtractor.FACTORY,
        HlsTrackExtractor.FACTORY,
        SmoothTrackExtractor.FACTORY,
        DefaultTrackExtractorFactory,
        FallbackTrackExtractorFactory
    )

    @JvmStatic
    fun createOfflineSource(offlineContent: OfflineContent, userAgent: String, context: Context, warningCallback: WarningCallback): OfflineHandler {
        // With no else branch this when must cover every SourceType, so adding a type requires a
        // branch here before the code compiles.
        return when(offlineContent.sourceConfig.type) {
            SourceType.Dash -> OfflineDownloadHandler(offlineContent, userAgent, context, MediaMimeType.Dash, warningCallback)
            SourceType.Hls -> OfflineDownloadHandler(offlineContent, userAgent, context, MediaMimeType.Hls, warningCallback)
            SourceType.Smooth -> OfflineDownloadHandler(offlineContent, userAgent, context, MediaMimeType.SmoothStreaming, warningCallback)
            SourceType.Progressive -> OfflineContentHandler(offlineContent, userAgent, context, warningCallback)
        }
    }
}
