/*
 * Encodes an ID3 BinaryFrame by copying its data, id and type into a BinaryFrameSurrogate and
 * letting the surrogate's serializer write the output, so the format sees the surrogate's shape.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.metadata.id3.BinaryFrame
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes a BinaryFrame by delegating to BinaryFrameSurrogate.
 * Deserialization is not supported.
 */
internal object BinaryFrameSerializer : KSerializer<BinaryFrame> {
    /**
     * Reusing the surrogate's descriptor keeps the declared shape identical to what serialize
     * actually writes.
     */
    override val descriptor: SerialDescriptor = BinaryFrameSurrogate.serializer().descriptor

    /**
     * Returning Nothing marks every decode attempt as failing with NotImplementedError.
     */
    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing of BinaryFrame not implemented")
    }

    override fun serialize(encoder: Encoder, value: BinaryFrame) {
        // The arguments go to the surrogate's constructor in the order data, id, type.
        encoder.encodeSerializableValue(
            BinaryFrameSurrogate.serializer(),
            BinaryFrameSurrogate(value.data,value.id,value.type)
        )
    }
}
