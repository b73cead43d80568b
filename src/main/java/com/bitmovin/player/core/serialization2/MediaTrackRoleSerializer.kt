/*
 * Converts MediaTrackRole to and from a structure with a required schemeIdUri and an optional,
 * nullable value and id. Decoding records each element it reads as a bit in a mask, and only bit 0
 * is required. The optional bits decide whether the decoded value or null goes into the result.
 * Encoding skips a null optional element unless the format asks for defaults.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.media.MediaTrackRole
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
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for [MediaTrackRole].
 */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object MediaTrackRoleSerializer : KSerializer<MediaTrackRole> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.media.MediaTrackRole") {
        element<String>("schemeIdUri")
        // Marking value and id as optional lets input omit them without a missing-field error.
        element<String?>("value", isOptional = true)
        element<String?>("id", isOptional = true)
    }

    override fun deserialize(decoder: Decoder): MediaTrackRole {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var schemeIdUri: String? = null
        var value: String? = null
        var id: String? = null
        // Bit i is set once element i has been decoded
        var seen = 0

        // Sequential formats deliver all three elements in order, so every bit is set (7).
        if (compositeDecoder.decodeSequentially()) {
            schemeIdUri = compositeDecoder.decodeStringElement(descriptor, 0)
            value = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
            id = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
            seen = 7
        } else {
            var decoding = true
            while (decoding) {
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> decoding = false
                    0 -> {
                        schemeIdUri = compositeDecoder.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        // A repeated key is decoded again with the earlier string as the previous
                        // value, and the last result is kept.
                        value = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), value)
                        seen = seen or 2
                    }
                    2 -> {
                        id = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, String.serializer(), id)
                        seen = seen or 4
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Only schemeIdUri is required. Input with just value and id gives seen 6, 6 and 1 is 0,
        // and decoding throws.
        if ((seen and 1) != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }

        // Absent optional elements map to null. For input with only schemeIdUri and id, seen is 5,
        // so value is null and id is the decoded string.
        return MediaTrackRole(
            schemeIdUri = schemeIdUri as String,
            value = if ((seen and 2) == 0) null else value,
            id = if ((seen and 4) != 0) id else null,
        )
    }

    override fun serialize(encoder: Encoder, value: MediaTrackRole) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.schemeIdUri)
        // With formats that leave defaults out, a null value or id is omitted entirely, and
        // decoding turns the absence back into null.
        if (shouldEncodeElementDefault(descriptor, 1) || value.value != null) {
            encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.value)
        }
        if (shouldEncodeElementDefault(descriptor, 2) || value.id != null) {
            encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.id)
        }
    }
}
