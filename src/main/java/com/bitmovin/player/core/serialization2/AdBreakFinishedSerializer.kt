/*
 * Converts an AdBreakFinished event to and from a structure that holds one optional element,
 * adBreak. Writing passes through serialize into encode, which may leave the element out. Reading
 * works with sequential decoders and with decoders that report element indices. The event is then
 * built from the ad break that was read, or from null. The object keeps no mutable state between
 * calls.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.advertising.AdBreak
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

// The ad break is looked up contextually, falling back to nullable polymorphic serialization.
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object AdBreakFinishedSerializer : KSerializer<PlayerEvent.AdBreakFinished> {
    /**
     * The element count passed here must equal the number of addElement calls that follow.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.AdBreakFinished",
        null,
        1,
    ).apply {
        // Passing true marks adBreak as optional, so input without it yields a null ad break
        // instead of a missing-field error.
        addElement("adBreak", true)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.AdBreakFinished) {
        encode(encoder, value)
    }

    /**
     * All the writing logic lives in encode, so it can be called directly as well as through
     * serialize.
     */
    fun encode(encoder: Encoder, value: PlayerEvent.AdBreakFinished) {
        encoder.encodeStructure(descriptor) {
            val adBreak = value.adBreak
            // A null ad break is skipped unless the format asks for defaults to be encoded. With
            // default settings, a null adBreak produces an empty structure, while a non-null one
            // is always written.
            if (shouldEncodeElementDefault(descriptor, 0) || adBreak != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(
                        AdBreak::class,
                        PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>,
                        emptyArray(),
                    ),
                    adBreak,
                )
            }
        }
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.AdBreakFinished {
        var adBreak: AdBreak? = null

        decoder.decodeStructure(descriptor) {
            // Sequential decoders deliver every element in descriptor order, so element 0 is read
            // once without asking for indices.
            if (decodeSequentially()) {
                adBreak = decodeNullableSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(
                        AdBreak::class,
                        PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>,
                        emptyArray(),
                    ),
                    null,
                )
            } else {
                // Index-driven decoders may report elements in any order, repeat them, or omit
                // them. The loop runs until DECODE_DONE, and any index other than 0 throws
                // UnknownFieldException.
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        // The value read so far is passed as the previous value, so a repeated
                        // adBreak entry is decoded with the earlier result available to the
                        // decoder.
                        0 -> adBreak = decodeNullableSerializableElement(
                            descriptor,
                            index,
                            ContextualSerializer(
                                AdBreak::class,
                                PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>,
                                emptyArray(),
                            ),
                            adBreak,
                        )
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // No missing-field check is needed here because the element is optional.
        return PlayerEvent.AdBreakFinished(adBreak)
    }
}
