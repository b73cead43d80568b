/*
 * Encodes a PlayerEvent.AdLinearityChanged as a structure with one Boolean element, isLinear, at
 * index 0, and rebuilds the event from it on decode. The descriptor is the shared contract: both
 * methods address the element by index 0, and the serial name is the event's canonical class name.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@OptIn(ExperimentalSerializationApi::class)
internal object AdLinearityChangedSerializer : KSerializer<PlayerEvent.AdLinearityChanged> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        serialName = PlayerEvent.AdLinearityChanged::class.java.canonicalName,
    ) {
        element<Boolean>("isLinear")
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.AdLinearityChanged {
        // Kept nullable so a structure that lacks the element can be told apart from false and
        // reported as missing.
        var isLinear: Boolean? = null

        decoder.decodeStructure(descriptor) {
            // Formats that store all elements in order are read without index lookup
            if (decodeSequentially()) {
                isLinear = decodeBooleanElement(descriptor, 0)
            } else {
                loop@ while (true) {
                    // Indexes come from the descriptor, so 0 is the only known element. If it
                    // appears twice, the last value wins.
                    when (val i = decodeElementIndex(descriptor)) {
                        0 -> isLinear = decodeBooleanElement(descriptor, i)
                        CompositeDecoder.DECODE_DONE -> break@loop
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
        }

        // For example, an empty JSON object {} leaves isLinear null, and this throws
        // MissingFieldException with isLinear and the serial name.
        return PlayerEvent.AdLinearityChanged(
            isLinear = isLinear ?: throw MissingFieldException("isLinear", descriptor.serialName),
        )
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.AdLinearityChanged) {
        return encoder.encodeStructure(descriptor) {
            encodeBooleanElement(descriptor, 0, value.isLinear)
        }
    }
}
