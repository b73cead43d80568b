/*
 * Computes Manhattan distance; points (1, 2) and (4, 0) give 3 + 2 = 5.
 */
package com.bitmovin.player.core.mediaitem

import kotlin.math.abs

internal fun GridPoint.manhattanDistance(other: GridPoint): Int {
    return abs(row - other.row) + abs(col - other.col)
}
