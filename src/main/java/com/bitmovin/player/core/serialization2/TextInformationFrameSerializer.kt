/*
 * Serializes ID3 TextInformationFrame values by copying description, value, id and type into a
 * TextInformationFrameSurrogate and encoding that in the frame's place.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.metadata.id3.TextInformationFrame
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object TextInformationFrameSerializer : KSerializer<TextInformationFrame> {
    /**
     * The surrogate's descriptor is reported so the declared shape matches what serialize actually
     * writes.
     */
    override val descriptor: SerialDescriptor = TextInformationFrameSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder) : Nothing {
        throw NotImplementedError("Deserializing of TextInformationFrame not implemented")
    }

    override fun serialize(
        encoder: Encoder,
        value: TextInformationFrame,
    ) {
        val surrogate = TextInformationFrameSurrogate(
            description = value.description,
            value = value.value,
            id = value.id,
            type = value.type,
        )
        // The frame itself is never encoded directly; only the surrogate's copied fields reach the
        // output.
        encoder.encodeSerializableValue(TextInformationFrameSurrogate.serializer(), surrogate)
    }
}
