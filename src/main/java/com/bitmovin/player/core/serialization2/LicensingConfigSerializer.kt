/*
 * Encodes and decodes a LicensingConfig as a structure with one optional int element named delay.
 * encode writes delay only when it differs from 0 or the format requests defaults. deserialize
 * starts from 0, so an absent element gives back the same value.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.LicensingConfig
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object LicensingConfigSerializer : KSerializer<LicensingConfig> {
    /**
     * Declares one element at index 0, marked optional so that decoders accept input without it.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.LicensingConfig",
        null,
        1,
    ).apply {
        addElement("delay", true)
    }

    override fun serialize(encoder: Encoder, value: LicensingConfig): Unit = encode(encoder, value)

    fun encode(encoder: Encoder, value: LicensingConfig) {
        return encoder.beginStructure(descriptor).let { composite ->
            with(composite) {
                // With default omission, a delay of 0 is skipped and a delay of 5 is written as
                // element 0.
                if (shouldEncodeElementDefault(descriptor, 0) || value.delay != 0)
                    encodeIntElement(descriptor, 0, value.delay)
            }
            composite.endStructure(descriptor)
        }
    }
    override fun deserialize(decoder: Decoder): LicensingConfig {
        var delay = 0
        decoder.beginStructure(descriptor).let { composite ->
            if (composite.decodeSequentially()) {
                delay = composite.decodeIntElement(descriptor, 0)
            } else {
                fieldloop@while (true) {
                    // Loops until DECODE_DONE. A repeated delay overwrites the earlier value, and
                    // any index other than 0 fails with UnknownFieldException.
                    when (val i = composite.decodeElementIndex(descriptor)) {
                        0 -> delay = composite.decodeIntElement(descriptor, 0)
                        CompositeDecoder.DECODE_DONE -> break@fieldloop
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            composite.endStructure(descriptor)
            return LicensingConfig(
                delay = delay,
            )
        }
    }
}
