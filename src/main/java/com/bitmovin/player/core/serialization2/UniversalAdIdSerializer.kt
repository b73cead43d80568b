/*
 * Encodes and decodes a VAST UniversalAdId as a structure of two nullable strings, idRegistry at
 * index 0 and value at index 1. Decoding accepts either sequential or indexed input and marks each
 * element it reads in a bit mask. Both bits must be set before the object is built.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.advertising.vast.UniversalAdId
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object UniversalAdIdSerializer : KSerializer<UniversalAdId> {
    override fun serialize(encoder: Encoder, value: UniversalAdId) {
        encoder.encodeStructure(descriptor) {
            // Null values are handed to the format's null encoding rather than skipped here, since
            // decoding requires both elements.
            encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.idRegistry)
            encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.value)
        }
    }

    override fun deserialize(decoder: Decoder): UniversalAdId {
        var idRegistry: String? = null
        var value: String? = null
        // Bit 1 records idRegistry and bit 2 records value; sequential decoding sets 3 at once.
        var seen = 0

        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                idRegistry = decodeNullableSerializableElement(descriptor, 0, String.serializer())
                value = decodeNullableSerializableElement(descriptor, 1, String.serializer())
                seen = 3
            } else {
                while (true) {
                    // DECODE_DONE is checked in the same when as the element indices. It is a
                    // negative constant, so it cannot collide with 0 or 1.
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            // Passing the earlier idRegistry means a repeated key is decoded with
                            // the previous result supplied as the prior value.
                            idRegistry = decodeNullableSerializableElement(descriptor, index, String.serializer(), idRegistry)
                            seen = seen or 1
                        }
                        1 -> {
                            value = decodeNullableSerializableElement(descriptor, index, String.serializer(), value)
                            seen = seen or 2
                        }
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // Both elements must be present, although their values may be null
        if ((seen and 3) != 3) {
            // For example, input with only idRegistry leaves seen at 1, so this throws even when
            // idRegistry itself was null.
            throwMissingFieldException(seen, 3, descriptor)
        }
        return UniversalAdId(
            idRegistry = idRegistry,
            value = value,
        )
    }

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.advertising.vast.UniversalAdId", null, 2).apply {
            addElement("idRegistry", false)
            addElement("value", false)
        }
}
