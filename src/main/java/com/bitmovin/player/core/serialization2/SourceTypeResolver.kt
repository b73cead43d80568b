/*
 * Picks the single stream URL to load from the surrogate: the first non-null URL among DASH, HLS,
 * Smooth and progressive, in that order, paired with its SourceType, and throws
 * NullPointerException when none is set.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.source.SourceType
import kotlin.Pair

internal object SourceTypeResolver {
    fun resolveSource(source: SourceConfigSurrogate2): Pair<String, SourceType> {
        return pickSourceAndType(source)
    }

    private fun pickSourceAndType(source: SourceConfigSurrogate2): Pair<String, SourceType> {
        return when {
            // The order of these branches is the priority, so a surrogate with both dashUrl and
            // hlsUrl set resolves to DASH.
            source.dashUrl != null -> source.dashUrl!! to SourceType.Dash
            source.hlsUrl != null -> source.hlsUrl!! to SourceType.Hls
            source.smoothUrl != null -> source.smoothUrl!! to SourceType.Smooth
            source.progressiveUrl != null -> source.progressiveUrl!! to SourceType.Progressive
            else -> throw NullPointerException("No source != null found in $source")
        }
    }
}
