/*
 * Converts PlayerEvent.AdQuartile to and from a structure with a single required element,
 * quartile, which holds an AdQuartile enum value. The file-level suppression lets the code
 * reference EnumSerializer from kotlinx.serialization.internal. Decoding reads the element either
 * directly or by key and sets one bit when it arrives. If the element never arrives, decoding
 * throws a missing-field error before construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.advertising.AdQuartile
import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for [PlayerEvent.AdQuartile].
 */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object AdQuartileSerializer : KSerializer<PlayerEvent.AdQuartile> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.AdQuartile") {
        // The enum serializer is built from the serial name and AdQuartile.values(), so an input
        // value that matches no enum constant fails decoding.
        element("quartile", EnumSerializer("com.bitmovin.player.api.advertising.AdQuartile", AdQuartile.values()).descriptor)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.AdQuartile {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var quartile: AdQuartile? = null
        // Bit 0 is set once the quartile has been decoded
        var seen = 0
        // Sequential formats deliver the element without a key, so it counts as seen immediately.
        if (compositeDecoder.decodeSequentially()) {
            quartile = compositeDecoder.decodeSerializableElement(
                descriptor,
                0,
                EnumSerializer("com.bitmovin.player.api.advertising.AdQuartile", AdQuartile.values()),
                null,
            )
            seen = 1
        } else {
            var decoding = true
            while (decoding) {
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> decoding = false
                    0 -> {
                        quartile = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            0,
                            EnumSerializer("com.bitmovin.player.api.advertising.AdQuartile", AdQuartile.values()),
                            quartile,
                        )
                        // A plain assignment is enough because there is only one element; a
                        // repeated key overwrites the earlier quartile.
                        seen = 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // With one required element the mask is 1. Any input lacking quartile, such as an empty
        // structure, leaves seen at 0 and throws.
        if (seen != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        // The cast holds because the seen check above guarantees quartile was decoded.
        return PlayerEvent.AdQuartile(quartile as AdQuartile)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.AdQuartile) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(
            descriptor,
            0,
            EnumSerializer("com.bitmovin.player.api.advertising.AdQuartile", AdQuartile.values()),
            value.quartile,
        )
    }
}
