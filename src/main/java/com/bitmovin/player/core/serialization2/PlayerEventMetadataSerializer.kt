/*
 * Serializes PlayerEvent.Metadata as a two-element structure: index 0 holds a metadata value
 * resolved through a contextual Metadata serializer, and index 1 holds a type string. Decoding
 * fills two nullable locals, either in fixed order or by following the indices the format reports.
 * It then reports every absent field in one MissingFieldException before building the event.
 * Encoding writes both elements in index order through encodeValue inside encodeStructure.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.metadata.Metadata
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@OptIn(ExperimentalSerializationApi::class)
internal object PlayerEventMetadataSerializer : KSerializer<PlayerEvent.Metadata> {

    private val keys = object {
        val metadata = "metadata"
        val type = "type"
    }

    /**
     * Declaration order fixes the indices used below: metadata is 0 and type is 1. Reordering must
     * be mirrored in deserialize and encodeValue.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Metadata") {
            element(keys.metadata, ContextualSerializer(Metadata::class, null, emptyArray()).descriptor)
            element(keys.type, String.serializer().descriptor)
        }

    override fun deserialize(decoder: Decoder): PlayerEvent.Metadata {
        var metadata: Metadata? = null
        var type: String? = null
        decoder.decodeStructure(descriptor) {
            // Formats that decode sequentially deliver every element in order.
            if (decodeSequentially()) {
                metadata = decodeSerializableElement(
                    descriptor, 0, ContextualSerializer(Metadata::class, null, emptyArray())
                )
                type = decodeStringElement(descriptor, 1)
            } else {
                // Keys may arrive in any order. An index outside 0 and 1 stops decoding with
                // UnknownFieldException.
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> metadata = decodeSerializableElement(
                            descriptor, index, ContextualSerializer(Metadata::class, null, emptyArray()), metadata
                        )
                        1 -> type = decodeStringElement(descriptor, index)
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // Collects the names of all absent elements. Input holding only type yields ["metadata"],
        // and input with neither yields ["metadata", "type"], so one exception lists both.
        val missingFields = listOfNotNull(
            keys.metadata.takeIf { metadata == null },
            keys.type.takeIf { type == null },
        )
        if (missingFields.isNotEmpty()) {
            throw MissingFieldException(missingFields, descriptor.serialName)
        }

        // The non-null assertions cannot fail, because the check above threw for either null
        // local.
        return PlayerEvent.Metadata(
            metadata = metadata!!,
            type = type!!,
        )
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Metadata) {
        encoder.encodeStructure(descriptor) {
            encodeValue(value)
        }
    }

    /**
     * Writes index 0 and then index 1, in descriptor order. As a CompositeEncoder extension it
     * must run inside an open structure, which serialize provides.
     */
    fun CompositeEncoder.encodeValue(value: PlayerEvent.Metadata) {
        encodeSerializableElement(
            descriptor, 0, ContextualSerializer(Metadata::class, null, emptyArray()), value.metadata
        )
        encodeStringElement(descriptor, 1, value.type)
    }
}
