/*
 * Turns a thumbnail playlist source into image thumbnail tracks. Each stream's media playlist is
 * fetched through the loader, then parsed line by line on the default dispatcher into segments,
 * and each segment is expanded into timed thumbnails. Stream URIs and segment URIs are resolved
 * against directories derived from the source's base URI. A load or parse failure is reported to
 * the deficiency service and drops only the affected stream, so the result may hold fewer tracks
 * than the source lists.
 */
package com.bitmovin.player.core.thumbnail

import android.net.Uri
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.deficiency.DeficiencyService
import com.bitmovin.player.core.mediaitem.AttributeParser
import com.bitmovin.player.core.mediaitem.GridPoint
import com.bitmovin.player.core.mediaitem.toUri
import com.bitmovin.player.core.thumbnail2.LoadResult
import com.bitmovin.player.core.thumbnail2.PlaylistLoader
import com.bitmovin.player.core.thumbnail2.ThumbnailSourceConfig
import com.bitmovin.player.core.thumbnail2.ThumbnailTrack
import com.google.android.exoplayer2.util.ParsableByteArray
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

/**
 * Outcome of parsing one media playlist; a failure carries the warning that parse reports before
 * dropping that stream.
 */
private sealed class ParseResult {
    data class ParseFailure(val warning: SourceEvent.Warning) : ParseResult()
    data class ParseSuccess(val thumbnails: List<Thumbnail>) : ParseResult()
}

class ImageMediaPlaylistParser(
    private val scopeProvider: ScopeProvider,
    private val loader: PlaylistLoader,
    private val deficiencyService: DeficiencyService,
    private val hlsManifestParser: AttributeParser,
) {
    /**
     * Results keep the order of source.streamInfos, because zip pairs each awaited payload with
     * the entry at the same index.
     */
    suspend fun parse(
        source: ThumbnailSourceConfig.PlaylistSource,
    ): List<ThumbnailTrack.Image> =
        withContext(scopeProvider.dispatchers.main) {
            val baseUri = source.baseUri.toUri().getDirectory()
            source.streamInfos
                .map { loadAsync(it.uri.toUri().toAbsolute(baseUri)) }
                .awaitAll()
                .zip(source.streamInfos)
                .mapNotNull { (data, streamInfo) ->
                    data?.let {
                        val directory = streamInfo.uri.toUri().getDirectory()
                        val streamUri = directory.toAbsolute(baseUri)
                        when (val result = parseImageMediaPlaylist(streamUri, streamInfo.resolution, it)) {
                            is ParseResult.ParseFailure -> {
                                deficiencyService.report(result.warning)
                                null
                            }
                            is ParseResult.ParseSuccess -> ThumbnailTrack.Image(result.thumbnails, streamInfo.resolution)
                        }
                    }
                }
        }

    /**
     * Reports a loader failure and yields null for it, so callers see only data or null.
     */
    private suspend fun loadAsync(uri: Uri): Deferred<ByteArray?> =
        withContext(scopeProvider.dispatchers.main) {
            async {
                when (val result = loader.load(uri.toString())) {
                    is LoadResult.Success -> result.data
                    is LoadResult.Failure -> {
                        deficiencyService.report(result.error)
                        null
                    }
                }
            }
        }

    private suspend fun parseImageMediaPlaylist(
        baseUri: Uri,
        resolution: GridPoint,
        data: ByteArray,
    ): ParseResult {
        // Parsing runs on the default dispatcher, and parse resumes on main with the result.
        return withContext(scopeProvider.dispatchers.default) {
            val dataReader = ParsableByteArray()
            dataReader.reset(data)

            // Verify it is an HLS playlist
            val firstLine = dataReader.readLine()?.trim()
            // Input without the #EXTM3U header is rejected before any tag is read.
            if (firstLine == null || !firstLine.startsWith("#EXTM3U")) {
                return@withContext ParseResult.ParseFailure(
                    SourceEvent.Warning(
                        SourceWarningCode.UnsupportedCodecOrFormat,
                        "Missing playlist header.",
                    ),
                )
            }

            // currentSegment collects the tags seen since the last URI line, and overallTime, the
            // sum of earlier segment durations, becomes the next segment's start time.
            var isEndlist = false
            var currentSegment = SegmentData()
            var overallTime = 0.0
            val segments = mutableListOf<Segment>()

            while (!isEndlist) {
                // Data that ends without #EXT-X-ENDLIST still yields the segments read so far.
                val line = dataReader.readLine()?.trim() ?: break
                if (line.isBlank()) continue

                when {
                    // A playlist with no PLAYLIST-TYPE tag is accepted; only a tag naming a type
                    // other than VOD fails.
                    line.startsWith("#EXT-X-PLAYLIST-TYPE") -> {
                        val playlistType = line.parsePlaylistType()
                        // Only the VOD type (1) is supported
                        if (playlistType != 1) {
                            return@withContext ParseResult.ParseFailure(
                                SourceEvent.Warning(
                                    SourceWarningCode.UnsupportedCodecOrFormat,
                                    "Only VOD playlist type is supported.",
                                ),
                            )
                        }
                    }

                    line.startsWith("#EXT-X-GAP") -> {
                        currentSegment.isGap = true
                    }

                    // Start of segment
                    line.startsWith("#EXTINF") -> {
                        // A non-numeric duration produces a ParseFailure for this playlist.
                        currentSegment.duration = try {
                            line.parseExtinfDuration()
                        } catch (e: Exception) {
                            return@withContext ParseResult.ParseFailure(
                                SourceEvent.Warning(
                                    SourceWarningCode.UnsupportedCodecOrFormat,
                                    "Invalid segment duration.",
                                ),
                            )
                        }
                    }

                    // Start (re-)of tile
                    line.startsWith("#EXT-X-TILES") -> {
                        // A tile line missing RESOLUTION, LAYOUT or DURATION produces a
                        // ParseFailure for this playlist.
                        currentSegment.tile = try {
                            parseStreamInfo(hlsManifestParser, line)
                        } catch (e: Exception) {
                            return@withContext ParseResult.ParseFailure(
                                SourceEvent.Warning(
                                    SourceWarningCode.UnsupportedCodecOrFormat,
                                    "Invalid tile attributes.",
                                ),
                            )
                        }
                    }

                    // End of segment (Page)
                    !line.startsWith("#") -> {
                        // A URI line closes the segment with the tags collected for it. For
                        // example, EXTINF 10 and then EXTINF 5 give segments starting at 0 and 10,
                        // and the next one at 15.
                        segments.add(
                            Segment(
                                startTime = overallTime,
                                duration = currentSegment.duration,
                                isGap = currentSegment.isGap,
                                uri = line,
                                tile = currentSegment.tile,
                            ),
                        )
                        overallTime += currentSegment.duration
                        currentSegment = SegmentData()
                    }

                    // Reached only by lines starting with #, since URI lines match the branch
                    // above. Reading stops here even if more lines follow.
                    line.startsWith("#EXT-X-ENDLIST") -> {
                        isEndlist = true
                    }

                    else -> {}
                }
            }
            // Gap segments add no thumbnails; the rest are flattened in playlist order.
            ParseResult.ParseSuccess(
                segments.map { segment ->
                    segment.toThumbnails(resolution, baseUri)
                }.flatten(),
            )
        }
    }
}
