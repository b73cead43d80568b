/*
 * Builds subtitle tracks from the formats of a track group. Formats without an id are dropped.
 * Each remaining format becomes a SubtitleTrack with an empty url and isDefault false, and its
 * label, language, forced flag and roles are taken from the format. The label is then resolved
 * against the source config, and the optional callback may override the forced flag. A separate
 * check reports whether a track's id already appears among the config's subtitle tracks.
 */
package com.bitmovin.player.core.subtitle

import com.bitmovin.player.api.media.MediaTrackRole
import com.bitmovin.player.api.media.subtitle.ForcedSubtitleCallback
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.core.format.isForced
import com.bitmovin.player.core.format.toMediaTrackRoles
import com.bitmovin.player.core.mediasource.asIterable
import com.bitmovin.player.core.mapping.SubtitleLabelResolver
import com.bitmovin.player.core.track.FormatLabelProvider
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.TrackGroup

internal fun containsSubtitleTrack(
    config: SourceConfig,
    track: SubtitleTrack,
): Boolean {
    // Only ids are compared, so a config with no subtitle tracks always yields false.
    return hasMatchingTrackId(config, track)
}

private fun buildSubtitleTracks(
    group: TrackGroup,
    config: SourceConfig,
    callback: ForcedSubtitleCallback?,
    labelProvider: FormatLabelProvider,
): List<SubtitleTrack> {
    // Filtering out null ids here is what keeps the id!! in createSubtitleTrack from throwing.
    return group.asIterable()
        .filter { it.id != null }
        .map { createSubtitleTrack(it, config, callback, labelProvider) }
}

internal fun createSubtitleTracks(
    group: TrackGroup,
    config: SourceConfig,
    callback: ForcedSubtitleCallback?,
    labelProvider: FormatLabelProvider,
): List<SubtitleTrack> {
    return buildSubtitleTracks(group, config, callback, labelProvider)
}

private fun createSubtitleTrack(
    format: Format,
    config: SourceConfig,
    callback: ForcedSubtitleCallback?,
    labelProvider: FormatLabelProvider,
): SubtitleTrack {
    // The label is resolved before the forced callback runs, so the callback sees the resolved
    // label on the track it judges.
    return SubtitleTrack(
        url = "",
        mimeType = format.sampleMimeType,
        label = labelProvider.getLabel(format),
        id = format.id!!,
        isDefault = false,
        language = format.language,
        isForced = format.isForced(),
        roles = format.toMediaTrackRoles(),
    ).withResolvedLabel(config)
        .withForcedFlag(callback)
}

private fun hasMatchingTrackId(config: SourceConfig, track: SubtitleTrack): Boolean {
    return config.subtitleTracks.any { it.id == track.id }
}

private fun SubtitleTrack.withResolvedLabel(config: SourceConfig): SubtitleTrack {
    val resolved = SubtitleLabelResolver.resolve(config, this)
    // The track is copied only when the resolved label differs; otherwise the same instance is
    // returned.
    return if (resolved != label) copySubtitleTrack(label = resolved) else this
}

private fun SubtitleTrack.withForcedFlag(
    callback: ForcedSubtitleCallback?,
): SubtitleTrack {
    return if (callback != null) {
        // When a callback is given, its answer replaces the forced flag derived from the format,
        // whether that was true or false.
        copySubtitleTrack(isForced = callback.isForcedSubtitle(this))
    } else {
        this
    }
}

// Copies the track, replacing only the given properties.
private fun SubtitleTrack.copySubtitleTrack(
    url: String? = this.url,
    label: String? = this.label,
    id: String = this.id,
    isDefault: Boolean = this.isDefault,
    roles: List<MediaTrackRole> = this.roles,
    language: String? = this.language,
    mimeType: String? = this.mimeType,
    isForced: Boolean = this.isForced,
): SubtitleTrack = SubtitleTrack(url, mimeType, label, id, isDefault, language, isForced, roles)
