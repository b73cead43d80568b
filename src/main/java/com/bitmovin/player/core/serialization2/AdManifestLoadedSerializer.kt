/*
 * Converts PlayerEvent.AdManifestLoaded to and from a three-element structure: adConfig, an
 * optional adBreak and downloadTime. The descriptor fixes the element order, and that order
 * supplies the indexes 0, 1 and 2 that deserialize and serialize pass to the composite decoder and
 * encoder. Decoding either reads every element in order or loops over keyed indexes. It records
 * each decoded element as one bit in a mask, and checks that mask against the required fields
 * before the event is built.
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
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for [PlayerEvent.AdManifestLoaded].
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object AdManifestLoadedSerializer : KSerializer<PlayerEvent.AdManifestLoaded> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.AdManifestLoaded") {
        // Looks up an AdConfig serializer in the format's serializers module at runtime and falls
        // back to polymorphic serialization when none is registered. The same construction is
        // repeated in every encode and decode call, so both directions agree on the form.
        element("adConfig", ContextualSerializer(AdConfig::class, PolymorphicSerializer(AdConfig::class), emptyArray()).descriptor)
        // adBreak is the only optional element, so it is the only one whose absence from the input
        // does not fail decoding.
        element(
            "adBreak",
            ContextualSerializer(AdBreak::class, PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>, emptyArray()).nullable.descriptor,
            isOptional = true,
        )
        element("downloadTime", Long.serializer().descriptor)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.AdManifestLoaded {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var adConfig: AdConfig? = null
        var adBreak: AdBreak? = null
        // The 0 placeholder never reaches the result: downloadTime is required, so a missing one
        // throws before the event is constructed.
        var downloadTime = 0L
        // Bit i is set once element i has been decoded
        var seen = 0
        // When the format decodes sequentially, every element is read in descriptor order with no
        // keys, so all three bits are set at once (7 = 1 + 2 + 4).
        if (compositeDecoder.decodeSequentially()) {
            adConfig = compositeDecoder.decodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(AdConfig::class, PolymorphicSerializer(AdConfig::class), emptyArray()),
                null,
            )
            adBreak = compositeDecoder.decodeNullableSerializableElement(
                descriptor,
                1,
                ContextualSerializer(AdBreak::class, PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>, emptyArray()),
                null,
            )
            downloadTime = compositeDecoder.decodeLongElement(descriptor, 2)
            seen = 7
        } else {
            var decoding = true
            while (decoding) {
                // A repeated key is decoded again with the earlier value passed as the previous
                // value, and the last result is kept.
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> decoding = false
                    0 -> {
                        adConfig = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            0,
                            ContextualSerializer(AdConfig::class, PolymorphicSerializer(AdConfig::class), emptyArray()),
                            adConfig,
                        )
                        seen = seen or 1
                    }
                    1 -> {
                        adBreak = compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            1,
                            ContextualSerializer(AdBreak::class, PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>, emptyArray()),
                            adBreak,
                        )
                        seen = seen or 2
                    }
                    2 -> {
                        downloadTime = compositeDecoder.decodeLongElement(descriptor, 2)
                        seen = seen or 4
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Mask 5 requires bits 0 and 2, which are adConfig and downloadTime. For input holding
        // only adConfig, seen is 1, 1 and 5 is 1, and the exception reports the missing element.
        if ((seen and 5) != 5) {
            throwMissingFieldException(seen, 5, descriptor)
        }
        // If bit 1 is unset, adBreak never appeared in the input, and the event gets a null ad
        // break.
        val decodedAdBreak = if ((seen and 2) == 0) null else adBreak
        return PlayerEvent.AdManifestLoaded(adConfig as AdConfig, decodedAdBreak, downloadTime)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.AdManifestLoaded) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(
            descriptor,
            0,
            ContextualSerializer(AdConfig::class, PolymorphicSerializer(AdConfig::class), emptyArray()),
            value.adConfig,
        )
        // A null adBreak is written only when the format asks for defaults to be encoded.
        // Otherwise the key is left out, and decoding maps the unset bit back to null.
        if (shouldEncodeElementDefault(descriptor, 1) || value.adBreak != null) {
            encodeNullableSerializableElement(
                descriptor,
                1,
                ContextualSerializer(AdBreak::class, PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>, emptyArray()),
                value.adBreak,
            )
        }
        encodeLongElement(descriptor, 2, value.downloadTime)
    }
}
