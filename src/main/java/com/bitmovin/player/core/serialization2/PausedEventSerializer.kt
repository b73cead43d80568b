/*
 * Serializes PlayerEvent.Paused as a structure with one double element, time, at index 0, and
 * rebuilds the event from it. Decoding records in a one-bit mask whether time was read, and fails
 * rather than return an event holding the 0.0 placeholder.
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
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object PausedEventSerializer : KSerializer<PlayerEvent.Paused> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Paused") {
            element<Double>("time")
        }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Paused) =
        encoder.encodeStructure(descriptor) {
            encodeDoubleElement(descriptor, 0, value.time)
        }

    override fun deserialize(decoder: Decoder): PlayerEvent.Paused {
        // 0.0 is never returned as a real value, because if time is absent the mask check throws
        // first.
        var time = 0.0
        // Bit mask of the elements that were read
        var seen = 0

        decoder.decodeStructure(descriptor) {
            // A sequential decoder supplies index 0 directly. Otherwise indices are pulled until
            // DECODE_DONE, and any index other than 0 ends decoding with a SerializationException.
            if (decodeSequentially()) {
                time = decodeDoubleElement(descriptor, 0)
                seen = 1
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        DECODE_DONE -> break
                        0 -> {
                            time = decodeDoubleElement(descriptor, index)
                            seen = 1
                        }

                        else -> throw SerializationException("An unknown field for index $index")
                    }
                }
            }
        }
        // Only a mask of 1 passes. An empty structure leaves 0, and the library reports time as
        // missing.
        if (seen != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        return PlayerEvent.Paused(time)
    }
}
