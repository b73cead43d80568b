/*
 * Encodes and decodes the SourceAdded event as a two-element structure: a Source, resolved
 * contextually with a polymorphic fallback, and an int index. Deserializing fills locals either in
 * fixed order or by element index and records the arrived elements in a bitmask. If an element is
 * absent, it throws MissingFieldException naming it before building the event.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.Source
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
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

@OptIn(ExperimentalSerializationApi::class)
internal object SourceAddedSerializer : KSerializer<PlayerEvent.SourceAdded> {
    /**
     * Element positions matter: 0 is source and 1 is index, and both directions address elements
     * by these numbers.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.SourceAdded",
    ) {

        element(
            "source",
            ContextualSerializer(Source::class).descriptor,
            isOptional = false,
        )
        element<Int>(
            "index",
            isOptional = false,
        )
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.SourceAdded {
        var source: Source? = null
        var index = 0
        // Bit 0 marks source and bit 1 marks index; the mask must equal 0b11 before the event is
        // built.
        var seen0 = 0
        decoder.decodeStructure(descriptor) {
            // Formats that promise ordered, complete input read both elements directly and mark
            // both as seen.
            if (decodeSequentially()) {
                source = decodeSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray()),
                    null,
                )
                index = decodeIntElement(descriptor, 1)
                seen0 = 0b11
            } else {
                // Otherwise elements may come in any order or be missing. Each read sets its bit,
                // a repeated source receives the earlier value as its old value, and an unexpected
                // index throws.
                loop@ while (true) {
                    when (val elementIndex = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> {
                            source =
                                decodeSerializableElement(
                                    descriptor,
                                    0,
                                    ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray()),
                                    source,
                                )
                            seen0 = seen0 or 0b1
                        }

                        1 -> {
                            index = decodeIntElement(descriptor, 1)
                            seen0 = seen0 or 0b10
                        }

                        else -> throw UnknownFieldException(elementIndex)
                    }
                }
            }
        }
        // Both fields are required; report the names of those that were not decoded
        if ((seen0 and 0b11) != 0b11) {
            val missingFields = (0 until descriptor.elementsCount)
                .filter { (((0b11 and seen0.inv()) shr it) and 1) != 0 }
                .map { descriptor.getElementName(it) }
            throw MissingFieldException(missingFields, descriptor.serialName)
        }
        // The !! holds because of the mask check: bit 0 set means a decode call assigned source.
        return PlayerEvent.SourceAdded(
            source!!,
            index,
        )
    }

    /**
     * Writes both elements in descriptor order, using the same contextual serializer for source
     * that reading uses.
     */
    override fun serialize(encoder: Encoder, value: PlayerEvent.SourceAdded) =
        encoder.encodeStructure(descriptor) {

            encodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray()),
                value.source,
            )
            encodeIntElement(
                descriptor,
                1,
                value.index,
            )
        }
}
