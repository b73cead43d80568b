/*
 * Converts player subtitle tracks into Cast text media tracks. Each track's label, URL, language
 * and roles are copied, and the content type falls back to a guess from the URL when no MIME type
 * is set.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.api.media.MediaTrackRole
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.core.mime.MimeTypeUtil
import com.bitmovin.player.core.track.MediaTrackRoles
import com.google.android.gms.cast.MediaTrack

/**
 * IDs come from list position, so three tracks get IDs 0, 1 and 2.
 */
fun List<SubtitleTrack>.toMediaTracks(): List<MediaTrack> =
    mapIndexed { index, track -> track.toMediaTrack(index.toLong()) }

fun SubtitleTrack.toMediaTrack(id: Long): MediaTrack = MediaTrack.Builder(id, MediaTrack.TYPE_TEXT)
    .apply {
        setName(this@toMediaTrack.label)
        setSubtype(MediaTrack.SUBTYPE_SUBTITLES)
        setContentId(this@toMediaTrack.url)
        setLanguage(this@toMediaTrack.language)
        setRoles(toRoleStrings(this@toMediaTrack))
        setContentType(this@toMediaTrack.mimeType ?: MimeTypeUtil.getMimeTypeByUrl(this@toMediaTrack.url))
    }.build()

/**
 * Maps role values to Cast role strings. Values outside the listed roles are dropped and
 * duplicates are kept.
 */
private fun toRoleStrings(track: SubtitleTrack): List<String> {
    // Built with an empty scheme and used only when a forced track has no forced-subtitle role
    // yet. For example, a forced track with only the Main role becomes "main" followed by
    // "forced_subtitle".
    val forcedSubtitleRole = MediaTrackRole("", MediaTrackRoles.ForcedSubtitle.value)

    // A forced track without a forced subtitle role gets one added.
    val roles = if (track.isForced
        && track.roles.none { it.value == MediaTrackRoles.ForcedSubtitle.value }
    ) {
        track.roles + forcedSubtitleRole
    } else {
        track.roles
    }

    return buildList {
        roles.forEach { role ->
            when (role.value) {
                MediaTrackRoles.Main.value -> add("main")
                MediaTrackRoles.Alternate.value -> add("alternate")
                MediaTrackRoles.Supplementary.value -> add("supplementary")
                MediaTrackRoles.Commentary.value -> add("commentary")
                MediaTrackRoles.Dub.value -> add("dub")
                MediaTrackRoles.Emergency.value -> add("emergency")
                MediaTrackRoles.Caption.value -> add("caption")
                MediaTrackRoles.Subtitle.value -> add("subtitle")
                MediaTrackRoles.Sign.value -> add("sign")
                MediaTrackRoles.Description.value -> add("description")
                MediaTrackRoles.ForcedSubtitle.value -> add("forced_subtitle")
            }
        }
    }
}
