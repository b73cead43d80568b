/*
 * Serializes PlayerEvent.VrViewingDirectionChange, which carries no data, as a structure with no
 * elements. Encoding opens and immediately closes the structure. Decoding reads back only the end
 * of that structure and then creates a fresh event, so nothing from the input reaches the result.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure

@OptIn(ExperimentalSerializationApi::class)
internal object VrViewingDirectionChangeSerializer : KSerializer<PlayerEvent.VrViewingDirectionChange> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.VrViewingDirectionChange")

    override fun deserialize(decoder: Decoder): PlayerEvent.VrViewingDirectionChange {
        decoder.decodeStructure(descriptor) {
            // The event has no elements, so any element index is unknown
            if (!decodeSequentially()) {
                // One read is enough: with no elements, the only acceptable answer is DECODE_DONE,
                // so any index, such as 0, is rejected at once.
                val index = decodeElementIndex(descriptor)
                if (index != CompositeDecoder.DECODE_DONE) {
                    throw UnknownFieldException(index)
                }
            }
        }
        return PlayerEvent.VrViewingDirectionChange()
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.VrViewingDirectionChange) {
        // Both begin and end must be called so that the format writes a complete empty structure.
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }
}
