/*
 * Turns a receiver MediaStatus into the player-facing PlayerState, and formats receiver media
 * errors as warnings. buildPlayerState copies the previous state and replaces each field using the
 * MediaStatus extensions. Where the status or the arguments are null, it falls back to the earlier
 * values.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.casting.PlayerState
import com.bitmovin.player.core.event.EventEmitter
import com.google.android.gms.cast.MediaError
import com.google.android.gms.cast.MediaStatus

fun jc.e_2.getSubtitleTracks(): List<SubtitleTrack> = l().getSubtitleTracks()

fun jc.e_2.getAudioTracks(): List<AudioTrack> = l().getAudioTracks()

internal fun emitRemoteError(emitter: EventEmitter, error: MediaError) = emitter.emitRemoteErrorWarning(error)

private fun EventEmitter.emitRemoteErrorWarning(error: MediaError) {
    emit(
        PlayerEvent.Warning(
            PlayerWarningCode.RemotePlaybackFailed,
            """
        A media error occurred on the connected cast-compatible device:
        Reason: ${error.K1()}
        Type: ${error.type}
        Detailed error code: ${error.J1()}

        See https://developers.google.com/android/reference/com/google/android/gms/cast/MediaError for details.
        """.trimIndent()
        )
    )
}

internal fun buildPlayerState(
    playerState: PlayerState,
    status: MediaStatus?,
    subtitle: SubtitleTrack?,
    audio: AudioTrack?,
    currentTime: Double?
) = playerState.mapPlayerState(
    status = status,
    currentSubtitle = subtitle,
    currentAudio = audio,
    currentTime = currentTime
)

private fun PlayerState.mapPlayerState(
    status: MediaStatus?,
    currentSubtitle: SubtitleTrack?,
    currentAudio: AudioTrack?,
    currentTime: Double?
): PlayerState {
    // Computed once because it drives both isFinished and the choice of time below.
    val isIdleFinished = status.isIdleFinished
    val isLive = status?.T1().isLive

    // Inside copy, the right-hand uses of duration, isMuted, subtitle and audio still read the
    // previous state. With a null status, active and every state flag are false and volume is 0.
    return copy(
        active = status != null,
        isPaused = status.isPaused(),
        isPlaying = status.isPlaying(),
        isPlayingOrBuffering = status.isPlayingOrBuffering(),
        isFinished = isIdleFinished,
        isMuted = status?.f2() ?: isMuted,
        isBuffering = status.isBuffering(),
        isLive = isLive,
        volume = status.getVolumePercent(),
        time = when {
            // A finished item reports its old duration as the time. A previous duration of 120.0
            // gives a time of 120.0 even when currentTime is 30.0; with no duration, the time is
            // 0.0.
            isIdleFinished -> duration ?: 0.0
            // An explicit currentTime overrides the position taken from the status.
            currentTime != null -> currentTime
            else -> status.getPositionSeconds()
        },
        duration = if (isLive) Double.POSITIVE_INFINITY else status?.T1().getDuration(),
        liveSeekableDuration = if (isLive) status.getLiveSeekableDurationSeconds() else 0.0,
        liveOffset = if (isLive) status.getLiveOffsetSeconds() else 0.0,
        subtitle = currentSubtitle ?: subtitle,
        audio = currentAudio ?: audio
    )
}
