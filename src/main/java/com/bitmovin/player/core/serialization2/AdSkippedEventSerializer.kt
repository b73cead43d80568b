/*
 * Converts PlayerEvent.AdSkipped to and from a structure with one optional element, "ad", at index
 * 0. The descriptor, the decoder and the encoder each build the same contextual serializer. An Ad
 * serializer registered in the format's module is therefore used, and the nullable polymorphic Ad
 * serializer otherwise.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

// The ad is resolved contextually, falling back to nullable polymorphic serialization.
@OptIn(ExperimentalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
internal object AdSkippedEventSerializer : KSerializer<PlayerEvent.AdSkipped> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.AdSkipped") {
            element("ad", ContextualSerializer(Ad::class, PolymorphicSerializer(Ad::class).nullable as KSerializer<Ad>, emptyArray()).descriptor, isOptional = true)
        }

    override fun deserialize(decoder: Decoder): PlayerEvent.AdSkipped {
        // Stays null when the input has no "ad" element, which the descriptor allows by marking it
        // optional.
        var ad: Ad? = null

        val structure = decoder.beginStructure(descriptor)
        // In sequential mode the decoder promises every element in order, so index 0 is read once
        // without the index loop.
        if (structure.decodeSequentially()) {
            ad = structure.decodeNullableSerializableElement(
                descriptor, 0, ContextualSerializer(Ad::class, PolymorphicSerializer(Ad::class).nullable as KSerializer<Ad>, emptyArray()), null
            )
        } else {
            while (true) {
                // Any index other than 0 or DECODE_DONE raises UnknownFieldException instead of
                // being skipped.
                when (val index = structure.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    // A repeated "ad" key is decoded again, with the ad read so far passed in as
                    // the previous value.
                    0 -> ad = structure.decodeNullableSerializableElement(
                        descriptor, index, ContextualSerializer(Ad::class, PolymorphicSerializer(Ad::class).nullable as KSerializer<Ad>, emptyArray()), ad
                    )
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        structure.endStructure(descriptor)

        return PlayerEvent.AdSkipped(ad)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.AdSkipped) {
        encoder.encodeStructure(descriptor) {
            // A null ad is left out of the output unless the format asks for defaults to be
            // encoded, and decoding then restores it as null.
            if (shouldEncodeElementDefault(descriptor, 0) || value.ad != null) {
                encodeNullableSerializableElement(descriptor, 0, ContextualSerializer(Ad::class, PolymorphicSerializer(Ad::class).nullable as KSerializer<Ad>, emptyArray()), value.ad)
            }
        }
    }
}
