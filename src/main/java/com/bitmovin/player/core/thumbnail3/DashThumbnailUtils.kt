/*
 * Reads the thumbnail tile grid from a representation's essential properties and tests whether a
 * time falls inside a period.
 */
package com.bitmovin.player.core.thumbnail3

import com.bitmovin.player.core.mediaitem.SubtitleTimeUtils
import com.bitmovin.player.core.thumbnail.splitByX
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.dash.manifest.Representation

internal object DashThumbnailUtils {
    /**
     * The scheme URI must match one of these exactly.
     */
    private val thumbnailSchemeIds = listOf(
        "http://dashif.org/thumbnail_tile",
        "http://dashif.org/guidelines/thumbnail_tile"
    )

    fun getTileLayout(representation: Representation) = parseTileLayout(representation)

    private fun parseTileLayout(representation: Representation): Pair<Int, Int> {
        val value = representation.essentialProperties.find {
            it.schemeIdUri in thumbnailSchemeIds
        }?.value

        val numTiles = value?.splitByX()

        // A single tile is assumed when no tile layout property is present
        val x = numTiles?.first()?.toInt() ?: 1
        // If the split gives one element, first and last are the same, so x and y are equal; a
        // non-numeric part makes toInt throw.
        val y = numTiles?.last()?.toInt() ?: 1

        return x to y
    }

    /**
     * Both bounds are inclusive, and an unset duration leaves the period open-ended; e.g. start
     * 10.0 with 4_000_000 µs accepts 10.0 through 14.0.
     */
    fun isWithinPeriod(requestedTime: Double, start: Double, duration: Long): Boolean =
        requestedTime >= start &&
            (duration == C.TIME_UNSET || requestedTime <= start + SubtitleTimeUtils.microsToSeconds(duration))
}
