/*
 * Encodes and decodes a source-loaded event as a structure holding one element, source, at index
 * 0. The Source value goes through a contextual serializer that falls back to polymorphic
 * handling, so the concrete Source type must be resolvable from the serializers module in use.
 * Decoding follows a sequential-or-loop pattern, with a one-bit mask guarding the single required
 * field.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.source.Source
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object SourceLoadedEventSerializer : KSerializer<SourceEvent.Loaded> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.Loaded") {
        // The descriptor advertises the polymorphic Source shape, matching the fallback serializer
        // used when encoding and decoding.
        element("source", PolymorphicSerializer(Source::class).descriptor)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.Loaded) {
        encoder.encodeStructure(descriptor) {
            // The contextual lookup prefers a serializer registered for Source in the encoder's
            // module and uses the polymorphic one only when none is registered; the same
            // construction is repeated in both decode paths and must stay identical.
            encodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray()),
                value.source,
            )
        }
    }

    override fun deserialize(decoder: Decoder): SourceEvent.Loaded {
        var source: Source? = null
        // Bitmask of the fields that were decoded
        var seen = 0

        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                source = decodeSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray()),
                    null,
                )
                seen = 1
            } else {
                loop@ while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> {
                            // The previously decoded source is passed back in, so a duplicate key
                            // is decoded with the earlier value as its previous value.
                            source = decodeSerializableElement(
                                descriptor,
                                index,
                                ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray()),
                                source,
                            )
                            seen = 1
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // A missing source leaves seen at 0 and throws, so a Loaded event is never built with a
        // null source.
        if (seen != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }

        return SourceEvent.Loaded(
            source = source as Source,
        )
    }
}
