/*
 * Turns stored audio, video and subtitle choices into ExoPlayer track selection overrides on a
 * parameters builder. The public apply functions forward to private helpers that find the wanted
 * track group in MappedTrackInfo by renderer type and format id. They then call
 * setOverrideForType, which replaces any earlier override of the same type. Audio reaches a group
 * through the TrackGroupMapper and picks a format by quality id, while video and subtitles search
 * formats by id. The current audio selection counts only when the period being resolved is the
 * active one.
 */
package com.bitmovin.player.core.trackselection

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.core.audio.TrackGroupMapper
import com.bitmovin.player.core.mediasource.PeriodUidRegistry
import com.bitmovin.player.core.mediasource.formats
import com.bitmovin.player.core.store.SourceStore
import com.bitmovin.player.core.store.getSelectedAudio
import com.bitmovin.player.core.videoquality.VideoQualityConstants
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.MediaPeriodId
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters

internal fun TrackSelectionParameters.Builder.applyAudioOverrides(
    mappedTrackInfo: MappedTrackInfo,
    trackGroupMapper: TrackGroupMapper,
    preferredAudioTrack: AudioTrack?,
    preferredAudioQuality: AudioQuality,
    selectedAudioTrack: AudioTrack?,
) = applyAudioTrackOverride(
    mappedTrackInfo = mappedTrackInfo,
    trackGroupMapper = trackGroupMapper,
    track = preferredAudioTrack,
    quality = preferredAudioQuality,
    selectedAudioTrack = selectedAudioTrack,
)

// Returns the selected audio track only if the given period is the currently active one.
internal fun getSelectedAudioTrack(
    mediaPeriodId: MediaPeriodId,
    sourcePeriodStore: SourceStore,
): AudioTrack? = findAudioTrack(mediaPeriodId, sourcePeriodStore)

internal fun DefaultTrackSelector.Parameters.Builder.applySubtitleOverrides(
    mappedTrackInfo: MappedTrackInfo,
    selectedSubtitleTrack: SubtitleTrack?,
) = applySubtitleTrackOverride(
    mappedTrackInfo = mappedTrackInfo,
    track = selectedSubtitleTrack,
)

internal fun TrackSelectionParameters.Builder.applyVideoOverrides(
    mappedTrackInfo: MappedTrackInfo,
    selectedVideoQuality: VideoQuality,
) = applyVideoTrackOverride(
    mappedTrackInfo = mappedTrackInfo,
    quality = selectedVideoQuality,
)

private fun TrackSelectionParameters.Builder.applyAudioTrackOverride(
    mappedTrackInfo: MappedTrackInfo,
    trackGroupMapper: TrackGroupMapper,
    track: AudioTrack?,
    quality: AudioQuality,
    selectedAudioTrack: AudioTrack?,
) {
    // With no preferred track and "auto" quality there is nothing to force, so the builder is left
    // as it is.
    if (track == null && quality.id == "auto") {
        return
    }

    val audioTrackGroup = track?.let {
        mappedTrackInfo.findTrackGroup(trackGroupMapper.toTrackGroup(it.id))
    }
    val audioTrackGroupForCurrentTrack = selectedAudioTrack?.let {
        mappedTrackInfo.findTrackGroup(trackGroupMapper.toTrackGroup(it.id))
    }
    // The preferred track wins over the period's selected track, and if neither maps to a group no
    // override is set. For example, no preferred track, quality "q2" and selected track "en" pin
    // format "q2" inside the "en" group.
    val trackGroup = audioTrackGroup ?: audioTrackGroupForCurrentTrack ?: return
    val trackIndices = trackGroup.getTrackIndices(quality.id)

    this.setOverrideForType(
        TrackSelectionOverride(trackGroup, trackIndices),
    )
}

/**
 * Returns the first format whose id matches, as a one-element list, or an empty list. For example,
 * formats [q1, q2, q3] give [1] for "q2" and [] for "q9", and "auto" gives [] without searching.
 */
