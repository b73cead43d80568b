/*
 * Resolves a requested time and resolution to a thumbnail from a DASH manifest's image adaptation
 * set. It checks the period index, finds the image adaptation set and checks that the time lies
 * within the period. It then picks the image representation whose tile size is nearest the
 * requested size and finds the segment covering the time. The segment's absolute start, its
 * duration in seconds, the resolved URL and the tile grid are passed to the thumbnail factory.
 */
package com.bitmovin.player.core.thumbnail3

import com.bitmovin.player.core.mediaitem.GridPoint
import com.bitmovin.player.core.mediaitem.SubtitleTimeUtils
import com.bitmovin.player.core.mediaitem.manhattanDistance
import com.bitmovin.player.core.mediaitem.millisToSeconds
import com.bitmovin.player.core.mediaitem.secondsToMillis
import com.bitmovin.player.core.thumbnail2.SegmentData
import com.bitmovin.player.core.thumbnail2.ThumbnailFactory
import com.bitmovin.player.core.thumbnail2.TileData
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.dash.manifest.BaseUrl
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.dash.manifest.Representation
import com.google.android.exoplayer2.util.MimeTypes

internal class DashThumbnailLoader(
    private val thumbnailFactory: ThumbnailFactory
) {
    fun loadThumbnail(
        requestedTime: Double,
        requestedResolution: GridPoint,
        manifest: DashManifest,
        periodIndex: Int,
        selectBaseUrl: (List<BaseUrl>) -> String
    ): ThumbnailResult {
        // Guards getPeriod and getPeriodDurationUs, which index periods directly.
        if (periodIndex !in 0 until manifest.periodCount) {
            return ThumbnailResult.Failure(
                "Unable to retrieve DASH image adaptation thumbnail: Invalid period index."
            )
        }

        val period = manifest.getPeriod(periodIndex)

        val imageAdaptationSet = period.adaptationSets.find {
            it.type == C.TRACK_TYPE_IMAGE
        }

        // A manifest without image tracks yields Success(null) rather than Failure, so callers can
        // tell "no thumbnails" apart from an error.
        if (imageAdaptationSet == null) {
            return ThumbnailResult.Success(null)
        }

        val imageRepresentations = imageAdaptationSet.representations
            .filterIsInstance<Representation.MultiSegmentRepresentation>()
            .filter {
                MimeTypes.isImage(it.format.containerMimeType)
            }

        val periodDuration = manifest.getPeriodDurationUs(periodIndex)
        // An unset availability start counts as 0, so the period start is then relative to the
        // manifest's timeline; e.g. 1000 ms availability plus a 5000 ms period start gives 6.0 s.
        val availabilityStartTime = manifest.availabilityStartTimeMs.takeIf { it != C.TIME_UNSET }
        val periodStartTime = (availabilityStartTime?.millisToSeconds() ?: 0.0) +
            period.startMs.millisToSeconds()

        if (!DashThumbnailUtils.isWithinPeriod(requestedTime, periodStartTime, periodDuration)) {
            return ThumbnailResult.Failure(
                "Unable to retrieve DASH image adaptation thumbnail: Requested time %s is not within a period."
                    .format(requestedTime)
            )
        }

        val representationWithClosestTileSize = imageRepresentations
            .map {
                val tileLayout = DashThumbnailUtils.getTileLayout(it)
                // A tile is the full image divided by the grid; e.g. 1024x576 with a 4x4 layout
                // gives 256x144, and a 300x150 request scores 44+6=50.
                val tileSize = GridPoint(it.format.width / tileLayout.first, it.format.height / tileLayout.second)
                tileSize to it
            }
            .minByOrNull { (tileSize, _) ->
                manhattanDistance(tileSize, requestedResolution)
            }

        // Null only when no multi-segment image representation survived the filters.
        if (representationWithClosestTileSize == null) {
            return ThumbnailResult.Failure(
                "Unable to retrieve DASH image adaptation thumbnail: No valid representation in image adaptation."
            )
        }

        val (tileSize, representation) = representationWithClosestTileSize

        // The period-relative offset is scaled by 1000 from milliseconds to the microseconds
        // getSegmentNum expects.
        val segmentIndex = representation.getSegmentNum(
            (requestedTime.secondsToMillis() - periodStartTime.secondsToMillis()) * 1000,
            periodDuration
        )
        val segmentDuration = representation.getDurationUs(segmentIndex, periodDuration)
            .let(SubtitleTimeUtils::microsToSeconds)
        // The segment time is period-relative, so the period start is added to make it comparable
        // with requestedTime.
        val segmentStartTime = periodStartTime +
            representation.getTimeUs(segmentIndex).let(SubtitleTimeUtils::microsToSeconds)

        val tileLayout = DashThumbnailUtils.getTileLayout(representation)
        val segmentUrl = representation.getSegmentUrl(segmentIndex)
        // The caller's callback chooses among the representation's base URLs, and the segment URL
        // is resolved against that choice.
        val baseUrlSelection = selectBaseUrl(representation.baseUrls)
        val segmentUri = segmentUrl.resolveUriString(baseUrlSelection)

        return ThumbnailResult.Success(
            thumbnailFactory.createThumbnail(
                time = requestedTime,
                tileData = TileData(tileSize, tileLayout.first, tileLayout.second),
                segmentData = SegmentData(
                    startTime = segmentStartTime,
                    duration = segmentDuration,
                    url = segmentUri
                )
            )
        )
    }
}
