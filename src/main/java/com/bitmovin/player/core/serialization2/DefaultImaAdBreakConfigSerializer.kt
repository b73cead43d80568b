/*
 * Writes a DefaultImaAdBreakConfig by copying its fields into an ImaAdBreakConfigSurrogate and
 * handing that to the surrogate's generated serializer. Reading this type is not supported.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.core.advertising.DefaultImaAdBreakConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object DefaultImaAdBreakConfigSerializer : KSerializer<DefaultImaAdBreakConfig> {
    /**
     * Reusing the surrogate's descriptor keeps the declared shape identical to what serialize
     * actually writes.
     */
    override val descriptor: SerialDescriptor = ImaAdBreakConfigSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): DefaultImaAdBreakConfig {
        // Any attempt to decode this type fails at this point.
        throw NotImplementedError("Deserializing DefaultImaAdBreakConfig is not implemented")
    }

    override fun serialize(encoder: Encoder, value: DefaultImaAdBreakConfig) {
        val surrogate = ImaAdBreakConfigSurrogate(
            replaceContentDuration = value.replaceContentDuration,
            id = value.id,
            fallbackTags = value.fallbackTags,
            position = value.position,
            skippableAfter = value.skippableAfter,
            tag = value.tag,
        )

        // The surrogate's serializer decides how each field is named and encoded.
        encoder.encodeSerializableValue(ImaAdBreakConfigSurrogate.serializer(), surrogate)
    }
}
