/*
 * Maps PlayerEvent.Ready to a structure with no elements, and rebuilds a new event from such a
 * structure.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

@OptIn(ExperimentalSerializationApi::class)
internal object ReadyEventSerializer : KSerializer<PlayerEvent.Ready> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Ready")

    override fun deserialize(decoder: Decoder): PlayerEvent.Ready {
        val structure = decoder.beginStructure(descriptor)
        // The event has no fields, so any element index is unknown.
        if (!structure.decodeSequentially()) {
            // One index read is enough: the first call must return DECODE_DONE, and any other
            // index, e.g. 0 for an unexpected key, is rejected.
            val index = structure.decodeElementIndex(descriptor)
            if (index != CompositeDecoder.DECODE_DONE) {
                throw SerializationException("An unknown field for index $index")
            }
        }
        // endStructure is still needed after the check, so the decoder leaves the nested structure
        // before the event is returned.
        structure.endStructure(descriptor)
        return PlayerEvent.Ready()
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Ready) {
        // The block is empty, so only the structure's begin and end are written, which a JSON
        // format renders as {}.
        encoder.encodeStructure(descriptor) {
        }
    }
}
