/*
 * Converts an Advertiser to and from a two-element structure, with name at index 0 and id at index
 * 1, by calling the kotlinx.serialization encoder and decoder directly. serialize writes both
 * strings in index order, and either may be null. deserialize reads them in fixed order or by
 * index and records each index it reads in a bit mask. It builds the object only after both
 * indices have been seen.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.advertising.vast.Advertiser
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object AdvertiserSerializer : KSerializer<Advertiser> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.advertising.vast.Advertiser",
        null,
        2
    ).apply {
        // Both elements are registered as required, so a missing key fails decoding even though
        // the values may be null; the registration order fixes their indices.
        addElement("name", false)
        addElement("id", false)
    }

    override fun serialize(
        encoder: Encoder,
        value: com.bitmovin.player.api.advertising.vast.Advertiser
    ) = encoder.encodeStructure(descriptor) {
        val stringSerializer = String.serializer()
        // Nullable element writes let a null name or id be encoded explicitly instead of dropping
        // the key, which keeps deserialize's presence check satisfied on a round trip.
        encodeNullableSerializableElement(descriptor, 0, stringSerializer, value.name)
        encodeNullableSerializableElement(descriptor, 1, stringSerializer, value.id)
    }

    override fun deserialize(decoder: Decoder): com.bitmovin.player.api.advertising.vast.Advertiser {
        val composite = decoder.beginStructure(descriptor)
        var name: String? = null
        var id: String? = null
        // Bit mask of the elements read so far
        var seenFields = 0

        if (composite.decodeSequentially()) {
            val stringSerializer = String.serializer()
            name = composite.decodeNullableSerializableElement(descriptor, 0, stringSerializer, null)
            id = composite.decodeNullableSerializableElement(descriptor, 1, stringSerializer, null)
            // Sequential mode reads every element in index order, so both bits are set at once.
            seenFields = 3
        } else {
            while (true) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        // A repeated key passes the earlier string as the previous value; the
                        // newly decoded string replaces it.
                        name = composite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), name)
                        seenFields = seenFields or 1
                    }
                    1 -> {
                        id = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), id)
                        seenFields = seenFields or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        // Example: input with only name leaves the mask at 1, 3 != (1 and 3), and the
        // missing-field exception names id; an explicit null still counts as seen.
        if (3 != (seenFields and 3)) {
            throwMissingFieldException(seenFields, 3, descriptor)
        }

        return com.bitmovin.player.api.advertising.vast.Advertiser(
            name = name,
            id = id
        )
    }
}
