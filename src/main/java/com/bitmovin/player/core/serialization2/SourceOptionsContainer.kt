/*
 * Declares a private serializable data class whose three nullable fields default to null, so any
 * of them may be absent when decoding.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.source.TimelineReferencePoint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.SourceOptionsContainer")
private data class SourceOptionsContainer(
    var persistentPoster: Boolean? = null,
    var startOffset: Double? = null,
    @Serializable(with = TimelineReferencePointSerializer::class)
    var startOffsetTimelineReference: TimelineReferencePoint? = null,
)
