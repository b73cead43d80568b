/*
 * Builds a serializable sealed surrogate from a source's URL, type, key flag and options. The
 * constructor parameters are transient and only feed init, so only the properties declared in the
 * body can be part of the serial form.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.source.SourceOptions
import com.bitmovin.player.api.source.SourceType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("com.bitmovin.player.json.serializers.SourceConfigSurrogateBase")
internal sealed class SourceConfigSurrogate2(
    @Transient
    private val url: String? = null,
    @Transient
    private val type: SourceType? = null,
    @Transient
    private val sourceKey: String? = null,
    @Transient
    private val enabled: Boolean = false,
    @Transient
    private val options: SourceOptions? = null,
) {
    internal var dashUrl: String? = null
    internal var hlsUrl: String? = null
    internal var smoothUrl: String? = null
    internal var progressiveUrl: String? = null

    internal var startOffsets = SourceOptionsContainer()

    /**
     * With type Hls and url x, hlsUrl becomes x and the other three stay null. A null or unlisted
     * type leaves all four null.
     */
    init {
        // Only the URL field matching the source type is filled
        when (type) {
            SourceType.Dash -> dashUrl = url
            SourceType.Hls -> hlsUrl = url
            SourceType.Smooth -> smoothUrl = url
            SourceType.Progressive -> progressiveUrl = url
            else -> {}
        }
        // persistentPoster is copied from enabled only when a sourceKey exists; otherwise
        // startOffsets keeps its own default.
        if (sourceKey != null) {
            startOffsets.persistentPoster = enabled
        }
        if (options != null) {
            startOffsets.startOffset = options.startOffset
            startOffsets.startOffsetTimelineReference = options.startOffsetTimelineReference
        }
    }
}
