/*
 * Converts DeviceDescription.ModelName to and from a structure with a single required string
 * element, name. deserialize accepts the element in sequential or indexed mode, tracks whether it
 * was seen in one bit, and throws if it was absent. serialize writes the name string directly.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.DeviceDescription
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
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
internal object ModelNameSerializer : KSerializer<DeviceDescription.ModelName> {
    /**
     * The single element, name at index 0, is marked required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.DeviceDescription.ModelName",
        null,
        1
    ).apply {
        addElement("name", false)
    }

    override fun deserialize(decoder: Decoder): DeviceDescription.ModelName {
        // The variable starts as null. It is set only by decodeStringElement, which returns a
        // non-null String.
        var name: String? = null
        var bitField0 = 0
        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                // In sequential mode the decoder guarantees the element is present, so it is read
                // and marked at once.
                name = decodeStringElement(descriptor, 0)
                bitField0 = 0b00000001
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            name = decodeStringElement(descriptor, index)
                            bitField0 = bitField0 or 0b00000001
                        }
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // The mask is compared whole because only bit 0 can ever be set. An input without name
        // leaves it 0 and throws here.
        if (0b00000001 != bitField0) {
            throwMissingFieldException(bitField0, 0b00000001, descriptor)
        }
        // name is non-null at this point: bit 0 is set only after decodeStringElement assigned it,
        // and an unset bit already threw above.
        return DeviceDescription.ModelName(name!!)
    }

    /**
     * Writing the name with encodeStringElement mirrors decodeStringElement, so the element
     * round-trips as a plain string.
     */
    override fun serialize(encoder: Encoder, value: DeviceDescription.ModelName) {
        return encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.name)
        }
    }
}
