/*
 * Encodes an ScteMessage by copying its key, value and type into an ScteMessageSurrogate and
 * writing that with the surrogate's generated serializer. The descriptor is the surrogate's, so
 * the format sees the surrogate's shape.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.metadata.scte.ScteMessage
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ScteMessageSerializer : KSerializer<ScteMessage> {

    override val descriptor: SerialDescriptor = ScteMessageSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing ScteMessageSurrogate not implemented")
    }

    override fun serialize(encoder: Encoder, value: ScteMessage) {
        val surrogate = ScteMessageSurrogate(
            key = value.key,
            value = value.value,
            type = value.type
        )
        encoder.encodeSerializableValue(ScteMessageSurrogate.serializer(), surrogate)
    }
}
