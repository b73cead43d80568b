/*
 * Converts a PlayerEvent.Error to and from a two-element structure that holds its code and
 * message. The code goes through PlayerErrorCodeSerializer and the message is a plain string. Both
 * elements are always written. deserialize tracks which ones arrived in a bitset and rejects input
 * that lacks either one before it builds the event.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.event.PlayerEvent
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
internal object PlayerErrorEventSerializer : KSerializer<PlayerEvent.Error> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.Error",
        null,
        2
    ).apply {
        // Both elements are non-optional, so throwMissingFieldException names whichever of them is
        // absent.
        addElement("code", false)
        addElement("message", false)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Error) {
        encodePlayerError(encoder, value)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.Error {
        return decodePlayerError(decoder)
    }

    private fun encodePlayerError(
        encoder: Encoder,
        value: PlayerEvent.Error
    ) {
        val compositeEncoder = encoder.beginStructure(descriptor)

        compositeEncoder.encodeSerializableElement(
            descriptor,
            0,
            PlayerErrorCodeSerializer,
            value.code
        )

        compositeEncoder.encodeStringElement(descriptor, 1, value.message)

        compositeEncoder.endStructure(descriptor)
    }

    private fun decodePlayerError(decoder: Decoder): PlayerEvent.Error {
        // Each bit marks an element that was present in the input.
        var bitset = 0
        var code: PlayerErrorCode? = null
        var message: String? = null

        val compositeDecoder = decoder.beginStructure(descriptor)

        // Sequential formats supply both elements in order, so both are read directly and both
        // bits are set without checking.
        if (compositeDecoder.decodeSequentially()) {
            code = compositeDecoder.decodeSerializableElement(
                descriptor, 0, PlayerErrorCodeSerializer,
                code
            )

            message = compositeDecoder.decodeStringElement(descriptor, 1)

            bitset = 0b11
        } else {
            // Unordered formats report each element by index until DECODE_DONE; any index other
            // than 0 or 1 raises UnknownFieldException.
            mainLoop@ while (true) {
                when (
                    val index = compositeDecoder.decodeElementIndex(descriptor)
                ) {
                    CompositeDecoder.DECODE_DONE -> { break@mainLoop }
                    0 -> {
                        code = compositeDecoder.decodeSerializableElement(
                            descriptor, 0, PlayerErrorCodeSerializer,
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

        // The infix and binds tighter than !=, so the mask is applied first; with only code
        // present the bitset is 0b01, which differs from 0b11, and the exception lists message as
        // missing.
        if (0b11 != bitset and 0b11) throwMissingFieldException(bitset, 0b11, descriptor)

        // The non-null assertions hold because the check above guarantees both values were read;
        // the third argument has no encoded counterpart and is always null.
        return PlayerEvent.Error(code = code!!, message = message!!, null)
    }
}
