/*
 * Converts a Play event to and from a structure holding its playback time as a required double.
 * The descriptor is built with buildClassSerialDescriptor rather than the plugin-style descriptor
 * used in the sibling serializers. Unknown indices raise a plain SerializationException. Decoding
 * fails if time never appeared.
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
object PlaySerializer : KSerializer<PlayerEvent.Play> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Play") {
        // element<Double> derives the element's descriptor from Double and leaves it required,
        // since isOptional defaults to false.
        element<Double>("time")
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Play) {
        encode(encoder, value)
    }

    fun encode(encoder: Encoder, value: PlayerEvent.Play) {
        encoder.encodeStructure(descriptor) {
            // The time is written as a primitive double, so no contextual lookup is involved.
            encodeDoubleElement(descriptor, 0, value.time)
        }
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.Play {
        // The starting 0.0 never reaches the event when time is absent, because the check below
        // throws first.
        var time = 0.0
        var seenElements = 0

        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                time = decodeDoubleElement(descriptor, 0)
                seenElements = 1
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            time = decodeDoubleElement(descriptor, index)
                            seenElements = 1
                        }
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw SerializationException("An unknown field for index $index")
                    }
                }
            }
        }

        // The time element is required
        if (seenElements != 1) {
            // For example, an empty structure leaves seenElements at 0 and raises a missing-field
            // error naming time, while one holding time 3.5 yields Play(3.5).
            throwMissingFieldException(seenElements, 1, descriptor)
        }

        return PlayerEvent.Play(time)
    }
}
