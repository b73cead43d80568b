/*
 * Converts the CastStart event, which carries no data, to and from an empty structure. Encoding
 * opens and closes a structure with nothing inside. Decoding only checks that the input holds no
 * elements and then returns a new event.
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
object CastStartSerializer : KSerializer<PlayerEvent.CastStart> {
    /**
     * With zero elements, an index-driven decoder is expected to report DECODE_DONE immediately.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.CastStart",
        null,
        0,
    )

    override fun serialize(encoder: Encoder, value: PlayerEvent.CastStart) {
        encode(encoder, value)
    }

    fun encode(encoder: Encoder, value: PlayerEvent.CastStart) {
        encoder.encodeStructure(descriptor) {
        }
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.CastStart {
        decoder.decodeStructure(descriptor) {
            if (!decodeSequentially()) {
                // Exactly one index is read. Anything other than DECODE_DONE means the input has a
                // field this event lacks, and it is rejected with UnknownFieldException.
                val index = decodeElementIndex(descriptor)
                if (index != CompositeDecoder.DECODE_DONE) {
                    throw UnknownFieldException(index)
                }
            }
        }

        // A fresh instance is created on each decode, and nothing from the input is used.
        return PlayerEvent.CastStart()
    }
}
