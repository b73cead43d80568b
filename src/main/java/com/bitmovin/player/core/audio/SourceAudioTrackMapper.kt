/*
 * Turns the audio groups of a track list into a map from AudioTrack to its qualities for one
 * source. Each non-empty audio group gets an id from the TrackGroupMapper. It is built into an
 * AudioTrack with the source config and gets its qualities from the AudioLabelSource. Groups whose
 * quality list is empty go to the deficiency service instead of into the result.
 */
package com.bitmovin.player.core.audio

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.core.deficiency.DeficiencyService
import com.bitmovin.player.core.playback.SourceProvider
import com.bitmovin.player.core.quality.AudioLabelSource
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.trackselection.MappingTrackSelector

internal class SourceAudioTrackMapper(
    sourceId: String,
    sourceProvider: SourceProvider,
    private val audioQualityTranslator: AudioLabelSource,
    private val deficiencyService: DeficiencyService,
    private val audioTrackIdStorage: TrackGroupMapper,
) : AudioQualityMapper {

    private val sourceConfig: SourceConfig = sourceProvider.getSource(sourceId).config

    override fun mapAudioQualities(
        trackGroupInfos: List<Tracks.Group>,
        mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
        selectedId: String?,
    ): Map<AudioTrack, List<AudioQuality>> {
        val tracks = trackGroupInfos
            .filter { it.type == C.TRACK_TYPE_AUDIO && it.mediaTrackGroup.length > 0 }
            .map { trackGroupInfo ->
                val trackGroup = trackGroupInfo.mediaTrackGroup
                val trackId = audioTrackIdStorage.toTrackId(trackGroup)
                // A non-null selectedId overrides the player's own selection: only the group with
                // that id is marked selected, and none is if no id matches.
                val isSelected = if (selectedId != null) trackId == selectedId else trackGroupInfo.isSelected
                val audioTrack = AudioTrackUtils.fromTrackGroup(trackGroup, sourceConfig, trackId, isSelected)
                val audioQualities = audioQualityTranslator.toAudioQualities(trackGroup, mappedTrackInfo)
                audioTrack to audioQualities
            }

        // Tracks without qualities are reported and left out.
        tracks.partition { it.second.isEmpty() }.let { (filteredOutTracks, allowedTracks) ->
            filteredOutTracks.forEach { (track, _) -> AudioTrackUtils.reportFilteredTrack(deficiencyService, track) }
            return allowedTracks.toMap()
        }
    }
}
