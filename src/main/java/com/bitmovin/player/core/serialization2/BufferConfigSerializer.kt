/*
 * Converts BufferConfig to and from three optional elements: audioAndVideo, a
 * BufferMediaTypeConfig written through a contextual serializer, and two double thresholds.
 * Decoding tracks the elements it reads in a bit mask. For each missing element it substitutes a
 * default: a new BufferMediaTypeConfig(), 2.5 for startupThreshold and 5.0 for restartThreshold.
 * Encoding omits any element equal to that same default unless the format asks for defaults to be
 * encoded. The default values appear in both deserialize and encodeBufferConfig, so changing one
 * side without the other makes a round trip alter values.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.buffer.BufferConfig
import com.bitmovin.player.api.buffer.BufferMediaTypeConfig
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object BufferConfigSerializer : KSerializer<BufferConfig> {

    /**
     * All three elements are flagged optional (true), so input that omits any of them is accepted
     * and its default is used.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.buffer.BufferConfig", null, 3).apply {
            addElement("audioAndVideo", true)
            addElement("startupThreshold", true)
            addElement("restartThreshold", true)
        }

    override fun deserialize(decoder: Decoder): BufferConfig {
        val local_descriptor = descriptor
        val local_input = decoder.beginStructure(local_descriptor)
        var audioAndVideo: BufferMediaTypeConfig? = null
        // The 0.0 starting values never reach the result when an element is absent, because the
        // mask check at construction picks the default instead.
        var startupThreshold = 0.0
        var restartThreshold = 0.0
        // Bit mask of the elements that were read; missing ones take their defaults
        var seen: Int
        // Sequential mode reads all three elements in order, and mask 7 is bits 1, 2 and 4
        // together.
        if (local_input.decodeSequentially()) {
            audioAndVideo = local_input.decodeSerializableElement(
                local_descriptor,
                0,
                ContextualSerializer(BufferMediaTypeConfig::class, null, emptyArray()),
                null,
            )
            startupThreshold = local_input.decodeDoubleElement(local_descriptor, 1)
            restartThreshold = local_input.decodeDoubleElement(local_descriptor, 2)
            seen = 7
        } else {
            var reading = true
            seen = 0
            while (reading) {
                when (val index = local_input.decodeElementIndex(local_descriptor)) {
                    CompositeDecoder.DECODE_DONE -> reading = false
                    0 -> {
                        audioAndVideo = local_input.decodeSerializableElement(
                            local_descriptor,
                            0,
                            ContextualSerializer(BufferMediaTypeConfig::class, null, emptyArray()),
                            audioAndVideo,
                        )
                        seen = seen or 1
                    }
                    1 -> {
                        startupThreshold = local_input.decodeDoubleElement(local_descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        restartThreshold = local_input.decodeDoubleElement(local_descriptor, 2)
                        seen = seen or 4
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        local_input.endStructure(local_descriptor)
        // Each argument tests its own bit. For example, input holding only restartThreshold = 8.0
        // leaves seen = 4, which yields BufferMediaTypeConfig(), 2.5 and 8.0.
        return BufferConfig(
            if ((seen and 1) == 0) BufferMediaTypeConfig() else audioAndVideo as BufferMediaTypeConfig,
            if ((seen and 2) == 0) 2.5 else startupThreshold,
            if ((seen and 4) == 0) 5.0 else restartThreshold,
        )
    }

    override fun serialize(encoder: Encoder, value: BufferConfig) {
        encoder.encodeBufferConfig(value)
    }

    private fun Encoder.encodeBufferConfig(value: BufferConfig) {
        val local_descriptor = descriptor
        val local_output = beginStructure(local_descriptor)
        // The element is written if the format asks for defaults or if the value is unequal, by
        // equals, to a fresh BufferMediaTypeConfig(). A default-valued element can therefore be
        // left out and later recreated by deserialize.
        if (local_output.shouldEncodeElementDefault(local_descriptor, 0) || value.audioAndVideo != BufferMediaTypeConfig()) {
            local_output.encodeSerializableElement(
                descriptor = local_descriptor,
                index = 0,
                serializer = ContextualSerializer(BufferMediaTypeConfig::class, null, emptyArray()),
                value = value.audioAndVideo,
            )
        }
        // The comparison is exact. A startupThreshold of exactly 2.5 is skipped in a
        // default-skipping format, but 2.5000001 is written.
        if (local_output.shouldEncodeElementDefault(local_descriptor, 1) || value.startupThreshold != 2.5) {
            local_output.encodeDoubleElement(
                descriptor = local_descriptor,
                index = 1,
                value = value.startupThreshold,
            )
        }
        // Same rule with 5.0 as the default, the same value deserialize substitutes for a missing
        // restartThreshold.
        if (local_output.shouldEncodeElementDefault(local_descriptor, 2) || value.restartThreshold != 5.0) {
            local_output.encodeDoubleElement(
                descriptor = local_descriptor,
                index = 2,
                value = value.restartThreshold,
            )
        }
        local_output.endStructure(local_descriptor)
    }
}
