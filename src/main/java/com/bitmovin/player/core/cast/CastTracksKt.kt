/*
 * Null-tolerant readers over a receiver MediaStatus. They extract audio and subtitle tracks,
 * playback-state flags, volume and live timing, and map active track ids back to player tracks. A
 * null status yields an empty list, false, 0, 0.0, null or the off subtitle track, depending on
 * the reader.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.api.media.Track
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.core.mediaitem.toSeconds
import com.bitmovin.player.core.subtitle.SubtitleTrackDefaults
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack

private val List<MediaTrack>.audioTracks: List<MediaTrack>
    get() = filter { it.R1() == MediaTrack.TYPE_AUDIO }

internal fun MediaStatus?.getAudioMediaTracks(): List<MediaTrack> = this?.T1()?.R1()?.audioTracks ?: listOf()

internal fun MediaStatus?.getAudioTracks() = getAudioMediaTracks().map { it.toAudioTrack() }

private val List<MediaTrack>.textTracks: List<MediaTrack>
    get() = filter { it.R1() == MediaTrack.TYPE_TEXT }

/**
 * NONE and UNKNOWN are kept alongside captions and subtitles. Other subtypes, such as
 * SUBTYPE_CHAPTERS, are dropped.
 */
private val validSubtitleTrackTypes = listOf(
    MediaTrack.SUBTYPE_NONE,
    MediaTrack.SUBTYPE_CAPTIONS,
    MediaTrack.SUBTYPE_SUBTITLES,
    MediaTrack.SUBTYPE_UNKNOWN
)

/**
 * Returns an empty list when the status, T1() or its R1() is null.
 */
internal fun MediaStatus?.getSubtitleMediaTracks(): List<MediaTrack> = this?.T1()?.R1()?.textTracks?.filter {
    validSubtitleTrackTypes.contains(it.Q1())
} ?: listOf()

internal fun MediaStatus?.getSubtitleTracks() = getSubtitleMediaTracks().map { it.toSubtitleTrack() }

internal val MediaStatus?.isIdleFinished
    get() = this != null && V1() == MediaStatus.PLAYER_STATE_IDLE && O1() == MediaStatus.IDLE_REASON_FINISHED

/**
 * Scales by 100 and truncates: 0.455 becomes 45.5, then 45.
 */
internal fun MediaStatus?.getVolumePercent() = (this?.c2() ?: 0.0).times(100).toInt()

internal fun MediaStatus?.getPositionSeconds() = this?.b2()?.toSeconds() ?: 0.0

/**
 * K1() minus J1(), clamped at zero before toSeconds. For example, 20000 and 5000 give 15000, while
 * 5000 and 8000 give 0.
 */
internal fun MediaStatus?.getLiveSeekableDurationSeconds() = this?.R1()?.let {
    (it.K1() - it.J1()).coerceAtLeast(0L).toSeconds()
} ?: 0.0

/**
 * A null status or a null R1() gives 0.0. Otherwise the value is b2() minus R1().J1(), clamped at
 * zero.
 */
internal fun MediaStatus?.getLiveOffsetSeconds() = this?.let { status ->
    status.R1()?.let {
        (status.b2() - it.J1()).coerceAtLeast(0L).toSeconds()
    }
} ?: 0.0

internal fun MediaStatus?.isBuffering() = this?.V1() == MediaStatus.PLAYER_STATE_BUFFERING

internal fun MediaStatus?.isPlaying() = this?.V1() == MediaStatus.PLAYER_STATE_PLAYING

internal fun MediaStatus?.isPlayingOrBuffering(): Boolean {
    return this?.V1() == MediaStatus.PLAYER_STATE_PLAYING || this?.V1() == MediaStatus.PLAYER_STATE_BUFFERING
}

internal fun MediaStatus?.isPaused() = this?.V1() == MediaStatus.PLAYER_STATE_PAUSED

private fun <T : Track> findMatchingTrack(
    mediaStatus: MediaStatus?,
    availableTracks: List<T>
): T? {
    // The first match in list order wins. return@forEach only skips the off track, while return
    // track exits findMatchingTrack through the inline forEach.
    availableTracks.forEach { track ->
        if (track.id == SubtitleTrackDefaults.off.id) {
            return@forEach
        }
        // A null status or a null J1() means no track matches, so the result is null.
        mediaStatus?.J1()?.let { activeTrackIds ->
            if (track.id.toLong() in activeTrackIds) {
                return track
            }
        }
    }
    return null
}

internal fun MediaStatus?.findAudioTrack(availableAudioTracks: List<AudioTrack>) =
    findMatchingTrack(this, availableAudioTracks)

/**
 * Unlike the audio lookup, a missing match becomes the off track rather than null.
 */
internal fun MediaStatus?.findSubtitleTrack(availableSubtitleTracks: List<SubtitleTrack>) =
    findMatchingTrack(this, availableSubtitleTracks) ?: SubtitleTrackDefaults.off
