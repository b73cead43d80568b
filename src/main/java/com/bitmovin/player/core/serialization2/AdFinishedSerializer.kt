/*
 * Encodes and decodes the ad-finished player event as a structure with a single optional "ad"
 * element. Both directions pick the ad's serializer contextually. A serializer registered for Ad
 * in the format's serializers module wins. Otherwise a nullable polymorphic serializer over Ad's
 * registered subclasses is used. A missing or null ad decodes to an event with a null ad, so
 * decoding never requires the element.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializer for the [PlayerEvent.AdFinished]-event, whose `ad` element is optional.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object AdFinishedSerializer : KSerializer<PlayerEvent.AdFinished> {
    /**
     * There is one element, at index 0, and the true flag marks it optional, which lets decoders
     * accept input that lacks it.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.AdFinished",
        null,
        1,
    ).apply {
        addElement("ad", true)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.AdFinished) {
        encoder.encodeStructure(descriptor) {
            // A null ad counts as the default value and is written only when the format asks for
            // defaults to be encoded. A non-null ad is always written.
            if (shouldEncodeElementDefault(descriptor, 0) || value.ad != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(
                        Ad::class,
                        PolymorphicSerializer(Ad::class).nullable as KSerializer<Ad>,
                        emptyArray(),
                    ),
                    value.ad,
                )
            }
        }
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.AdFinished {
        var ad: Ad? = null

        decoder.decodeStructure(descriptor) {
            // Formats that decode sequentially deliver every element in descriptor order, so index
            // 0 is read directly without asking for indices.
            if (decodeSequentially()) {
                ad = decodeNullableSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(
                        Ad::class,
                        PolymorphicSerializer(Ad::class).nullable as KSerializer<Ad>,
                        emptyArray(),
                    ),
                    null,
                )
            } else {
                var reading = true
                while (reading) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> reading = false
                        // The ad decoded so far is passed as the previous value, so a format that
                        // repeats the key can merge into it.
                        0 -> ad = decodeNullableSerializableElement(
                            descriptor,
                            0,
                            ContextualSerializer(
                                Ad::class,
                                PolymorphicSerializer(Ad::class).nullable as KSerializer<Ad>,
                                emptyArray(),
                            ),
                            ad,
                        )
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // If the element never appeared, ad is still null here and the event is built with no ad.
        return PlayerEvent.AdFinished(ad)
    }
}
