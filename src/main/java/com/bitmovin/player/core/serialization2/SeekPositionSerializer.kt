/*
 * Converts a SeekPosition to and from a two-element structure, with source at index 0 and time at
 * index 1. The same indices are used by the descriptor, the decoder and the encoder. Source goes
 * through a contextual lookup that falls back to polymorphic handling. Decoding records each
 * element it sees in a bitmask and rejects input where either element is missing.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.data.SeekPosition
import com.bitmovin.player.api.source.Source
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

object SeekPositionSerializer : KSerializer<SeekPosition> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.data.SeekPosition") {
            // Element order fixes the indices used below: source is 0 and time is 1. Reordering
            // these lines would break both decode and encode.
            element(
                "source",
                ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray()).descriptor,
            )
            element<Double>("time")
        }

    override fun deserialize(decoder: Decoder): SeekPosition {
        var sourceA: Source? = null
        // The 0.0 default never reaches the result without the time bit being set, because a
        // missing time throws below.
        var timeA = 0.0
        // This is a presence bitmask: bit 0x1 marks source and bit 0x2 marks time, so a complete
        // decode gives 3.
        var i = 0

        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                sourceA = decodeSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray()),
                )
                timeA = decodeDoubleElement(descriptor, 1)
                // Sequential decoding always reads both elements in order, so both bits are set at
                // once.
                i = 3
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            sourceA = decodeSerializableElement(
                                descriptor,
                                0,
                                ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray()),
                                sourceA,
                            )
                            // OR-ing keeps bits set by earlier elements, so the order of keys in
                            // the input does not matter.
                            i = i or 0x1
                        }
                        1 -> {
                            timeA = decodeDoubleElement(descriptor, 1)
                            i = i or 0x2
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // Reports every required element whose flag bit was not set while decoding
        if (i and 3 != 3) {
            // For example, input containing only time leaves i = 2. Since 2 and 3 is 2, not 3, the
            // filter keeps index 0 (bit 0 is unset) and reports ["source"].
            throw MissingFieldException(
                (0 until descriptor.elementsCount)
                    .filter { i and (1 shl it) == 0 }
                    .map { descriptor.getElementName(it) },
                descriptor.serialName,
            )
        }

        return SeekPosition(
            source = sourceA!!, // Non-null asserted as the serialization flag should be set and checked to ensure completeness
            time = timeA,
        )
    }

    override fun serialize(encoder: Encoder, value: SeekPosition) {
        writeValue(encoder, value)
    }

    fun writeValue(encoder: Encoder, value: SeekPosition) {
        encoder.encodeStructure(descriptor) {
            // Both elements are always written, source first and then time, matching the
            // descriptor's indices.
            encodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray()),
                value.source,
            )
            encodeDoubleElement(descriptor, 1, value.time)
        }
    }
}
