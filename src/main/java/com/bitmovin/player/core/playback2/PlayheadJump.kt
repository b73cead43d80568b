package com.bitmovin.player.core.playback2

/**
 * A discontinuous movement of the media playhead position. An instance of this class describes
 * the context of one such event.
 */
internal sealed class PlayheadJump {

    /**
     * There has been no jump in the playhead position.
     */
    object None : PlayheadJump()

    /**
     * A jump to a playhead position within a source.
     *
     * @property from the position prior to the seek.
     * @property to the position after the seek.
     * @property origin the origin of the seek.
     */
    data class Seek(
        val from: PlayheadPosition,
        val to: PlayheadPosition,
        val origin: JumpOrigin,
    ) : PlayheadJump()

    /**
     * A discontinuity in the timeline. Unlike [Seek], a time shift is described by positions in
     * the timeline instead of positions within a source.
     *
     * @property from the position (in the timeline) prior to the time shift.
     * @property to the position (in the timeline) after the time shift.
     * @property origin the origin of the time shift.
     */
    data class TimeShift(
        val from: Double,
        val to: Double,
        val origin: JumpOrigin,
    ) : PlayheadJump()
}
