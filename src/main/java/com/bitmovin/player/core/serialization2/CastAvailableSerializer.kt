/*
 * Maps PlayerEvent.CastAvailable to and from an empty structure whose serial name is the event's
 * class name. The event has no properties, so serialize opens and closes an empty structure.
 * Deserialize only checks that no elements are present before building a new instance.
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

object CastAvailableSerializer : KSerializer<PlayerEvent.CastAvailable> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.CastAvailable") {}

    override fun deserialize(decoder: Decoder): PlayerEvent.CastAvailable {
        decoder.decodeStructure(descriptor) {
            // In sequential mode the descriptor declares zero elements, so there is nothing to
            // read.
            if (!decodeSequentially()) {
                // A single index read is enough. With no declared elements, any result other than
                // DECODE_DONE is a field this structure does not know, so an index of 0 throws
                // UnknownFieldException(0).
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> {}
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // A fresh instance is returned, since nothing from the input is carried into it.
        return PlayerEvent.CastAvailable()
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.CastAvailable) {
        writeValue(encoder, value)
    }

    fun writeValue(encoder: Encoder, value: PlayerEvent.CastAvailable) {
        encoder.encodeStructure(descriptor) {
        }
    }
}
