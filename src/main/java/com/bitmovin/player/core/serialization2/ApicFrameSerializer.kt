/*
 * Writes an ApicFrame by copying its fields into an ApicFrameSurrogate and encoding that surrogate
 * with the surrogate's own serializer, so the output has the surrogate's shape; decoding is always
 * refused.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.metadata.id3.ApicFrame
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * One way serialization for [ApicFrame]
 */
internal object ApicFrameSerializer : KSerializer<ApicFrame> {
    /**
     * Reuses the surrogate's descriptor so the schema reported to formats matches what serialize
     * actually writes.
     */
    override val descriptor: SerialDescriptor = ApicFrameSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing ApicFrame not implemented")
    }

    override fun serialize(encoder: Encoder, value: ApicFrame) {
        // Arguments are positional, so they must follow the surrogate constructor's parameter
        // order.
        val metadataSurrogate = ApicFrameSurrogate(
            value.mimeType,
            value.description,
            value.pictureType,
            value.pictureData,
            value.id,
            value.type,
        )

        encoder.encodeSerializableValue(ApicFrameSurrogate.serializer(), metadataSurrogate)
    }
}