private fun TrackGroup.getTrackIndices(id: String): List<Int> {
    if (id == "auto") return emptyList()

    val trackIndex = formats.indexOfFirst { it.id == id }
        .takeIf { it != -1 }
        ?.let { listOf(it) }
        ?: emptyList()

    return trackIndex
}

private fun TrackSelectionParameters.Builder.applyVideoTrackOverride(
    mappedTrackInfo: MappedTrackInfo,
    quality: VideoQuality,
) {
    // Automatic quality sets no video override, and a quality id found in no video format sets
    // none either.
    if (quality == VideoQualityConstants.AUTO) return

    mappedTrackInfo.findFormatLocation(quality.id, rendererType = C.TRACK_TYPE_VIDEO)
        ?.toTrackSelectionOverride()
        ?.let { setOverrideForType(it) }
}

// Only the track groups of the renderer with the given type are searched.
private fun MappedTrackInfo.findFormatLocation(lookupId: String, rendererType: Int): TrackIdentifier? {
    // With no renderer of this type there is nothing to search. Otherwise groups are scanned in
    // order, then the formats within each, and the first id match wins. For example, groups [a, b]
    // and [c] searched for "c" give the second group with index 0.
    val rendererIndex = findRendererIndex(rendererType)
    if (rendererIndex == -1) return null

    (0 until getTrackGroups(rendererIndex).length).forEach { trackIndex ->
        (0 until getTrackGroups(rendererIndex)[trackIndex].length).forEach { formatIndex ->
            if (getTrackGroups(rendererIndex)[trackIndex].getFormat(formatIndex).id == lookupId) {
                return TrackIdentifier(getTrackGroups(rendererIndex)[trackIndex], formatIndex)
            }
        }
    }

    return null
}

private fun DefaultTrackSelector.Parameters.Builder.applySubtitleTrackOverride(
    mappedTrackInfo: MappedTrackInfo,
    track: SubtitleTrack?,
) {
    // A null track disables the text renderer. Any other track re-enables it and, if its id is
    // found among the text formats, pins that format; an id that is not found only re-enables the
    // renderer.
    when (track) {
        null -> setRendererDisabled(
            mappedTrackInfo.findRendererIndex(C.TRACK_TYPE_TEXT),
            true,
        )

        else -> {
            setRendererDisabled(
                mappedTrackInfo.findRendererIndex(C.TRACK_TYPE_TEXT),
                false,
            )

            mappedTrackInfo.findFormatLocation(
                lookupId = track.id,
                rendererType = C.TRACK_TYPE_TEXT,
            )?.toTrackSelectionOverride()?.let { setOverrideForType(it) }
        }
    }
}

private fun TrackIdentifier.toTrackSelectionOverride(): TrackSelectionOverride = TrackSelectionOverride(
    trackGroup,
    listOf(trackIndex),
)

/**
 * Returns the index of the first renderer whose type matches, or -1 when none does.
 */
private fun MappedTrackInfo.findRendererIndex(rendererType: Int): Int =
    (0 until rendererCount).firstOrNull { index -> getRendererType(index) == rendererType } ?: -1

// The last audio track group equal to the given one is returned.
private fun MappedTrackInfo.findTrackGroup(group: TrackGroup?) = getTrackGroups(
    findRendererIndex(C.TRACK_TYPE_AUDIO),
).run {
    (0 until length).lastOrNull { groupIndex -> get(groupIndex) == group }?.let { get(it) }
}

private fun findAudioTrack(
    mediaPeriodId: MediaPeriodId,
    sourcePeriodStore: SourceStore,
): AudioTrack? {
    // The period uid is converted through PeriodUidRegistry so it can be compared with the store's
    // active period id. For any other period the result is null, and audio then relies on the
    // preferred track alone.
    return if (PeriodUidRegistry.toPeriodId(mediaPeriodId.periodUid) == sourcePeriodStore.activePeriodId.value) {
        sourcePeriodStore.getSelectedAudio()?.audioTrack
    } else {
        null
    }
}
