/*
 * Encodes and decodes a PlaylistTransition event as a two-element structure holding the source it
 * moves from and the source it moves to. Both elements are required. Decoding tracks them in a bit
 * mask and fails if either is missing, so the event is only built with both sources present.
 */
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

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object PlaylistTransitionSerializer : KSerializer<PlayerEvent.PlaylistTransition> {

    /**
     * Resolves the concrete Source subclass through the serializers module's polymorphic
     * registrations.
     */
    private val fromSerializer: KSerializer<Source> = PolymorphicSerializer(Source::class)
    /**
     * Looked up first as a contextual serializer for Source in the module, falling back to the
     * polymorphic one, so from and to can be encoded differently when a contextual Source
     * serializer is registered.
     */
    private val toSerializer: KSerializer<Source> =
        ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray())

    override fun serialize(encoder: Encoder, value: PlayerEvent.PlaylistTransition) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(
                descriptor,
                0,
                fromSerializer,
                value.from,
            )
            encodeSerializableElement(
                descriptor,
                1,
                toSerializer,
                value.to,
            )
        }
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.PlaylistTransition {
        var from: Source? = null
        var to: Source? = null
        // Bit 1 marks from and bit 2 marks to; 3 means both were decoded.
        var seen = 0

        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                from = decodeSerializableElement(descriptor, 0, fromSerializer)
                to = decodeSerializableElement(descriptor, 1, toSerializer)
                seen = 3
            } else {
                while (true) {
                    val indexOfElement = decodeElementIndex(descriptor)
                    if (indexOfElement == CompositeDecoder.DECODE_DONE) {
                        break
                    }

                    when (indexOfElement) {
                        0 -> {
                            // The previously decoded value is passed along, so a repeated key
                            // reaches the serializer together with the earlier result.
                            from = decodeSerializableElement(descriptor, 0, fromSerializer, from)
                            seen = seen or 1
                        }
                        1 -> {
                            to = decodeSerializableElement(descriptor, 1, toSerializer, to)
                            seen = seen or 2
                        }
                        else -> throw UnknownFieldException(indexOfElement)
                    }
                }
            }
        }
        // For example, input with only from leaves seen at 1, and 1 and 3 is 1, so this throws
        // instead of reaching the non-null assertions below.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        return PlayerEvent.PlaylistTransition(from = from!!, to = to!!)
    }

    /**
     * Both elements are added as non-optional, in the index order used by serialize and
     * deserialize.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.PlaylistTransition", null, 2).apply {
            addElement("from", false)
            addElement("to", false)
        }
}
