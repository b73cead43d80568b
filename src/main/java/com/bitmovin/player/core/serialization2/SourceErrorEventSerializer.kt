/*
 * Converts a SourceEvent.Error to and from a two-element structure of code and message.
 * SourceErrorCodeSerializer handles the code and the message is encoded as a string. Encoding
 * writes both elements every time. Decoding sets a bit for each element it reads and throws if
 * either bit is still clear at the end.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.event.SourceEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object SourceErrorEventSerializer : KSerializer<SourceEvent.Error> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.Error",
        null,
        2
    ).apply {
        // Neither element is optional, so absence of either is an error rather than a defaulted
        // value.
        addElement("code", false)
        addElement("message", false)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.Error) {
        encodeSourceError(encoder, value)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.Error {
        return decodeSourceError(decoder)
    }

    private fun encodeSourceError(
        encoder: Encoder,
        value: SourceEvent.Error
    ) {
        val compositeEncoder = encoder.beginStructure(descriptor)

        // The code must be written through SourceErrorCodeSerializer, the same serializer the
        // decoder uses at index 0, or round trips would not match.
        compositeEncoder.encodeSerializableElement(
            descriptor,
            0,
            SourceErrorCodeSerializer,
            value.code
        )

        compositeEncoder.encodeStringElement(descriptor, 1, value.message)

        compositeEncoder.endStructure(descriptor)
    }

    private fun decodeSourceError(decoder: Decoder): SourceEvent.Error {
        // Each bit marks an element that was present in the input.
        var bitset = 0
        var code: SourceErrorCode? = null
        var message: String? = null

        val compositeDecoder = decoder.beginStructure(descriptor)

        // A true result means the format delivers both elements in order, so no index lookup is
        // needed and the bitset becomes 0b11.
        if (compositeDecoder.decodeSequentially()) {
            code = compositeDecoder.decodeSerializableElement(
                descriptor, 0, SourceErrorCodeSerializer,
                code
            )

            message = compositeDecoder.decodeStringElement(descriptor, 1)

            bitset = 0b11
        } else {
            // Otherwise indices are read until DECODE_DONE; a repeated code is decoded with the
            // earlier one as its previous value, and an unexpected index throws
            // UnknownFieldException.
            mainLoop@ while (true) {
                when (
                    val index = compositeDecoder.decodeElementIndex(descriptor)
                ) {
                    CompositeDecoder.DECODE_DONE -> { break@mainLoop }
                    0 -> {
                        code = compositeDecoder.decodeSerializableElement(
                            descriptor, 0, SourceErrorCodeSerializer,
                            code
                        )

                        bitset = bitset or 0b1
                    }
                    1 -> {
                        message = compositeDecoder.decodeStringElement(descriptor, 1)

                        bitset = bitset or 0b10
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        compositeDecoder.endStructure(descriptor)

        // Because the infix and is applied before !=, input carrying only message gives bitset
        // 0b10, which fails the comparison with 0b11, so code is reported as missing.
        if (0b11 != bitset and 0b11) throwMissingFieldException(bitset, 0b11, descriptor)

        // Both assertions are covered by the check above; the third argument is not part of the
        // encoded form and is passed as null.
        return SourceEvent.Error(code = code!!, message = message!!, null)
    }
}
