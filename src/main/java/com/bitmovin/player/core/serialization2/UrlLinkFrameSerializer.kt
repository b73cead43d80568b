/*
 * Serializes a UrlLinkFrame by copying its description, url, id and type into a
 * UrlLinkFrameSurrogate and encoding that surrogate with its own serializer. Deserialization
 * always throws.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.metadata.id3.UrlLinkFrame
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object UrlLinkFrameSerializer : KSerializer<UrlLinkFrame> {
    /**
     * Uses the surrogate's descriptor, so the shape written matches the one serialize produces.
     */
    override val descriptor: SerialDescriptor = UrlLinkFrameSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: UrlLinkFrame) {
        val surrogate = UrlLinkFrameSurrogate(
            description = value.description,
            url = value.url,
            id = value.id,
            type = value.type,
        )
        // All encoding is done by the surrogate's serializer.
        encoder.encodeSerializableValue(UrlLinkFrameSurrogate.serializer(), surrogate)
    }

    /**
     * Returns Nothing because decoding always throws NotImplementedError.
     */
    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing of UrlLinkFrame not implemented")
    }
}
