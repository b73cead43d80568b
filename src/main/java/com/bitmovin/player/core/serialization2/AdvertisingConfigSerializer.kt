/*
 * Encodes an AdvertisingConfig by copying it into an AdvertisingConfigSurrogate and writing that
 * with the surrogate's generated serializer. The schedule is wrapped in a ScheduleSurrogate, and
 * imaUiElements is passed through unchanged.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.advertising.AdvertisingConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AdvertisingConfigSerializer : KSerializer<AdvertisingConfig> {
    /**
     * The descriptor is taken from the surrogate so that it matches the structure writeValue
     * actually emits.
     */
    override val descriptor: SerialDescriptor = AdvertisingConfigSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): AdvertisingConfig {
        throw NotImplementedError("Deserializing AdvertisingConfig not implemented")
    }

    override fun serialize(encoder: Encoder, value: AdvertisingConfig) {
        writeValue(encoder, value)
    }

    fun writeValue(encoder: Encoder, value: AdvertisingConfig) {
        // Only these two properties reach the output; anything else on the config is dropped here.
        val toSerialize = AdvertisingConfigSurrogate(
            schedule = ScheduleSurrogate(value.schedule),
            imaUiElements = value.imaUiElements,
        )
        encoder.encodeSerializableValue(AdvertisingConfigSurrogate.serializer(), toSerialize)
    }
}
