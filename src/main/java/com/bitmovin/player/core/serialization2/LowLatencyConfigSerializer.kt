/*
 * Converts LowLatencyConfig to and from a three-element structure in which every element is
 * optional and has a default: targetLatency 3.0, catchupConfig with playbackRate 1.2f, and
 * fallbackConfig with playbackRate 0.95f. deserialize fills in the default for each element whose
 * bit in bits0 stayed clear. serialize leaves out any element equal to its default unless the
 * encoder asks for defaults. The default values appear in both methods and must be changed
 * together for values to round-trip.
 */
@file:OptIn(ExperimentalSerializationApi::class)
// PluginGeneratedSerialDescriptor is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.live.LowLatencyConfig
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object LowLatencyConfigSerializer : KSerializer<LowLatencyConfig> {

    /**
     * The true flag marks each element as optional, which is why deserialize below has no
     * missing-field check.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.live.LowLatencyConfig", null, 3).apply {
        addElement("targetLatency", true)
        addElement("catchupConfig", true)
        addElement("fallbackConfig", true)
    }

    override fun deserialize(decoder: Decoder): LowLatencyConfig {
        var targetLatency: Double = 0.0
        var catchupConfig: LowLatencySynchronizationConfig? = null
        var fallbackConfig: LowLatencySynchronizationConfig? = null
        var bits0: Int = 0

        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                targetLatency = decodeDoubleElement(descriptor, 0)
                bits0 = bits0 or 0x1
                // ContextualSerializer with a null fallback looks up the serializer for
                // LowLatencySynchronizationConfig in the format's serializers module at run time,
                // and fails if none is registered.
                catchupConfig = decodeSerializableElement(descriptor, 1, ContextualSerializer(LowLatencySynchronizationConfig::class, null, emptyArray()))
                bits0 = bits0 or 0x2
                fallbackConfig = decodeSerializableElement(descriptor, 2, ContextualSerializer(LowLatencySynchronizationConfig::class, null, emptyArray()))
                bits0 = bits0 or 0x4
            } else {
                // Reordered elements are accepted here, and unknown indices throw; for a repeated
                // targetLatency, the last value read wins.
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            targetLatency = decodeDoubleElement(descriptor, 0)
                            bits0 = bits0 or 0x1
                        }
                        1 -> {
                            catchupConfig = decodeSerializableElement(descriptor, 1, ContextualSerializer(LowLatencySynchronizationConfig::class, null, emptyArray()), previousValue = catchupConfig)
                            bits0 = bits0 or 0x2
                        }
                        2 -> {
                            fallbackConfig = decodeSerializableElement(descriptor, 2, ContextualSerializer(LowLatencySynchronizationConfig::class, null, emptyArray()), previousValue = fallbackConfig)
                            bits0 = bits0 or 0x4
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // Elements absent from the input take their default values
        if ((bits0 and 0x1) == 0) targetLatency = 3.0
        // Example: input containing only targetLatency 2.0 leaves bits0 at 0x1, so both
        // synchronization configs are built here with their defaults.
        if ((bits0 and 0x2) == 0) catchupConfig = LowLatencySynchronizationConfig(playbackRate = 1.2f)
        if ((bits0 and 0x4) == 0) fallbackConfig = LowLatencySynchronizationConfig(playbackRate = 0.95f)
        // The casts hold, because each config was either decoded as non-null or set to its default
        // above.
        return LowLatencyConfig(targetLatency, catchupConfig as LowLatencySynchronizationConfig, fallbackConfig as LowLatencySynchronizationConfig)
    }

    override fun serialize(encoder: Encoder, value: LowLatencyConfig) {
        encoder.encodeStructure(descriptor) {
            // A targetLatency of exactly 3.0 is omitted unless shouldEncodeElementDefault returns
            // true; compareTo compares the Double by its total order rather than with ==.
            if (shouldEncodeElementDefault(descriptor, 0) || value.targetLatency.compareTo(3.0) != 0) encodeDoubleElement(descriptor, 0, value.targetLatency)
            // The comparison is against a newly built instance, so whether a default config is
            // left out depends on how LowLatencySynchronizationConfig defines equality.
            if (shouldEncodeElementDefault(descriptor, 1) || value.catchupConfig != LowLatencySynchronizationConfig(playbackRate = 1.2f)) encodeSerializableElement(descriptor, 1, ContextualSerializer(LowLatencySynchronizationConfig::class, null, emptyArray()), value.catchupConfig)
            if (shouldEncodeElementDefault(descriptor, 2) || value.fallbackConfig != LowLatencySynchronizationConfig(playbackRate = 0.95f)) encodeSerializableElement(descriptor, 2, ContextualSerializer(LowLatencySynchronizationConfig::class, null, emptyArray()), value.fallbackConfig)
        }
    }
}
