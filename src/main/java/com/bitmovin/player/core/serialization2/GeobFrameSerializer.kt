/*
 * Writes a GeobFrame by copying its fields into a GeobFrameSurrogate and encoding that surrogate
 * with the surrogate's serializer, so the output has the surrogate's shape; decoding is always
 * refused.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.metadata.id3.GeobFrame
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * One way serialization for [GeobFrame]
 */
internal object GeobFrameSerializer : KSerializer<GeobFrame> {
    /**
     * Sharing the surrogate's descriptor keeps the reported schema identical to what serialize
     * writes.
     */
    override val descriptor: SerialDescriptor = GeobFrameSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing GeobFrame not implemented")
    }

    override fun serialize(encoder: Encoder, value: GeobFrame) {
        // Positional arguments, so their order must match the surrogate constructor's parameters.
        val metadataSurrogate = GeobFrameSurrogate(
            value.mimeType,
            value.filename,
            value.description,
            value.data,
            value.id,
            value.type,
        )

        encoder.encodeSerializableValue(GeobFrameSurrogate.serializer(), metadataSurrogate)
    }
}
