/*
 * A hand-written kotlinx.serialization serializer writes an AnalyticsLicenseData as a structure
 * with one element, its nullable key, and reads it back. The descriptor fixes the element index
 * that serialize and deserialize both use, so all three must change together. Decoding stores the
 * value in a local and sets a presence flag, then checks the flag before building the object.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.data.AnalyticsLicenseData
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object AnalyticsLicenseDataSerializer : KSerializer<AnalyticsLicenseData> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.data.AnalyticsLicenseData") {
            // This is element index 0. The nullable descriptor lets an explicit null be written
            // and read, but decoding still requires the element to be present.
            element("key", String.serializer().nullable.descriptor)
        }

    override fun serialize(encoder: Encoder, value: AnalyticsLicenseData) =
        encoder.encodeStructure(descriptor) {
            encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.key)
        }

    override fun deserialize(decoder: Decoder): AnalyticsLicenseData {
        var key: String? = null
        // Bit mask of the elements that were read
        var seen = 0

        // A sequential decoder promises every element in descriptor order, so index 0 is read
        // directly. Other decoders yield indices until DECODE_DONE, and a later occurrence of key
        // replaces the earlier value.
        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                key = decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
                seen = 1
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        DECODE_DONE -> break
                        0 -> {
                            key = decodeNullableSerializableElement(descriptor, index, String.serializer(), key)
                            seen = 1
                        }

                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // With a single element the mask is either 0 or 1. Input without key leaves it at 0, and
        // the library exception names key as missing even though its value may be null.
        if (seen != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        return AnalyticsLicenseData(key = key)
    }
}
