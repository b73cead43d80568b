/*
 * Creates extractors for HLS media chunks, either by deferring to DefaultHlsExtractorFactory or,
 * when forceSniffing is set, by probing the chunk with every candidate extractor type. In both
 * paths a fragmented MP4 extractor in the result is swapped for one configured with mp4Flags
 * through Mp4ExtractorFlags.withFlags. The swapped extractor is rebundled with the original
 * playlist format and timestamp adjuster. The data type constants declared here are read by
 * RequestTypeHlsDataSourceFactory.
 */
package com.bitmovin.player.core.hls

import android.annotation.SuppressLint
import android.net.Uri
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorInput
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor
import com.google.android.exoplayer2.source.hls.BundledHlsMediaChunkExtractor
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.FileTypes
import com.google.android.exoplayer2.util.TimestampAdjuster

/**
 * RequestTypeHlsDataSourceFactory maps these three to MediaVideo, MediaAudio and MediaSubtitles
 * request types, so they must stay distinct from each other and from the C.DATA_TYPE values.
 */
internal const val DATA_TYPE_VIDEO: Int = 10001
internal const val DATA_TYPE_AUDIO: Int = 10002
internal const val DATA_TYPE_SUBTITLES: Int = 10003

internal class SniffingHlsExtractorFactory(
    private val mp4Flags: Int,
    private val forceSniffing: Boolean,
) : DefaultHlsExtractorFactory() {

    override fun createExtractor(
        uri: Uri,
        format: Format,
        muxedCaptionFormats: List<Format>?,
        timestampAdjuster: TimestampAdjuster,
        responseHeaders: Map<String, List<String>>,
        sniffingExtractorInput: ExtractorInput,
        playerId: PlayerId,
    ): BundledHlsMediaChunkExtractor {
        // With forceSniffing off, extractor choice is exactly the parent's; the MP4 flag rewrite
        // below applies either way.
        return (if (forceSniffing) {
            sniffExtractor(
                uri,
                format,
                muxedCaptionFormats,
                timestampAdjuster,
                responseHeaders,
                sniffingExtractorInput,
            )
        } else {
            super.createExtractor(
                uri,
                format,
                muxedCaptionFormats,
                timestampAdjuster,
                responseHeaders,
                sniffingExtractorInput,
                playerId,
            )
        }).let { bundledExtractor ->
            (bundledExtractor.extractor as? FragmentedMp4Extractor)?.let { extractor ->
                val updatedExtractor = Mp4ExtractorFlags.withFlags(extractor, mp4Flags)
                // Any extractor other than FragmentedMp4Extractor falls through the elvis and is
                // returned in its original bundle.
                BundledHlsMediaChunkExtractor(
                    updatedExtractor,
                    bundledExtractor.multivariantPlaylistFormat,
                    bundledExtractor.timestampAdjuster,
                )
            } ?: bundledExtractor
        }
    }

    // Sniffs the input like DefaultHlsExtractorFactory, but always tries all default extractor types.
    @SuppressLint("RestrictedApi")
    fun sniffExtractor(
        uri: Uri,
        format: Format,
        muxedCaptionFormats: List<Format>?,
        timestampAdjuster: TimestampAdjuster,
        responseHeaders: Map<String, List<String>>,
        extractorInput: ExtractorInput,
    ): BundledHlsMediaChunkExtractor {
        // Each hint may be FileTypes.UNKNOWN when the MIME type, headers or URI give no clue.
        val formatInferredFileType = FileTypes.inferFileTypeFromMimeType(format.sampleMimeType)
        val responseHeadersInferredFileType = FileTypes.inferFileTypeFromResponseHeaders(responseHeaders)
        val uriInferredFileType = FileTypes.inferFileTypeFromUri(uri)

        // Sniffing order is format hint, then response headers, then URI, then the default
        // extractor order.
        val orderedFileTypes = mutableListOf<Int>()
        orderedFileTypes.addFileType(formatInferredFileType)
        orderedFileTypes.addFileType(responseHeadersInferredFileType)
        orderedFileTypes.addFileType(uriInferredFileType)
        for (fileType in DEFAULT_EXTRACTOR_ORDER) {
            orderedFileTypes.addFileType(fileType)
        }

        // The fallback ranks the URI above response headers, unlike the sniff order. Example:
        // format UNKNOWN, headers MP4 and URI TS give sniff order MP4 then TS, but fallback TS.
        val fallback = formatInferredFileType.takeIf { it != FileTypes.UNKNOWN }
            ?: uriInferredFileType.takeIf { it != FileTypes.UNKNOWN }
            ?: responseHeadersInferredFileType.takeIf { it != FileTypes.UNKNOWN }
            ?: FileTypes.TS

        var fallbackExtractor: Extractor? = null
        extractorInput.resetPeekPosition()
        // toSet keeps first-seen order, so each file type is tried once, at its earliest position.
        for (fileType in orderedFileTypes.toSet()) {
            // checkNotNull throws if no extractor exists for a listed file type.
            val extractor: Extractor = Assertions.checkNotNull(
                createExtractorByFileType(fileType, format, muxedCaptionFormats, timestampAdjuster),
            )
            // The first extractor that recognises the input is returned at once; later types are
            // not tried.
            if (sniffQuietly(extractor, extractorInput)) {
                return BundledHlsMediaChunkExtractor(extractor, format, timestampAdjuster)
            }
            // The fallback type's extractor is kept from the loop, so no second instance is
            // created for it.
            if (fileType == fallback) {
                fallbackExtractor = extractor
            }
        }
        // checkNotNull throws if the loop never reached a file type equal to fallback.
        return BundledHlsMediaChunkExtractor(
            Assertions.checkNotNull(fallbackExtractor),
            format,
            timestampAdjuster,
        )
    }

    private fun MutableList<Int>.addFileType(fileType: Int) {
        addFileTypeIfValidAndNotPresent(
            fileType,
            this,
        )
    }
}
