/*
 * Maps TimelineReferencePoint to and from a plain string: Start is written as "start" and End as
 * "end".
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.source.TimelineReferencePoint
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object TimelineReferencePointSerializer : KSerializer<TimelineReferencePoint> {
    /**
     * As a string primitive, the value is written as a bare string rather than as a nested object.
     */
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("TimelineReferencePoint", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): TimelineReferencePoint {
        // Unknown text, such as "END" or an empty string, decodes to Start instead of failing.
        return when (decoder.decodeString()) {
            "start" -> TimelineReferencePoint.Start
            "end" -> TimelineReferencePoint.End
            else -> TimelineReferencePoint.Start // Default to "start"
        }
    }

    override fun serialize(encoder: Encoder, value: TimelineReferencePoint) {
        // The when has no else branch, so a new TimelineReferencePoint case stops this from
        // compiling until it is given a string.
        val string = when (value) {
            TimelineReferencePoint.Start -> "start"
            TimelineReferencePoint.End -> "end"
        }
        encoder.encodeString(string)
    }
}
