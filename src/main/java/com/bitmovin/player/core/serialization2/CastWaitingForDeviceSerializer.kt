/*
 * Serializes PlayerEvent.CastWaitingForDevice as a structure with one required element,
 * castPayload. Its serializer comes from the format's serializers module through
 * ContextualSerializer, with no fallback. Decoding accepts both sequential and indexed formats,
 * records in a one-bit mask whether index 0 was seen, and fails before construction if it was not.
 * Encoding always writes castPayload, so its output passes the decoder's presence check.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.CastPayload
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object CastWaitingForDeviceSerializer : KSerializer<PlayerEvent.CastWaitingForDevice> {
    override val descriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.CastWaitingForDevice") {
            element("castPayload", ContextualSerializer(CastPayload::class, null, emptyArray()).descriptor)
        }

    override fun deserialize(decoder: Decoder): PlayerEvent.CastWaitingForDevice {
        var castPayload: CastPayload? = null
        var bitMask = 0

        decoder.decodeStructure(descriptor) {
            // In sequential mode the format guarantees that castPayload is present, so one
            // fixed-index read fills it and marks it as seen.
            if (decodeSequentially()) {
                castPayload = decodeSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(CastPayload::class, null, emptyArray())
                )
                bitMask = 0b1
            } else {
                while (true) {
                    // Any index other than 0 or DECODE_DONE means the input has a field this event
                    // does not define. Decoding then stops with UnknownFieldException.
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            castPayload = decodeSerializableElement(
                                descriptor,
                                index,
                                ContextualSerializer(CastPayload::class, null, emptyArray()),
                                castPayload
                            )
                            bitMask = 0b1
                        }
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // A structure that ends without castPayload leaves bitMask at 0 and fails here with a
        // missing-field error.
        if (bitMask != 0b1) {
            throwMissingFieldException(bitMask, 0b1, descriptor)
        }
        // Once bit 0 is set, castPayload holds the result of decodeSerializableElement, which
        // returns a non-nullable CastPayload, and the cast relies on that.
        return PlayerEvent.CastWaitingForDevice(castPayload as CastPayload)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.CastWaitingForDevice) =
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(CastPayload::class, null, emptyArray()),
                value.castPayload
            )
        }
}
