/*
 * Reads ExoPlayer Format bit flags to tell whether a track is forced or trick-play and to list its
 * roles as MediaTrackRole entries under one DASH role scheme, and checks a score against a
 * MediaFilter threshold.
 */
package com.bitmovin.player.core.format

import com.bitmovin.player.api.media.MediaFilter
import com.bitmovin.player.api.media.MediaTrackRole
import com.bitmovin.player.core.track.MediaTrackRoles
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format

private const val DASH_SCHEME = "urn:mpeg:dash:role:2011"

// Role flag marking a forced subtitle track
private const val ROLE_FLAG_FORCED_SUBTITLE = 0x100000

/**
 * True when either the custom forced-subtitle role bit or ExoPlayer's forced selection flag is
 * set, so a track marked forced by either field counts as forced.
 */
internal val Format.isForced: Boolean
    get() = roleFlags.and(ROLE_FLAG_FORCED_SUBTITLE) == ROLE_FLAG_FORCED_SUBTITLE
            || selectionFlags.and(C.SELECTION_FLAG_FORCED) == C.SELECTION_FLAG_FORCED

internal val Format.isTrickPlay: Boolean
    get() = roleFlags.and(C.ROLE_FLAG_TRICK_PLAY) == C.ROLE_FLAG_TRICK_PLAY

/**
 * Each role bit is tested on its own, so a format with several bits set gets several entries in
 * the fixed order below, and no bits gives an empty list; for example, the main and commentary
 * bits yield Main then Commentary.
 */
internal val Format.roles: List<MediaTrackRole>
    get() = buildList {
        if (roleFlags.and(C.ROLE_FLAG_MAIN) != 0) add(MediaTrackRole(DASH_SCHEME, MediaTrackRoles.Main.value))
        if (roleFlags.and(C.ROLE_FLAG_ALTERNATE) != 0) add(
            MediaTrackRole(
                DASH_SCHEME,
                MediaTrackRoles.Alternate.value
            )
        )
        if (roleFlags.and(C.ROLE_FLAG_SUPPLEMENTARY) != 0) add(
            MediaTrackRole(
                DASH_SCHEME,
                MediaTrackRoles.Supplementary.value
            )
        )
        if (roleFlags.and(C.ROLE_FLAG_COMMENTARY) != 0) add(
            MediaTrackRole(
                DASH_SCHEME,
                MediaTrackRoles.Commentary.value
            )
        )
        if (roleFlags.and(C.ROLE_FLAG_DUB) != 0) add(MediaTrackRole(DASH_SCHEME, MediaTrackRoles.Dub.value))
        if (roleFlags.and(C.ROLE_FLAG_EMERGENCY) != 0) add(
            MediaTrackRole(
                DASH_SCHEME,
                MediaTrackRoles.Emergency.value
            )
        )
        if (roleFlags.and(C.ROLE_FLAG_CAPTION) != 0) add(
            MediaTrackRole(
                DASH_SCHEME,
                MediaTrackRoles.Caption.value
            )
        )
        if (roleFlags.and(C.ROLE_FLAG_SUBTITLE) != 0) add(
            MediaTrackRole(
                DASH_SCHEME,
                MediaTrackRoles.Subtitle.value
            )
        )
        if (roleFlags.and(C.ROLE_FLAG_SIGN) != 0) add(MediaTrackRole(DASH_SCHEME, MediaTrackRoles.Sign.value))
        if (roleFlags.and(C.ROLE_FLAG_DESCRIBES_VIDEO) != 0) add(
            MediaTrackRole(
                DASH_SCHEME,
                MediaTrackRoles.Description.value
            )
        )
        // Uses the same custom bit as isForced but reads only roleFlags, so the forced selection
        // flag alone adds no role here.
        if (roleFlags.and(ROLE_FLAG_FORCED_SUBTITLE) != 0) add(
            MediaTrackRole(
                DASH_SCHEME,
                MediaTrackRoles.ForcedSubtitle.value
            )
        )
        if (roleFlags.and(C.ROLE_FLAG_ENHANCED_DIALOG_INTELLIGIBILITY) != 0) add(
            MediaTrackRole(
                DASH_SCHEME,
                MediaTrackRoles.EnhancedAudioIntelligibility.value
            )
        )
    }

/**
 * Scores of 4 or more pass Strict and 3 or more pass Loose, so a score of 3 passes only Loose;
 * None accepts every score, including negative ones.
 */
internal fun MediaFilter.includes(score: Int) = when (this) {
    MediaFilter.Strict -> score >= 4
    MediaFilter.Loose -> score >= 3
    MediaFilter.None -> true
}
