/*
 * Converts PlayerEvent.AdError to and from any kotlinx.serialization format as a structure of four
 * elements in a fixed index order: adItem, code, message and adConfig. The descriptor lists those
 * elements, and deserialize and serialize address them by the same indices 0 to 3, so all three
 * places must change together. adItem and adConfig get their serializers through
 * ContextualSerializer, so the format's serializers module supplies them; only adConfig has a
 * fallback, a nullable polymorphic serializer. Decoding records which elements arrived in a bit
 * mask and rejects input that lacks any of the first three, while adConfig is optional on both
 * sides.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object AdErrorSerializer : KSerializer<PlayerEvent.AdError> {
    /**
     * The order of the elements here fixes the indices used below. Marking adConfig with
     * isOptional lets decoders accept input without it and lets encoders leave it out.
     */
    override val descriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.AdError") {
            element("adItem", ContextualSerializer(AdItem::class, null, emptyArray()).descriptor)
            element("code", Int.serializer().descriptor)
            element("message", String.serializer().nullable.descriptor)
            element(
                "adConfig",
                ContextualSerializer(
                    AdConfig::class,
                    PolymorphicSerializer(AdConfig::class).nullable as KSerializer<AdConfig>,
                    emptyArray()
                ).descriptor,
                isOptional = true
            )
        }

    override fun deserialize(decoder: Decoder): PlayerEvent.AdError {
        var adItem: AdItem? = null
        // Zero is only a placeholder. The mask check rejects input where code never arrived, so
        // this unread zero is never returned.
        var code = 0
        var message: String? = null
        var adConfig: AdConfig? = null
        // One bit per element that has been read
        var bitMask = 0

        decoder.decodeStructure(descriptor) {
            // A format that answers true promises every element in descriptor order. Each element
            // is therefore read once by its fixed index, and all four bits are set without a
            // check.
            if (decodeSequentially()) {
                adItem = decodeNullableSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(AdItem::class, null, emptyArray()),
                    null
                )
                code = decodeIntElement(descriptor, 1)
                message = decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
                adConfig = decodeNullableSerializableElement(
                    descriptor,
                    3,
                    ContextualSerializer(
                        AdConfig::class,
                        PolymorphicSerializer(AdConfig::class).nullable as KSerializer<AdConfig>,
                        emptyArray()
                    ),
                    null
                )
                bitMask = 0b1111
            } else {
                while (true) {
                    // In this path elements may arrive in any order or be missing. Each branch
                    // passes the current value as the previous one, stores the result and sets its
                    // own bit, so a repeated key keeps the last value read.
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            adItem = decodeNullableSerializableElement(
                                descriptor,
                                index,
                                ContextualSerializer(AdItem::class, null, emptyArray()),
                                adItem
                            )
                            bitMask = bitMask or 0b0001
                        }
                        1 -> {
                            code = decodeIntElement(descriptor, index)
                            bitMask = bitMask or 0b0010
                        }
                        2 -> {
                            message = decodeNullableSerializableElement(descriptor, index, String.serializer(), message)
                            bitMask = bitMask or 0b0100
                        }
                        3 -> {
                            adConfig = decodeNullableSerializableElement(
                                descriptor,
                                index,
                                ContextualSerializer(
                                    AdConfig::class,
                                    PolymorphicSerializer(AdConfig::class).nullable as KSerializer<AdConfig>,
                                    emptyArray()
                                ),
                                adConfig
                            )
                            bitMask = bitMask or 0b1000
                        }
                        // DECODE_DONE ends the structure. Any other index lies outside the
                        // descriptor and fails as an unknown field.
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // adItem, code and message are required
        if ((bitMask and 0b0111) != 0b0111) {
            // Example: input with only code and message gives a mask of 0b0110. Masked with 0b0111
            // it is still 0b0110, not 0b0111, so this throws and names adItem as the missing
            // field.
            throwMissingFieldException(bitMask, 0b0111, descriptor)
        }
        // adItem is decoded as nullable, so an explicit null counts as present and is passed on.
        // adConfig stays null unless its bit 0b1000 was set.
        return PlayerEvent.AdError(adItem, code, message, if ((bitMask and 0b1000) == 0) null else adConfig)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.AdError) =
        encoder.encodeStructure(descriptor) {
            encodeNullableSerializableElement(
                descriptor,
                0,
                ContextualSerializer(AdItem::class, null, emptyArray()),
                value.adItem
            )
            encodeIntElement(descriptor, 1, value.code)
            encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.message)
            // adConfig is written when it is non-null, or when it is null but the encoder asks for
            // defaults, which matches its optional flag in the descriptor. message, by contrast,
            // is always written, even when it is null.
            if (shouldEncodeElementDefault(descriptor, 3) || value.adConfig != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    3,
                    ContextualSerializer(
                        AdConfig::class,
                        PolymorphicSerializer(AdConfig::class).nullable as KSerializer<AdConfig>,
                        emptyArray()
                    ),
                    value.adConfig
                )
            }
        }
}
