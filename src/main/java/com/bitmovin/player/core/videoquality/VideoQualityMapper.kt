/*
 * Turns the formats of an ExoPlayer track group into video qualities for one source. Formats the
 * track-selection filter rejects are reported to the deficiency service and left out.
 */
package com.bitmovin.player.core.videoquality

import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.core.deficiency.DeficiencyService
import com.bitmovin.player.core.mediasource.formats
import com.bitmovin.player.core.playback.SourceProvider
import com.bitmovin.player.core.track.TrackSelectionFilter
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.MappingTrackSelector

internal class VideoQualityMapper(
    sourceId: String,
    sourceProvider: SourceProvider,
    private val mediaFormatFilter: TrackSelectionFilter,
    private val deficiencyService: DeficiencyService,
) : QualityMapper {
    /**
     * Read once at construction and reused for every quality built.
     */
    private val config = sourceProvider.getSource(sourceId).config

    override fun getVideoQualities(
        trackGroup: TrackGroup,
        mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
    ): List<VideoQuality> {
        val videoQualityLevels = mutableListOf<VideoQuality>()
        // The track index matches the format's position, so the filter checks the right track.
        // Output keeps that order without filtered entries, so formats 0 to 2 with 1 filtered give
        // qualities for 0 and 2.
        trackGroup.formats().forEachIndexed { trackIndex, format ->
            val videoQuality = if (mediaFormatFilter.isFiltered(mappedTrackInfo, trackGroup, trackIndex)) {
                reportFilteredFormat(deficiencyService, format)
                null
            } else {
                createVideoQuality(format, config)
            }

            videoQuality?.let { videoQualityLevels.add(it) }
        }

        return videoQualityLevels
    }
}
