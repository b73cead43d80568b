/*
 * Encodes and decodes a device name as a structure with one string element, name, at index 0.
 * Decoding reads it either directly in sequential mode or through an index loop, tracks its
 * presence in a one-bit mask, and refuses to build the result when it never arrived.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.DeviceDescription
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object DeviceNameSerializer : KSerializer<DeviceDescription.DeviceName> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.DeviceDescription.DeviceName") {
        element<String>("name")
    }

    override fun serialize(encoder: Encoder, value: DeviceDescription.DeviceName) {
        encoder.encodeStructure(descriptor) {
            // Index 0 here must match the single element declared in the descriptor and the index
            // checked in deserialize.
            encodeStringElement(descriptor, 0, value.name)
        }
    }

    override fun deserialize(decoder: Decoder): DeviceDescription.DeviceName {
        var name: String? = null
        // Bitmask of the fields that were decoded
        var seen = 0

        decoder.decodeStructure(descriptor) {
            // Sequential formats guarantee the single element is present, so the mask is set
            // without looping.
            if (decodeSequentially()) {
                name = decodeStringElement(descriptor, 0)
                seen = 1
            } else {
                // Keys are read until DECODE_DONE; a repeated name overwrites the earlier one, and
                // any index other than 0 throws.
                loop@ while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> {
                            name = decodeStringElement(descriptor, index)
                            seen = 1
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // An empty structure leaves seen at 0, so the missing-field exception names name.
        if (seen != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }

        // The cast cannot fail once bit 1 is set, since only a decoded string sets it.
        return DeviceDescription.DeviceName(
            name = name as String,
        )
    }
}
