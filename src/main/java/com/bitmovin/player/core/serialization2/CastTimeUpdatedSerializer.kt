/*
 * Serializes the cast time update event as an empty structure and rebuilds it from nothing on
 * decode, since the descriptor declares no elements. serialize delegates to encode, and
 * deserialize rejects any element the input presents.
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object CastTimeUpdatedSerializer : KSerializer<PlayerEvent.CastTimeUpdated> {
    override fun serialize(encoder: Encoder, value: PlayerEvent.CastTimeUpdated): Unit = encode(encoder, value)

    /**
     * Built with no element builder, so the descriptor has zero elements and every index a decoder
     * reports is unknown.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.CastTimeUpdated")

    fun encode(encoder: Encoder, value: PlayerEvent.CastTimeUpdated) {
        // Begins and immediately ends the structure, so a JSON format writes an empty object.
        encoder.beginStructure(this.descriptor).let { composite ->
            composite.endStructure(this.descriptor);
        }
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.CastTimeUpdated {
        decoder.beginStructure(this.descriptor).let { composite ->
            // The event has no elements, so any index other than "done" is unknown
            if (!composite.decodeSequentially()) {
                val i = composite.decodeElementIndex(this.descriptor)
                if (i != CompositeDecoder.DECODE_DONE) {
                    throw SerializationException("An unknown field for index $i")
                }
            }

            composite.endStructure(descriptor)
        }
        // A new event is returned every time, and nothing read from the input affects it.
        return PlayerEvent.CastTimeUpdated()
    }
}
