/*
 * Converts a ClearKeyConfigEntry to and from a structure with a required string "key" and an
 * optional, nullable string "kid". Decoding records each field in a bit mask and throws when "key"
 * is absent; "kid" stays null when it is absent or explicitly null. Encoding always writes "key",
 * and writes "kid" only when it is non-null or the encoder asks for defaults.
 */
package com.bitmovin.player.core.serialization2

import android.annotation.TargetApi
import com.bitmovin.player.api.drm.ClearKeyConfigEntry
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@TargetApi(21)
object ClearKeyConfigEntrySerializer : KSerializer<ClearKeyConfigEntry> {
    /**
     * Element 0 is key and element 1 is kid, and the indexes used below depend on this order.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.drm.ClearKeyConfigEntry") {
            element("key", String.serializer().descriptor)
            element("kid", String.serializer().nullable.descriptor, isOptional = true)
        }

    override fun deserialize(decoder: Decoder): ClearKeyConfigEntry {
        var key: String? = null
        var kid: String? = null
        // bit mask of the elements read so far
        var seen = 0
        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                // Sequential mode delivers both elements in order, so the mask is set to 3 without
                // further checks.
                key = decodeStringElement(descriptor, 0)
                kid = decodeNullableSerializableElement(descriptor, 1, String.serializer())
                seen = 3
            } else {
                while (true) {
                    val index = decodeElementIndex(descriptor)
                    if (index == CompositeDecoder.DECODE_DONE) break
                    when (index) {
                        0 -> {
                            // Plain strings are read without a previous value, so a repeated key
                            // simply overwrites the earlier one.
                            key = decodeStringElement(descriptor, 0)
                            seen = seen or 1
                        }

                        1 -> {
                            kid = decodeNullableSerializableElement(descriptor, 1, String.serializer(), kid)
                            seen = seen or 2
                        }

                        else -> throw SerializationException("An unknown field for index $index")
                    }
                }
            }
        }
        // Only bit 1 is required: input with just kid gives seen = 2 and fails, and input with
        // just key gives seen = 1 and succeeds with kid null.
        if ((seen and 1) != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        return ClearKeyConfigEntry(key!!, kid)
    }

    override fun serialize(encoder: Encoder, value: ClearKeyConfigEntry) {
        return encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.key)
            if (shouldEncodeElementDefault(descriptor, 1) || (value.kid != null)) {
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.kid)
            }
        }
    }
}
