/*
 * Mutable holder for duration, gap flag and tile, defaulting to zero, false, null.
 */
package com.bitmovin.player.core.thumbnail

internal data class SegmentData(
    var duration: Double = 0.0,
    var isGap: Boolean = false,
    var tile: ImageTile? = null
)
