/*
 * Converts BufferMediaTypeConfig to and from a structure holding one optional double,
 * forwardDuration, whose default is 50.0 in both directions. Decoding reads the element when
 * present and otherwise uses 50.0; encoding leaves the element out when it equals 50.0, unless the
 * format asks for defaults.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.buffer.BufferMediaTypeConfig
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object BufferMediaTypeConfigSerializer : KSerializer<BufferMediaTypeConfig> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.buffer.BufferMediaTypeConfig",
        null,
        1,
    ).apply {
        addElement("forwardDuration", true)
    }

    override fun deserialize(decoder: Decoder): BufferMediaTypeConfig {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var forwardDuration: Double = 0.0
        // The flag, not the value 0.0, tells whether the element was read, so an explicit 0.0 is
        // kept rather than replaced by 50.0.
        var forwardDurationSet = false

        if (compositeDecoder.decodeSequentially()) {
            forwardDuration = compositeDecoder.decodeDoubleElement(descriptor, 0)
            forwardDurationSet = true
        } else {
            while (true) {
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    0 -> {
                        forwardDuration = compositeDecoder.decodeDoubleElement(descriptor, 0)
                        forwardDurationSet = true
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)

        return BufferMediaTypeConfig(
            forwardDuration = if (forwardDurationSet) forwardDuration else 50.0,
        )
    }

    override fun serialize(encoder: Encoder, value: BufferMediaTypeConfig)
    = encodeValue(encoder, value)

    fun encodeValue(encoder: Encoder, value: BufferMediaTypeConfig) = encoder.encodeStructure(descriptor) {
        // The comparison uses Double.compareTo: 50.0 is skipped while 30.0 is written. Under
        // compareTo, -0.0 and 0.0 differ and NaN equals NaN, and a NaN value is always written
        // because it does not compare equal to 50.0.
        if (shouldEncodeElementDefault(descriptor, 0) || value.forwardDuration.compareTo(50.0) != 0) {
            encodeDoubleElement(descriptor, 0, value.forwardDuration)
        }
    }
}
