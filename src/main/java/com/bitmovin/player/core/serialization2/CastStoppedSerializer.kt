/*
 * Converts PlayerEvent.CastStopped, which carries no data, to and from an empty structure. The
 * deserialize method only confirms that the input holds no elements, then creates a new event. The
 * serialize method writes an empty structure.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object CastStoppedSerializer : KSerializer<PlayerEvent.CastStopped> {
    /**
     * The descriptor has zero elements, so every index the decoder reports other than -1 counts as
     * unknown.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.CastStopped",
        null,
        0
    )

    override fun deserialize(decoder: Decoder): PlayerEvent.CastStopped {
        val composite = decoder.beginStructure(descriptor)
        // In sequential mode there is nothing to read. Otherwise the loop drains the input until
        // -1 and fails on the first field it finds.
        if (!composite.decodeSequentially()) {
            loop@
            while (true) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    -1 -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        // Nothing from the input is carried over; each call returns a fresh instance.
        return PlayerEvent.CastStopped()
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.CastStopped) {
        // The empty block still opens and closes the structure, so the format writes an empty
        // object rather than nothing.
        encoder.encodeStructure(descriptor) {
        }
    }
}
