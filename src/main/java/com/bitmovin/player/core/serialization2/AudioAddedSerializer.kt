/*
 * Converts SourceEvent.AudioAdded to and from a two-element structure, track then time. The track
 * goes through a ContextualSerializer, so the AudioTrack serializer is looked up at runtime in the
 * serializers module of the encoder or decoder. Deserialize accepts both sequential and indexed
 * decoding, records each element it reads in a bit mask, and fails unless both were seen.
 * Serialize writes the two elements in descriptor order.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.AudioTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object AudioAddedSerializer : KSerializer<SourceEvent.AudioAdded> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.AudioAdded",
    ) {
        // With a null fallback and no type arguments, the contextual lookup fails unless
        // AudioTrack is registered in the module.
        element("track", ContextualSerializer(AudioTrack::class, null, emptyArray()).descriptor)
        element<Double>("time")
    }

    @Suppress("All")
    override fun deserialize(decoder: Decoder): SourceEvent.AudioAdded {
        val dec: CompositeDecoder = decoder.beginStructure(descriptor)
        var flag = true
        var index = 0
        // Bit 0 marks track and bit 1 marks time as decoded; the required set is 3.
        var bitMask0 = 0
        var local0: AudioTrack? = null
        var local1 = .0
        if (dec.decodeSequentially()) {
            // All elements arrive in declaration order
            local0 = dec.decodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(AudioTrack::class, null, emptyArray()),
                null,
            )
            local1 = dec.decodeDoubleElement(descriptor, 1)
            bitMask0 = 3
        } else {
            while (flag) {
                when (val i = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> flag = false
                    0 -> {
                        index = 0
                        bitMask0 = bitMask0 or (1 shl 0)
                        // The earlier value is passed as the old value, so a repeated track key is
                        // decoded again on top of it.
                        local0 = dec.decodeSerializableElement(
                            descriptor,
                            index,
                            ContextualSerializer(AudioTrack::class, null, emptyArray()),
                            local0,
                        )
                    }

                    1 -> {
                        index = 1
                        bitMask0 = bitMask0 or (1 shl 1)
                        local1 = dec.decodeDoubleElement(descriptor, index)
                    }

                    else -> throw UnknownFieldException(i)
                }
            }
        }
        dec.endStructure(descriptor)
        // Every element is required
        if (3 != (bitMask0 and 3)) {
            // If only time arrived, bitMask0 is 2, and 2 and 3 gives 2, not 3, so this throws with
            // track reported missing.
            throwMissingFieldException(bitMask0, 3, descriptor)
        }
        return SourceEvent.AudioAdded(
            audioTrack = local0!!,
            time = local1,
        )
    }

    @Suppress("All")
    override fun serialize(encoder: Encoder, value: SourceEvent.AudioAdded) {
        encoder.beginStructure(descriptor).also {
            var index = 0
            // Indices 0 and 1 must match the descriptor's element order, or decoders will assign
            // values to the wrong fields.
            it.encodeSerializableElement(
                descriptor,
                index,
                ContextualSerializer(AudioTrack::class, null, emptyArray()),
                value.audioTrack,
            )
            index = 1
            it.encodeDoubleElement(
                descriptor,
                index,
                value.time,
            )
        }.endStructure(descriptor)
    }
}
