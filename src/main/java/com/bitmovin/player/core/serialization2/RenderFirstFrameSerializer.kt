/*
 * Converts PlayerEvent.RenderFirstFrame, which carries no data, to and from an empty structure.
 * deserialize accepts only a structure without elements and returns a new event, while serialize
 * opens and closes a structure without writing anything.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object RenderFirstFrameSerializer : KSerializer<PlayerEvent.RenderFirstFrame> {
    /**
     * The descriptor is built with a serial name and no elements, so any element index a decoder
     * reports is unknown.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.RenderFirstFrame")

    override fun deserialize(decoder: Decoder): PlayerEvent.RenderFirstFrame {
        decoder.decodeStructure(descriptor) {
            // The event has no fields, so any element index is unknown
            if (!decodeSequentially()) {
                // One query is enough: an empty structure yields DECODE_DONE immediately, while
                // any element in the input produces an index and fails decoding.
                val index = decodeElementIndex(descriptor)
                if (index != CompositeDecoder.DECODE_DONE) {
                    throw SerializationException("An unknown field for index $index")
                }
            }
        }
        // A fresh instance is returned on each call, since the input holds nothing to copy.
        return PlayerEvent.RenderFirstFrame()
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.RenderFirstFrame) {
        // The empty block still produces an opening and closing of the structure, which
        // deserialize expects.
        return encoder.encodeStructure(descriptor) {
        }
    }
}
