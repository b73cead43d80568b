/*
 * Serializes an EventMessage through an EventMessageSurrogate built from its fields. The
 * surrogate's own serializer and descriptor define the written shape, and deserializing always
 * throws NotImplementedError.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.metadata.emsg.EventMessage
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object EventMessageSerializer : KSerializer<EventMessage> {
    override val descriptor: SerialDescriptor = EventMessageSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing EventMessage not implemented")
    }

    override fun serialize(encoder: Encoder, value: EventMessage) = encodeValue(encoder, value)

    private fun encodeValue(encoder: Encoder, value: EventMessage) {
        // The arguments are positional, so keep them in the surrogate constructor's order.
        // Swapping two values of the same type would still compile but would mislabel the output.
        val surrogate = EventMessageSurrogate(
            value.schemeIdUri,
            value.value,
            value.durationMs,
            value.id,
            value.messageData,
            value.type,
        )
        encoder.encodeSerializableValue(EventMessageSurrogate.serializer(), surrogate)
    }
}
