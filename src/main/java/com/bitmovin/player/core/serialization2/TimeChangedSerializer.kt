/*
 * Encodes and decodes the time-changed player event as a structure with a single required double
 * element named "time". Decoding starts time at 0.0 and sets a one-bit mask when the element is
 * read. If the mask stays clear, the decoder raises a missing-field error instead of returning the
 * 0.0 placeholder.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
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
internal object TimeChangedSerializer : KSerializer<PlayerEvent.TimeChanged> {
    /**
     * buildClassSerialDescriptor treats elements as required unless they are declared optional, so
     * "time" at index 0 must appear.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.TimeChanged") {
        element<Double>("time")
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.TimeChanged) {
        encoder.encodeStructure(descriptor) {
            encodeDoubleElement(descriptor, 0, value.time)
        }
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.TimeChanged {
        var time = 0.0
        // Bit mask of the elements that were read
        var seen = 0

        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                time = decodeDoubleElement(descriptor, 0)
                seen = 1
            } else {
                var reading = true
                while (reading) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> reading = false
                        0 -> {
                            time = decodeDoubleElement(descriptor, 0)
                            // Plain assignment is enough here, rather than OR, because there is
                            // only one element to track.
                            seen = 1
                        }
                        else -> throw SerializationException("An unknown field for index $index")
                    }
                }
            }
        }

        // For example, the input {} yields DECODE_DONE at once, seen stays 0, and a missing-field
        // error for "time" is thrown. The input {"time": 3.5} sets seen to 1 and returns an event
        // with time 3.5.
        if (seen != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        return PlayerEvent.TimeChanged(time)
    }
}
