/*
 * Encodes a CastPayload as a structure with two elements, currentTime as a double at index 0 and a
 * nullable deviceName at index 1, and decodes it back. Serialize and deserialize reach elements
 * only by these indices, so the descriptor order is the contract between them. Decoding collects
 * the values in locals plus a bit mask with one bit per index, and builds the payload only after
 * every bit is set.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.data.CastPayload
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object CastPayloadSerializer : KSerializer<CastPayload> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.data.CastPayload") {
            element<Double>("currentTime")
            element("deviceName", String.serializer().nullable.descriptor)
        }

    override fun serialize(encoder: Encoder, value: CastPayload) =
        encoder.encodeStructure(descriptor) {
            encodeDoubleElement(descriptor, 0, value.currentTime)
            encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.deviceName)
        }

    override fun deserialize(decoder: Decoder): CastPayload {
        // These initial values are never returned, because the mask check below throws unless both
        // are overwritten.
        var currentTime = 0.0
        var deviceName: String? = null
        // Bit mask of the elements that were read
        var seen = 0

        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                currentTime = decodeDoubleElement(descriptor, 0)
                deviceName = decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
                // Sequential mode reads every element, so both bits are marked at once.
                seen = 3
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        DECODE_DONE -> break
                        0 -> {
                            currentTime = decodeDoubleElement(descriptor, index)
                            // OR keeps the other element's bit when fields arrive in any order.
                            // For example, deviceName then currentTime gives a mask of 2, then 3.
                            seen = seen or 1
                        }

                        1 -> {
                            deviceName = decodeNullableSerializableElement(
                                descriptor,
                                index,
                                String.serializer(),
                                deviceName,
                            )
                            seen = seen or 2
                        }

                        else -> throw SerializationException("An unknown field for index $index")
                    }
                }
            }
        }
        // Both elements are required. Input with only currentTime leaves the mask at 1, (1 and 3)
        // is 1, and the exception reports deviceName as missing. An explicit null deviceName still
        // sets bit 2 and passes.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        return CastPayload(currentTime, deviceName)
    }
}
