package com.bitmovin.player.core.playback2

/**
 * A position in the Media Playback's timeline, such as a position indicated by the playhead.
 * The position refers to a source identified by [sourceId] and a time value [position].
 *
 * @property sourceId identifier of the source.
 * @property position of the playhead within the source.
 */
internal data class PlayheadPosition(
    val sourceId: String,
    val position: Double,
)
