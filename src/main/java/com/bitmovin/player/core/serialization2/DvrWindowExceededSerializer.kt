/*
 * Maps PlayerEvent.DvrWindowExceeded to an empty structure and back. Encoding opens and
 * immediately closes a structure with no elements. Decoding accepts only an empty structure and
 * returns a new event, because the input carries no data.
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

internal object DvrWindowExceededSerializer : KSerializer<PlayerEvent.DvrWindowExceeded> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.DvrWindowExceeded") {
        // No fields
    }

    override fun deserialize(decoder: Decoder) : PlayerEvent.DvrWindowExceeded {
        decoder.beginStructure(descriptor).run {
            // Sequential mode has no elements to read. Otherwise the first index must be
            // DECODE_DONE, and any element that appears is rejected as unknown instead of being
            // skipped.
            if (!decodeSequentially()) {
                val index = decodeElementIndex(descriptor)
                if (index != CompositeDecoder.DECODE_DONE) {
                    throw UnknownFieldException(index)
                }
            }
            // The structure is closed only after the emptiness check, so extra input fails before
            // an event is built.
            endStructure(descriptor)
        }
        return PlayerEvent.DvrWindowExceeded()
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.DvrWindowExceeded) {
        encoder.beginStructure(descriptor).run {
            // No fields
            endStructure(descriptor)
        }
    }
}
