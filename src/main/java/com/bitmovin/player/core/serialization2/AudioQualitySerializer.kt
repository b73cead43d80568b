/*
 * Encodes and decodes AudioQuality as a four-field structure (id, label, bitrate, codec), written
 * by hand. The descriptor fixes element indices 0 to 3, and serialize, both decoding paths and the
 * bit values in deserialize must all keep that same order. Decoding collects each field into a
 * local, records which ones arrived in a bitmask, and builds the object only once every field is
 * accounted for.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.media.audio.quality.AudioQuality
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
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
internal object AudioQualitySerializer : KSerializer<AudioQuality> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.media.audio.quality.AudioQuality") {
        element<String>("id")
        element<String>("label")
        element<Int>("bitrate")
        element<String>("codec")
    }

    override fun serialize(encoder: Encoder, value: AudioQuality) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.id)
            // Label and codec go through the nullable path, so a null is written as an explicit
            // null instead of the element being left out.
            encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.label)
            encodeIntElement(descriptor, 2, value.bitrate)
            encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.codec)
        }
    }

    override fun deserialize(decoder: Decoder): AudioQuality {
        var id: String? = null
        var label: String? = null
        var bitrate: Int? = 0
        var codec: String? = null
        // Bitmask of the fields that were decoded; nullable fields are still required
        var seen = 0

        decoder.decodeStructure(descriptor) {
            // Formats that report sequential decoding promise every element in descriptor order,
            // so all four are read directly and the mask is set to full.
            if (decodeSequentially()) {
                id = decodeStringElement(descriptor, 0)
                label = decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
                bitrate = decodeIntElement(descriptor, 2)
                codec = decodeNullableSerializableElement(descriptor, 3, String.serializer(), null)
                seen = 15
            } else {
                // Otherwise fields can come in any order, and each index sets its own bit: id 1,
                // label 2, bitrate 4, codec 8.
                loop@ while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> {
                            id = decodeStringElement(descriptor, index)
                            seen = seen or 1
                        }
                        1 -> {
                            // The current value is passed as the previous one, so a repeated key
                            // is decoded with the earlier result available, and the later value is
                            // the one kept.
                            label = decodeNullableSerializableElement(descriptor, index, String.serializer(), label)
                            seen = seen or 2
                        }
                        2 -> {
                            bitrate = decodeIntElement(descriptor, index)
                            seen = seen or 4
                        }
                        3 -> {
                            codec = decodeNullableSerializableElement(descriptor, index, String.serializer(), codec)
                            seen = seen or 8
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // All four bits give 15; for example, input without codec leaves seen at 7, and the
        // missing-field exception reports codec even though it is nullable.
        if (seen != 15) {
            throwMissingFieldException(seen, 15, descriptor)
        }

        // The casts hold because a set bit for id or bitrate means a decoded non-null value was
        // stored for it.
        return AudioQuality(
            id as String,
            label,
            bitrate as Int,
            codec,
        )
    }
}
