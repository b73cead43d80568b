/*
 * Converts PlayerEvent.AdClicked to and from a structure with one element, clickThroughUrl, a
 * nullable string. The deserialize method opens the structure and reads the element in one of two
 * ways: in a single sequential pass, or by looping over the indices the decoder reports. It
 * records in a bit mask whether the element appeared, then builds the event. The serialize method
 * writes the same element at index 0, so the name and index in the descriptor must stay aligned
 * with both paths.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object AdClickedSerializer : KSerializer<PlayerEvent.AdClicked> {
    /**
     * The single element is added as not optional, so input without the key fails instead of
     * defaulting to null.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.AdClicked",
        null,
        1
    ).apply {
        addElement("clickThroughUrl", false)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.AdClicked {
        val composite = decoder.beginStructure(descriptor)
        var const0: String? = null
        // Bit mask of the elements that were decoded
        var seenMask = 0
        // When the format reports sequential decoding, it promises every element in descriptor
        // order, so index 0 is read directly and marked seen without looping.
        if (composite.decodeSequentially()) {
            const0 = composite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
            seenMask = 1
        } else {
            loop@ while (true) {
                // A repeated key reaches index 0 again with the earlier value passed as the
                // previous one, and the mask stays 1. The value -1 marks the end of the structure.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    0 -> {
                        const0 = composite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), const0)
                        seenMask = 1
                    }
                    -1 -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        // Example: input lacking clickThroughUrl leaves seenMask at 0, so this throws for the
        // missing field. An explicit null still sets the mask and passes.
        if (seenMask != 1) {
            throwMissingFieldException(seenMask, 1, descriptor)
        }
        return PlayerEvent.AdClicked(const0)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.AdClicked) {
        encoder.encodeStructure(descriptor) {
            encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.clickThroughUrl)
        }
    }
}
