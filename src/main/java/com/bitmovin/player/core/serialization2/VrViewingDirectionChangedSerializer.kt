/*
 * Encodes the VR viewing-direction-changed player event as a structure with no elements, so JSON
 * output is an empty object. Decoding turns any such empty structure back into a new event.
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
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object VrViewingDirectionChangedSerializer : KSerializer<PlayerEvent.VrViewingDirectionChanged> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.VrViewingDirectionChanged",
        null,
        0,
    )

    override fun serialize(encoder: Encoder, value: PlayerEvent.VrViewingDirectionChanged) {
        // The empty lambda still opens and closes the structure, and that is what produces the
        // empty object.
        encoder.encodeStructure(descriptor) {}
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.VrViewingDirectionChanged {
        decoder.decodeStructure(descriptor) {
            // With no elements, one index request must report DECODE_DONE. Any other index means
            // the input holds a field this structure does not have.
            if (!decodeSequentially()) {
                val index = decodeElementIndex(descriptor)
                if (index != CompositeDecoder.DECODE_DONE) {
                    throw UnknownFieldException(index)
                }
            }
        }
        return PlayerEvent.VrViewingDirectionChanged()
    }
}
