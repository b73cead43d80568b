/*
 * Converts PlayerEvent.PlaybackFinished, which carries no data, to and from an empty structure.
 * The descriptor is built with the library's class-descriptor builder rather than a plugin
 * descriptor. The deserialize method checks that no elements are present and returns a new event.
 * The serialize method writes an empty structure.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object PlaybackFinishedSerializer : KSerializer<PlayerEvent.PlaybackFinished> {
    /**
     * With no builder block, this gives a class descriptor with zero elements under the given
     * serial name.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.PlaybackFinished")

    override fun deserialize(decoder: Decoder): PlayerEvent.PlaybackFinished {
        val composite = decoder.beginStructure(descriptor)
        if (!composite.decodeSequentially()) {
            loop@
            while (true) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    -1 -> break@loop
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }
        composite.endStructure(descriptor)
        // Nothing is read from the input, so each call returns a new, empty event.
        return PlayerEvent.PlaybackFinished()
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.PlaybackFinished) {
        // The empty block still opens and closes the structure, so the output is an empty object.
        encoder.encodeStructure(descriptor) {
        }
    }
}
