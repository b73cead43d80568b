/*
 * Converts PlayerEvent.FullscreenDisabled to and from a structure with no elements. Decoding opens
 * the structure, confirms that nothing is inside it and returns a new event. Encoding writes an
 * empty structure, since the descriptor gives the event no fields.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object FullscreenDisabledSerializer : KSerializer<PlayerEvent.FullscreenDisabled> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.FullscreenDisabled",
        null,
        0,
    )

    override fun deserialize(decoder: Decoder): PlayerEvent.FullscreenDisabled {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // The event has no elements, so the first index must already be the end marker
        if (!compositeDecoder.decodeSequentially()) {
            // Any element found here throws UnknownFieldException, since a descriptor with zero
            // elements has no valid index.
            val index = compositeDecoder.decodeElementIndex(descriptor)
            if (index != CompositeDecoder.DECODE_DONE) {
                throw UnknownFieldException(index)
            }
        }
        // endStructure still has to be called so the decoder consumes the end of the structure,
        // such as the closing brace in JSON.
        compositeDecoder.endStructure(descriptor)

        return PlayerEvent.FullscreenDisabled()
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.FullscreenDisabled)
    = encodeValue(encoder, value)

    fun encodeValue(encoder: Encoder, value: PlayerEvent.FullscreenDisabled) = encoder.encodeStructure(descriptor) {
    }
}
