/*
 * Encodes a DefaultAdConfig by copying its replaceContentDuration into a DefaultAdConfigSurrogate
 * and handing that to the surrogate's own serializer.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.core.advertising.DefaultAdConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer for DefaultAdConfig.
 * Serializes through [DefaultAdConfigSurrogate]; deserialization is not supported.
 */
internal object DefaultAdConfigSerializer :
    KSerializer<DefaultAdConfig> {

    /**
     * Reusing the surrogate's descriptor keeps the declared shape identical to what serialize
     * actually writes.
     */
    override val descriptor: SerialDescriptor = DefaultAdConfigSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): DefaultAdConfig {
        // Every decode attempt fails with this error, so the type can only be written.
        throw NotImplementedError("Deserializing DefaultAdConfig is not implemented")
    }

    override fun serialize(encoder: Encoder, value: DefaultAdConfig) {
        val surrogate = DefaultAdConfigSurrogate(value.replaceContentDuration)
        encoder.encodeSerializableValue(DefaultAdConfigSurrogate.serializer(), surrogate)
    }
}
