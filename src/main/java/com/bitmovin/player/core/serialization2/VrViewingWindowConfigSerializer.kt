/*
 * Converts a VrViewingWindowConfig to and from a four-element structure of pitch and yaw limits,
 * using a descriptor laid out for that class. Each limit has a default (90.0, 360.0, -90.0 and
 * 0.0). serialize leaves a limit out when it equals its default, unless the format asks for
 * defaults. deserialize restores the default for any element missing from the input, so the two
 * sets of defaults must match.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.vr.VrViewingWindowConfig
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
internal object VrViewingWindowConfigSerializer : KSerializer<VrViewingWindowConfig> {

    /**
     * All four elements are optional, so absent ones are filled with defaults rather than reported
     * missing.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.vr.VrViewingWindowConfig",
        null,
        4
    ).apply {
        addElement("maxPitch", true)
        addElement("maxYaw", true)
        addElement("minPitch", true)
        addElement("minYaw", true)
    }

    override fun serialize(encoder: Encoder, value: VrViewingWindowConfig) {
        encodeVrViewingWindowConfig(encoder, value)
    }

    override fun deserialize(decoder: Decoder): VrViewingWindowConfig {
        return decodeVrViewingWindowConfig(decoder)
    }

    private fun encodeVrViewingWindowConfig(
        encoder: Encoder,
        value: VrViewingWindowConfig
    ) {
        val compositeEncoder = encoder.beginStructure(descriptor)

        // compareTo is used instead of ==, so the default is skipped only on exact equality, and a
        // NaN limit is always written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.maxPitch.compareTo(90.0) != 0) {
            compositeEncoder.encodeDoubleElement(descriptor, 0, value.maxPitch)
        }

        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.maxYaw.compareTo(360.0) != 0) {
            compositeEncoder.encodeDoubleElement(descriptor, 1, value.maxYaw)
        }

        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.minPitch.compareTo(-90.0) != 0) {
            compositeEncoder.encodeDoubleElement(descriptor, 2, value.minPitch)
        }

        // Because compareTo orders -0.0 below 0.0, a minYaw of -0.0 is not treated as the default
        // and is written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.minYaw.compareTo(0.0) != 0) {
            compositeEncoder.encodeDoubleElement(descriptor, 3, value.minYaw)
        }

        compositeEncoder.endStructure(descriptor)
    }

    private fun decodeVrViewingWindowConfig(decoder: Decoder): VrViewingWindowConfig {
        // Each bit marks an element that was present in the input.
        var bitset = 0
        // These zero starting values matter only for elements that are read; absent ones are
        // replaced by their defaults below rather than left at 0.0.
        var maxPitch = 0.0
        var maxYaw = 0.0
        var minPitch = 0.0
        var minYaw = 0.0

        val compositeDecoder = decoder.beginStructure(descriptor)

        // A true result means the format supplies all four elements in descriptor order, so each
        // is read without indices and the bitset becomes 0b1111.
        if (compositeDecoder.decodeSequentially()) {
            maxPitch = compositeDecoder.decodeDoubleElement(descriptor, 0)

            maxYaw = compositeDecoder.decodeDoubleElement(descriptor, 1)

            minPitch = compositeDecoder.decodeDoubleElement(descriptor, 2)

            minYaw = compositeDecoder.decodeDoubleElement(descriptor, 3)

            bitset = 0b1111
        } else {
            // Otherwise elements arrive by index in any order and any of them may be missing; each
            // sets its own bit, and an index above 3 throws UnknownFieldException.
            mainLoop@ while (true) {
                when (
                    val index = compositeDecoder.decodeElementIndex(descriptor)
                ) {
                    CompositeDecoder.DECODE_DONE -> { break@mainLoop }
                    0 -> {
                        maxPitch = compositeDecoder.decodeDoubleElement(descriptor, 0)

                        bitset = bitset or 0b1
                    }
                    1 -> {
                        maxYaw = compositeDecoder.decodeDoubleElement(descriptor, 1)

                        bitset = bitset or 0b10
                    }
                    2 -> {
                        minPitch = compositeDecoder.decodeDoubleElement(descriptor, 2)

                        bitset = bitset or 0b100
                    }
                    3 -> {
                        minYaw = compositeDecoder.decodeDoubleElement(descriptor, 3)

                        bitset = bitset or 0b1000
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        compositeDecoder.endStructure(descriptor)

        val isMaxPitch = (bitset and 0b1) != 0
        val isMaxYaw = (bitset and 0b10) != 0
        val isMinPitch = (bitset and 0b100) != 0
        val isMinYaw = (bitset and 0b1000) != 0

        // For example, input with only minPitch -45.0 sets bitset 0b100, which gives maxPitch
        // 90.0, maxYaw 360.0, minPitch -45.0 and minYaw 0.0.
        return VrViewingWindowConfig(
            maxPitch = if (isMaxPitch) maxPitch else 90.0,
            maxYaw = if (isMaxYaw) maxYaw else 360.0,
            minPitch = if (isMinPitch) minPitch else -90.0,
            minYaw = if (isMinYaw) minYaw else 0.0
        )
    }
}
