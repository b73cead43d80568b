/*
 * Serializer for the Seeked event, which carries no elements: serialize emits an empty structure,
 * and deserialize accepts only an empty one and returns a new Seeked each time.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object SeekedSerializer : KSerializer<PlayerEvent.Seeked> {

    /**
     * Element count 0 matches the absence of addElement calls.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.Seeked",
        null,
        0,
    )

    override fun deserialize(decoder: Decoder): PlayerEvent.Seeked {
        decoder.beginStructure(descriptor).run {
            // With sequential decoding there is nothing to read; otherwise the loop exits on -1
            // and throws UnknownFieldException for any index the format reports, since no index is
            // valid here.
            if (!this.decodeSequentially()) {
                while (true) {
                    when (val index = this.decodeElementIndex(descriptor)) {
                        -1 -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            this.endStructure(descriptor)
            return PlayerEvent.Seeked()
        }
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Seeked) {
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }
}
