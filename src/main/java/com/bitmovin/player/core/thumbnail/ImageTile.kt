/*
 * Holds an image tile's resolution, integer-pair layout and duration.
 */
package com.bitmovin.player.core.thumbnail

import com.bitmovin.player.core.mediaitem.GridPoint

internal data class ImageTile(
    val resolution: GridPoint,
    val layout: Pair<Int, Int>,
    val duration: Double
)
