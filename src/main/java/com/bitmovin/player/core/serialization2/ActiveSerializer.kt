/*
 * Encodes PlayerEvent.Active as an empty structure and decodes it back: the descriptor declares no
 * elements, so serialize just opens and closes a structure, and deserialize reads nothing but the
 * end marker before returning a new event.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ActiveSerializer : KSerializer<PlayerEvent.Active> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.Active",
    )

    override fun deserialize(decoder: Decoder): PlayerEvent.Active {
        return decoder.beginStructure(descriptor).apply {
            if (!decodeSequentially()) {
                val index = decodeElementIndex(descriptor)
                // With no elements declared, any index other than DECODE_DONE means the input
                // carried an extra field, and decoding stops with a SerializationException.
                if (index != CompositeDecoder.DECODE_DONE)
                    throw SerializationException("An unknown field for index $index")
            }
        }.endStructure(descriptor).let {
            PlayerEvent.Active()
        }
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Active) {
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }
}
