/*
 * Converts SourceEvent.SubtitleChanged to and from a two-element structure, with the old track as
 * sourceSubtitle at index 0 and the new track as targetSubtitle at index 1. SubtitleTrack values
 * go through a contextual serializer, so the concrete serializer comes from the format's
 * serializers module at run time. Decoding reads both elements, sequentially or by index, tracks
 * them in a bit mask and requires both keys. Encoding writes both in the same order.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

internal object SubtitleChangedSerializer : KSerializer<SourceEvent.SubtitleChanged> {
    /**
     * This has no fallback serializer and no type arguments, so the format's serializers module
     * must register one for SubtitleTrack or encoding and decoding fail.
     */
    private val subtitleTrackSerializer = ContextualSerializer(SubtitleTrack::class, null, emptyArray())

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.SubtitleChanged") {
        // These serial keys differ from the event's property names: sourceSubtitle holds
        // oldSubtitleTrack and targetSubtitle holds newSubtitleTrack.
        element("sourceSubtitle", subtitleTrackSerializer.descriptor)
        element("targetSubtitle", subtitleTrackSerializer.descriptor)
    }

    @OptIn(InternalSerializationApi::class)
    override fun deserialize(decoder: Decoder): SourceEvent.SubtitleChanged {
        decoder.beginStructure(descriptor).run {
            var sourceSubtitleTrack: SubtitleTrack? = null
            var targetSubtitleTrack: SubtitleTrack? = null
            // Bit mask of the elements that have been decoded
            var seenElements = 0

            if (decodeSequentially()) {
                // In sequential mode the decoder supplies both elements in declaration order, so
                // each is read once and its mask bit set.
                sourceSubtitleTrack = decodeNullableSerializableElement(descriptor, 0, subtitleTrackSerializer).also { seenElements = seenElements or 1 }
                targetSubtitleTrack = decodeNullableSerializableElement(descriptor, 1, subtitleTrackSerializer).also { seenElements = seenElements or 2 }
            } else {
                // Decode elements based on their index
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> {
                            // The whole structure has been decoded
                            break
                        }
                        // Passing the track already decoded lets a repeated key be combined with
                        // or replace it; bit 1 marks the source track as seen.
                        0 -> sourceSubtitleTrack = decodeNullableSerializableElement(descriptor, 0, subtitleTrackSerializer, sourceSubtitleTrack).also { seenElements = seenElements or 1 }
                        1 -> targetSubtitleTrack = decodeNullableSerializableElement(descriptor, 1, subtitleTrackSerializer, targetSubtitleTrack).also { seenElements = seenElements or 2 }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }

            endStructure(descriptor)

            // For example, input with only targetSubtitle gives mask 2, and 2 and 3 is 2, so
            // sourceSubtitle is reported missing. A present null still sets its bit and passes.
            if (seenElements and 3 != 3) {
                // Check that all fields are present
                throwMissingFieldException(seenElements, 3, descriptor)
            }

            // The arguments are positional, source then target; swapping them would swap the old
            // and new tracks in the event.
            return SourceEvent.SubtitleChanged(sourceSubtitleTrack, targetSubtitleTrack)
        }
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.SubtitleChanged) {
        encoder.beginStructure(descriptor).run {
            // Index 0 takes the old track and index 1 the new one, matching the order that
            // deserialize passes to the constructor.
            encodeNullableSerializableElement(descriptor, 0, subtitleTrackSerializer, value.oldSubtitleTrack)
            encodeNullableSerializableElement(descriptor, 1, subtitleTrackSerializer, value.newSubtitleTrack)
            endStructure(descriptor)
        }
    }
}
