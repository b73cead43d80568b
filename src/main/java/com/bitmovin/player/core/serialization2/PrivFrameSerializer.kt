/*
 * Serializes a PrivFrame by copying its owner, private data, type and id into a
 * PrivFrameSurrogate. It encodes that surrogate with the surrogate's serializer and reports that
 * serializer's descriptor as its own. Deserialization is not supported and throws
 * NotImplementedError.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.metadata.id3.PrivFrame
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Custom serializer for [PrivFrame] which uses a surrogate class to determine
 * the actual serialization format.
 */
internal object PrivFrameSerializer : KSerializer<PrivFrame> {
    override val descriptor: SerialDescriptor = PrivFrameSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder) = throw NotImplementedError("Deserializing PrivFrame not implemented")

    override fun serialize(encoder: Encoder, value: PrivFrame) {
        val surrogate = PrivFrameSurrogate(
            owner = value.owner,
            privateData = value.privateData,
            type = value.type,
            id = value.id,
        )
        encoder.encodeSerializableValue(PrivFrameSurrogate.serializer(), surrogate)
    }
}
