/*
 * Converts PlayerEvent.Playing to and from a structure with one required Double element, time.
 * deserialize accepts the element in sequential or indexed mode and fails if it never arrived.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
// PluginGeneratedSerialDescriptor is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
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

internal object PlayingSerializer : KSerializer<PlayerEvent.Playing> {

    /**
     * Element 0 is time, and it is required, so there is no default to substitute.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Playing", null, 1).apply {
        addElement("time", false)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.Playing {
        var time: Double = 0.0
        var bits0: Int = 0

        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                time = decodeDoubleElement(descriptor, 0)
                bits0 = bits0 or 0x1
            } else {
                // In indexed mode, any index other than 0 reported by the decoder is rejected with
                // UnknownFieldException.
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            time = decodeDoubleElement(descriptor, 0)
                            bits0 = bits0 or 0x1
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // Example: an empty structure leaves bits0 at 0, which differs from 0x1, so the exception
        // names time as missing.
        if (bits0 and 0x1 != 0x1) throwMissingFieldException(bits0, 0x1, descriptor)
        return PlayerEvent.Playing(time)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Playing) {
        encoder.encodeStructure(descriptor) {
            // time is always written, even when it is 0.0, matching the required check on the
            // decode side.
            encodeDoubleElement(descriptor, 0, value.time)
        }
    }
}
