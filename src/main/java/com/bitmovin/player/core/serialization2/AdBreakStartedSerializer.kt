/*
 * Converts the ad-break-started player event to and from a structure with a single optional
 * "adBreak" element. Deserialize reads that element either in one sequential pass or through an
 * index loop, then builds the event from whatever was read. Serialize writes the element only when
 * it is non-null or when the format asks for defaults. The ad break goes through a contextual
 * serializer, so the active serializers module decides how it is encoded.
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
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object AdBreakStartedSerializer : KSerializer<PlayerEvent.AdBreakStarted> {

    // Looked up in the serializers module, falling back to polymorphic serialization.
    @Suppress("UNCHECKED_CAST")
    private val adBreakSerializer = ContextualSerializer(
        AdBreak::class,
        PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>,
        emptyArray(),
    )

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.AdBreakStarted",
        null,
        1,
    ).apply {
        // The true flag marks the element optional, which matches deserialize: it has no
        // missing-field check and leaves adBreak null when the key is absent.
        addElement("adBreak", true)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.AdBreakStarted = decoder.decodeStructure(descriptor) {
        var adBreak: AdBreak? = null

        if (decodeSequentially()) {
            // Formats offer sequential decoding only when every element comes in descriptor order,
            // so element 0 is read directly without asking for an index.
            adBreak = decodeNullableSerializableElement(descriptor, 0, adBreakSerializer)
        } else {
            loop@ while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    DECODE_DONE -> break@loop
                    // The previous value is passed along, so the element serializer decides how a
                    // repeated "adBreak" key is handled; any index other than 0 is rejected.
                    0 -> adBreak = decodeNullableSerializableElement(descriptor, 0, adBreakSerializer, adBreak)
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        PlayerEvent.AdBreakStarted(adBreak)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.AdBreakStarted) = encoder.encodeStructure(descriptor) {
        // A null ad break counts as the default here, so it is left out of the output unless the
        // format requires defaults to be encoded.
        if (shouldEncodeElementDefault(descriptor, 0) || value.adBreak != null) {
            encodeNullableSerializableElement(descriptor, 0, adBreakSerializer, value.adBreak)
        }
    }
}
