/*
 * Converts a PlayerEvent.AdManifestLoad to and from a two-field structure: a required adConfig and
 * an optional, nullable adBreak. Both fields go through ContextualSerializer, so the format's
 * serializers module is asked first for a serializer of AdConfig or AdBreak, and a polymorphic
 * serializer is used when none is registered. Decoding records in a bit mask which fields arrived
 * and rejects input that lacks adConfig. Encoding leaves out a null adBreak unless the encoder
 * asks for defaults, and decoding then restores the missing field as null.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.advertising.AdBreak
import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

// The ad break serializer falls back to a nullable polymorphic serializer, hence the unchecked casts.
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object AdManifestLoadSerializer : KSerializer<PlayerEvent.AdManifestLoad> {
    /**
     * Element order sets the indexes: adConfig is 0 and adBreak is 1, so reordering these elements
     * means changing every hard-coded index below.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.AdManifestLoad") {
            element(
                "adConfig",
                ContextualSerializer(AdConfig::class, PolymorphicSerializer(AdConfig::class), emptyArray()).descriptor,
            )
            // Marked optional so input without adBreak still decodes, and the field then comes out
            // as null.
            element(
                "adBreak",
                ContextualSerializer(
                    AdBreak::class,
                    PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>,
                    emptyArray(),
                ).descriptor,
                isOptional = true,
            )
        }

    override fun deserialize(decoder: Decoder): PlayerEvent.AdManifestLoad {
        // Both start as null, and the mask decides afterwards whether the required one was filled.
        var adConfig: AdConfig? = null
        var adBreak: AdBreak? = null
        // bit mask of the elements read so far
        var seen = 0
        decoder.decodeStructure(descriptor) {
            // In sequential mode the decoder hands over every element in descriptor order without
            // indexes, so both are read directly and the mask is set to 3 (bits 1 and 2).
            if (decodeSequentially()) {
                adConfig = decodeSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(AdConfig::class, PolymorphicSerializer(AdConfig::class), emptyArray()),
                )
                adBreak = decodeNullableSerializableElement(
                    descriptor,
                    1,
                    ContextualSerializer(
                        AdBreak::class,
                        PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>,
                        emptyArray(),
                    ),
                )
                seen = 3
            } else {
                while (true) {
                    // Otherwise fields may come in any order, each announced by its index until
                    // DECODE_DONE.
                    val index = decodeElementIndex(descriptor)
                    if (index == CompositeDecoder.DECODE_DONE) break
                    when (index) {
                        0 -> {
                            // Passing the current adConfig as the previous value lets a repeated
                            // key be merged with what was already read.
                            adConfig = decodeSerializableElement(
                                descriptor,
                                0,
                                ContextualSerializer(AdConfig::class, PolymorphicSerializer(AdConfig::class), emptyArray()),
                                adConfig,
                            )
                            seen = seen or 1
                        }

                        1 -> {
                            adBreak = decodeNullableSerializableElement(
                                descriptor,
                                1,
                                ContextualSerializer(
                                    AdBreak::class,
                                    PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>,
                                    emptyArray(),
                                ),
                                adBreak,
                            )
                            seen = seen or 2
                        }

                        else -> throw SerializationException("An unknown field for index $index")
                    }
                }
            }
        }
        // Only bit 1 (adConfig) is required. Example: input holding just adBreak gives seen = 2,
        // and 2 and 1 = 0, so a missing-field exception names adConfig; input holding just
        // adConfig gives seen = 1 and passes with adBreak null.
        if ((seen and 1) != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        // adConfig is non-null here because bit 1 is set only right after it is assigned a decoded
        // value.
        return PlayerEvent.AdManifestLoad(adConfig!!, adBreak)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.AdManifestLoad) {
        return encoder.encodeStructure(descriptor) {
            encodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(AdConfig::class, PolymorphicSerializer(AdConfig::class), emptyArray()),
                value.adConfig,
            )
            // Leaving out a null adBreak keeps the output short, and decoding an absent adBreak
            // gives null again, so the round trip holds.
            if (shouldEncodeElementDefault(descriptor, 1) || (value.adBreak != null)) {
                encodeNullableSerializableElement(
                    descriptor,
                    1,
                    ContextualSerializer(
                        AdBreak::class,
                        PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>,
                        emptyArray(),
                    ),
                    value.adBreak,
                )
            }
        }
    }
}
