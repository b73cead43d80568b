/*
 * Immutable record of one segment: start, duration, gap flag, URI, optional tile.
 */
package com.bitmovin.player.core.thumbnail

internal data class Segment(
    val startTime: Double,
    val duration: Double,
    val isGap: Boolean,
    val uri: String,
    val tile: ImageTile?
)
