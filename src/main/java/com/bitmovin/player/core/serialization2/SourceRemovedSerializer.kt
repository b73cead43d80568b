/*
 * Converts PlayerEvent.SourceRemoved to and from a two-element structure holding a Source and its
 * Int index, both required. The Source goes through a contextual serializer whose fallback is
 * polymorphic, so its actual encoding depends on what the format's serializers module registers
 * for Source. deserialize tracks both elements in bits0 and fails unless both bits of 0x3 are set.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
// PluginGeneratedSerialDescriptor is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.Source
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object SourceRemovedSerializer : KSerializer<PlayerEvent.SourceRemoved> {

    /**
     * Index 0 is source and index 1 is index; both are required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.SourceRemoved", null, 2).apply {
        addElement("source", false)
        addElement("index", false)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.SourceRemoved {
        var source: Source? = null
        // The 0 is only a placeholder; bit 0x2 decides whether a value was read.
        var index: Int = 0
        var bits0: Int = 0

        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                // If the module holds no contextual serializer for Source, PolymorphicSerializer
                // takes over and picks the concrete subclass from the module's polymorphic
                // registrations.
                source = decodeSerializableElement(descriptor, 0, ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray()))
                bits0 = bits0 or 0x1
                index = decodeIntElement(descriptor, 1)
                bits0 = bits0 or 0x2
            } else {
                while (true) {
                    // The loop variable is named elementIndex because index already names the
                    // local being decoded. Reusing that name would shadow the local, and the
                    // assignment under case 1 would then target the loop value.
                    when (val elementIndex = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            source = decodeSerializableElement(descriptor, 0, ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray()), previousValue = source)
                            bits0 = bits0 or 0x1
                        }
                        1 -> {
                            index = decodeIntElement(descriptor, 1)
                            bits0 = bits0 or 0x2
                        }
                        else -> throw UnknownFieldException(elementIndex)
                    }
                }
            }
        }

        // Example: input with only index leaves bits0 at 0x2, so the exception names source, and
        // the cast below never sees null.
        if (bits0 and 0x3 != 0x3) throwMissingFieldException(bits0, 0x3, descriptor)
        return PlayerEvent.SourceRemoved(source as Source, index)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.SourceRemoved) {
        encoder.encodeStructure(descriptor) {
            // Uses the same contextual serializer with polymorphic fallback as decoding, so both
            // directions resolve Source the same way.
            encodeSerializableElement(descriptor, 0, ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray()), value.source)
            encodeIntElement(descriptor, 1, value.index)
        }
    }
}
