/*
 * Encodes PlayerEvent.CastPlaying as an empty structure and decodes it back: the descriptor
 * declares no elements, so serialize just opens and closes a structure, and deserialize reads
 * nothing but the end marker before returning a new event.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object CastPlayingSerializer : KSerializer<PlayerEvent.CastPlaying> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.CastPlaying",
    )

    override fun deserialize(decoder: Decoder): PlayerEvent.CastPlaying {
        return decoder.beginStructure(descriptor).apply {
            if (!decodeSequentially()) {
                val index = decodeElementIndex(descriptor)
                if (index != CompositeDecoder.DECODE_DONE)
                    // With no elements declared, any index other than DECODE_DONE means the input
                    // carried an extra field, reported here as an UnknownFieldException.
                    throw UnknownFieldException(index)
            }
        }.endStructure(descriptor).let {
            PlayerEvent.CastPlaying()
        }
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.CastPlaying) {
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }
}
