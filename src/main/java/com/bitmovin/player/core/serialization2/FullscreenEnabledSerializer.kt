/*
 * Serializes the FullscreenEnabled event, which carries no properties, as an empty structure and
 * builds a fresh instance on decoding.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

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
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object FullscreenEnabledSerializer : KSerializer<PlayerEvent.FullscreenEnabled> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.FullscreenEnabled",
        null,
        0
    )

    /**
     * encodeStructure still opens and closes the structure with nothing inside, so a format such
     * as JSON writes an empty object rather than nothing.
     */
    override fun serialize(
        encoder: Encoder,
        value: com.bitmovin.player.api.event.PlayerEvent.FullscreenEnabled
    ) = encoder.encodeStructure(descriptor) {
    }

    override fun deserialize(decoder: Decoder): com.bitmovin.player.api.event.PlayerEvent.FullscreenEnabled = decoder.decodeStructure(descriptor) {

        // In sequential mode there is nothing to read. Otherwise the loop drains indices and
        // rejects any index other than DECODE_DONE, because the descriptor declares no elements.
        if (!decodeSequentially()) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // decodeStructure closes the structure after this block and returns the instance built
        // here.
        com.bitmovin.player.api.event.PlayerEvent.FullscreenEnabled(

        )
    }
}
