/*
 * Converts an Impression event to and from a structure with one required element, data. The
 * serializer for data comes from the format's serializers module with no fallback. Encoding always
 * writes the data. Decoding reads it either sequentially or by index, fails with a missing-field
 * error if it never appeared, and then builds the event from it.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.ImpressionData
import kotlinx.serialization.ContextualSerializer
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

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object ImpressionSerializer : KSerializer<PlayerEvent.Impression> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.Impression",
        null,
        1,
    ).apply {
        // Passing false makes data required, which matches the seenElements check after decoding.
        addElement("data", false)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Impression) {
        encode(encoder, value)
    }

    fun encode(encoder: Encoder, value: PlayerEvent.Impression) {
        encoder.encodeStructure(descriptor) {
            // The non-null variant is used because data is passed straight through as a non-null
            // ImpressionData, so no null marker is ever written.
            encodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(ImpressionData::class, null, emptyArray()),
                value.data,
            )
        }
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.Impression {
        var data: ImpressionData? = null
        // This is a single flag: 1 once data has been read, 0 otherwise.
        var seenElements = 0

        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                data = decodeSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(ImpressionData::class, null, emptyArray()),
                    null,
                )
                seenElements = 1
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            // Passing the earlier value lets a repeated data entry be decoded with
                            // the previous result available to the decoder.
                            data = decodeSerializableElement(
                                descriptor,
                                index,
                                ContextualSerializer(ImpressionData::class, null, emptyArray()),
                                data,
                            )
                            seenElements = 1
                        }
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // The data element is required
        if (seenElements != 1) {
            // For example, an empty object leaves seenElements at 0, so this throws with data
            // named as missing instead of building an event.
            throwMissingFieldException(seenElements, 1, descriptor)
        }

        // The cast relies on the check above: reaching this line means a decode call assigned
        // data.
        return PlayerEvent.Impression(data as ImpressionData)
    }
}
