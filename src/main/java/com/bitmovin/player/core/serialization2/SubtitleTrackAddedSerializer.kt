/*
 * Converts SourceEvent.SubtitleTrackAdded events to and from one required element, "subtitle",
 * holding the SubtitleTrack. The track is serialized with a contextual serializer resolved from
 * the format's serializers module at runtime, with no fallback given. Decoding uses the
 * sequential-or-indexed pattern with a one-bit mask, so seen is either 0 or 1. An absent subtitle
 * raises a missing-field exception before the event is built. Encoding always writes the track.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object SubtitleTrackAddedSerializer : KSerializer<SourceEvent.SubtitleTrackAdded> {

    /**
     * The element's serial name "subtitle" is the name on the wire; the property read from the
     * event is subtitleTrack.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.SubtitleTrackAdded", null, 1).apply {
            addElement("subtitle", false)
        }

    override fun deserialize(decoder: Decoder): SourceEvent.SubtitleTrackAdded {
        val local_descriptor = descriptor
        val local_input = decoder.beginStructure(local_descriptor)
        var subtitleTrack: SubtitleTrack? = null
        // Bit mask of the elements that were read
        var seen: Int
        if (local_input.decodeSequentially()) {
            subtitleTrack = local_input.decodeSerializableElement(
                local_descriptor,
                0,
                ContextualSerializer(SubtitleTrack::class, null, emptyArray()),
                null,
            )
            // With a single element the mask is assigned outright rather than combined with or.
            seen = 1
        } else {
            var reading = true
            seen = 0
            while (reading) {
                when (val index = local_input.decodeElementIndex(local_descriptor)) {
                    CompositeDecoder.DECODE_DONE -> reading = false
                    0 -> {
                        subtitleTrack = local_input.decodeSerializableElement(
                            local_descriptor,
                            0,
                            ContextualSerializer(SubtitleTrack::class, null, emptyArray()),
                            subtitleTrack,
                        )
                        seen = 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        local_input.endStructure(local_descriptor)
        // The whole mask is compared because only one bit exists; input without a subtitle key
        // leaves seen = 0 and throws here.
        if (1 != seen) {
            throwMissingFieldException(seen, 1, local_descriptor)
        }
        // The check above guarantees subtitleTrack was assigned, so the cast holds for any
        // non-null decoded track.
        return SourceEvent.SubtitleTrackAdded(subtitleTrack as SubtitleTrack)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.SubtitleTrackAdded) {
        encoder.encodeSubtitleTrackAdded(value)
    }

    private fun Encoder.encodeSubtitleTrackAdded(value: SourceEvent.SubtitleTrackAdded) {
        val local_descriptor = descriptor
        val local_output = beginStructure(local_descriptor)
        local_output.encodeSerializableElement(
            descriptor = local_descriptor,
            index = 0,
            serializer = ContextualSerializer(SubtitleTrack::class, null, emptyArray()),
            value = value.subtitleTrack,
        )
        local_output.endStructure(local_descriptor)
    }
}
