/*
 * Converts AdSurvey to and from a two-element structure of nullable strings, with uri at index 0
 * and type at index 1. Serializing writes both elements in order, including nulls. Deserializing
 * reads them either in one sequential pass or by index, records each arrival in a bit mask, and
 * rejects input that lacks either key. The descriptor, decode and encode paths all use the same
 * indices, so a change to one must be made in all three.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.advertising.vast.AdSurvey
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

internal object AdSurveySerializer : KSerializer<AdSurvey> {

    /**
     * The serial name and element order set the shape of the data; indices 0 and 1 here are the
     * ones that deserialize and serialize rely on.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.advertising.vast.AdSurvey") {
        element<String?>("uri")
        element<String?>("type")
    }

    @OptIn(InternalSerializationApi::class)
    override fun deserialize(decoder: Decoder): AdSurvey {
        decoder.beginStructure(descriptor).run {
            var uri: String? = null
            var type: String? = null
            // Bit mask of the elements that have been decoded
            var seenElements = 0

            if (decodeSequentially()) {
                // In sequential mode the decoder supplies every element in declaration order, so
                // both are read directly and both mask bits are set.
                uri = decodeNullableSerializableElement(descriptor, 0, String.serializer()).also { seenElements = seenElements or 1 }
                type = decodeNullableSerializableElement(descriptor, 1, String.serializer()).also { seenElements = seenElements or 2 }
            } else {
                // Decode elements based on their index
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> {
                            // The whole structure has been decoded
                            break
                        }
                        // Passing the current uri lets the decoder combine it with a repeated key;
                        // a later duplicate replaces the earlier value. Bit 1 records that uri was
                        // seen.
                        0 -> uri = decodeNullableSerializableElement(descriptor, 0, String.serializer(), uri).also { seenElements = seenElements or 1 }
                        1 -> type = decodeNullableSerializableElement(descriptor, 1, String.serializer(), type).also { seenElements = seenElements or 2 }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // The structure is closed before the presence check and return, so the decoder has
            // finished with it even when a field is missing.
            endStructure(descriptor)
            // For example, input with only uri gives mask 1, and 1 and 3 is 1, not 3, so type is
            // reported missing. An explicit null still sets its bit, so only an absent key fails.
            if (seenElements and 3 != 3) {
                // Check that all fields are present
                throwMissingFieldException(seenElements, 3, descriptor)
            }
            return AdSurvey(uri, type)
        }
    }

    override fun serialize(encoder: Encoder, value: AdSurvey) {
        encoder.beginStructure(descriptor).run {
            // Nulls go through the nullable element path instead of being skipped here.
            encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.uri)
            encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.type)
            endStructure(descriptor)
        }
    }
}
