/*
 * Maps PlayerEvent.FullscreenEnter to an empty structure named after the event class, and back
 * again. Encoding writes a structure with no elements. Decoding accepts only input that ends at
 * once, then constructs a new event, because the type carries no data.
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
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

object FullscreenEnterSerializer : KSerializer<PlayerEvent.FullscreenEnter> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.FullscreenEnter") {}

    override fun deserialize(decoder: Decoder): PlayerEvent.FullscreenEnter {
        decoder.decodeStructure(descriptor) {
            // When the decoder reads sequentially there are zero elements to consume, so the block
            // does nothing.
            if (!decodeSequentially()) {
                // With an element-less descriptor, the first index must be DECODE_DONE; any real
                // index is treated as an undeclared field and thrown as UnknownFieldException.
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> {}
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        return PlayerEvent.FullscreenEnter()
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.FullscreenEnter) {
        writeValue(encoder, value)
    }

    fun writeValue(encoder: Encoder, value: PlayerEvent.FullscreenEnter) {
        // The empty block still emits the structure's begin and end, so formats see an empty
        // object rather than nothing.
        encoder.encodeStructure(descriptor) {
        }
    }
}
