/*
 * Serializes a DefaultSource by wrapping its id and config in a SourceSurrogate and encoding that
 * with the surrogate's generated serializer.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.core.source.DefaultSource
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// Encodes a DefaultSource through its surrogate; decoding is not supported.
internal object SourceConfigSerializer2 : KSerializer<DefaultSource> {

    /**
     * Sharing the surrogate's descriptor keeps the declared schema identical to what serialize
     * writes.
     */
    override val descriptor: SerialDescriptor = SourceSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: DefaultSource) {
        encodeSource(encoder, value)
    }

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing DefaultSource not implemented")
    }

    private fun encodeSource(
        encoder: Encoder,
        value: DefaultSource
    ) {
        // Only id and config reach the output; no other state of the source is serialized.
        encoder.encodeSerializableValue(
            SourceSurrogate.serializer(),
            SourceSurrogate(
                id = value.id,
                config = value.config,
            )
        )
    }
}
