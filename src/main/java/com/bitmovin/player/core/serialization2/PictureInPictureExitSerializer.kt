/*
 * A hand-written serializer for the PictureInPictureExit event, which carries no data. The
 * descriptor has no elements. Serializing opens and closes an empty structure, and deserializing
 * accepts only a structure that ends at once, then returns a new event.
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

@OptIn(ExperimentalSerializationApi::class)
internal object PictureInPictureExitSerializer : KSerializer<PlayerEvent.PictureInPictureExit> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.PictureInPictureExit")

    override fun deserialize(decoder: Decoder): PlayerEvent.PictureInPictureExit {
        val composite = decoder.beginStructure(descriptor)
        // The event has no fields, so only the end of the structure is expected
        if (!composite.decodeSequentially()) {
            val index = composite.decodeElementIndex(descriptor)
            if (index != CompositeDecoder.DECODE_DONE) {
                throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // A fresh instance is built, since there is no decoded state to carry over.
        return PlayerEvent.PictureInPictureExit()
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.PictureInPictureExit) {
        val composite = encoder.beginStructure(descriptor)
        composite.endStructure(descriptor)
    }
}
