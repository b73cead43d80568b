package com.bitmovin.player.core.subtitle

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.media.subtitle.ForcedSubtitleCallback
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.core.playback.SourceProvider
import com.bitmovin.player.core.track.FormatLabelProvider
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Tracks

/**
 * Provider for [SubtitleTrack]s. A [SubtitleTrack] is created from a [Tracks.Group] that contains
 * subtitle tracks. The subtitle tracks of the source config that have no URL are added to them.
 */
internal class SubtitleTrackListProvider(
    playerConfig: PlayerConfig,
    sourceId: String,
    sourceProvider: SourceProvider,
    private val subtitleTrackLabelProvider: FormatLabelProvider,
): ConnectionFactory {

    /**
     * Resolved once at construction, so every later resolveTracks call matches tracks against this
     * same config.
     */
    private val sourceConfig = sourceProvider.getSource(sourceId).config
    private val forcedSubtitleCallback: ForcedSubtitleCallback? =
        playerConfig.playbackConfig.forcedSubtitleCallback

    override fun resolveTracks(trackGroupInfos: List<Tracks.Group>): TranslatedSubtitleTracks {
        // Text groups with no formats are dropped, so createSubtitleTracks never receives an empty
        // group.
        val subtitleTrackGroups = trackGroupInfos
            .filter { info -> info.type == C.TRACK_TYPE_TEXT && info.mediaTrackGroup.length > 0 }

        val allRegisteredSubtitleTracks = mutableListOf<SubtitleTrack>()
        subtitleTrackGroups
            .forEach {
                val subtitleTrackGroup = it.mediaTrackGroup
                allRegisteredSubtitleTracks += createSubtitleTracks(
                    subtitleTrackGroup,
                    sourceConfig,
                    forcedSubtitleCallback,
                    subtitleTrackLabelProvider,
                )
            }

        // Tracks matched by containsSubtitleTrack are kept; the rest are returned separately as
        // unsupported rather than discarded.
        val (supportedTracks, unsupportedTracks) = allRegisteredSubtitleTracks.partition { track ->
            containsSubtitleTrack(sourceConfig, track)
        }

        // Subtitle tracks of the source config without a URL are added as they are
        val subtitleTracks = supportedTracks + sourceConfig.subtitleTracks.filter { it.url.isNullOrEmpty() }

        // Registered tracks come first, in group order, followed by the URL-less config tracks.
        return TranslatedSubtitleTracks(subtitleTracks, unsupportedTracks)
    }
}
