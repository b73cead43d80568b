/*
 * Converts a LiveConfig to and from a four-element structure by hand, using a descriptor laid out
 * for that class. serialize writes an element only when the format asks for defaults or the value
 * differs from its default. deserialize records in a bitset which elements arrived and fills every
 * missing one with that same default, so the two sets of defaults must stay in step. The two
 * nested types go through contextual serializers, so the format's serializers module has to
 * provide them.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.live.LiveConfig
import com.bitmovin.player.api.live.LowLatencyConfig
import com.bitmovin.player.api.live.SynchronizationConfigEntry
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object LiveConfigSerializer : KSerializer<LiveConfig> {

    /**
     * Element indices 0 to 3 declared here are the ones both encode and decode use; all four are
     * marked optional, so none is reported missing when absent.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.live.LiveConfig",
        null,
        4
    ).apply {
        addElement("lowLatencyConfig", true)
        addElement("synchronization", true)
        addElement("liveEdgeOffset", true)
        addElement("minTimeShiftBufferDepth", true)
    }

    override fun serialize(encoder: Encoder, value: LiveConfig) {
        encodeLiveConfig(encoder, value)
    }

    override fun deserialize(decoder: Decoder): LiveConfig {
        return decodeLiveConfig(decoder)
    }

    private fun encodeLiveConfig(
        encoder: Encoder,
        value: LiveConfig
    ) {
        val compositeEncoder = encoder.beginStructure(descriptor)

        // shouldEncodeElementDefault is true when the format is set to write defaults; otherwise a
        // null lowLatencyConfig is left out entirely.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.lowLatencyConfig != null) {
            // ContextualSerializer looks the type up in the format's serializers module at run
            // time, with no fallback serializer given.
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                0,
                ContextualSerializer(LowLatencyConfig::class, null, emptyArray()),
                value.lowLatencyConfig
            )
        }

        // List equality is structural, so any empty list counts as the default and is skipped
        // unless defaults are requested.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.synchronization != emptyList<SynchronizationConfigEntry>()) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                1,
                ListSerializer(ContextualSerializer(SynchronizationConfigEntry::class, null, emptyArray())),
                value.synchronization
            )
        }

        // Double.compareTo is used rather than ==, so NaN counts as equal to itself and -0.0
        // differs from 0.0; for example, 5.0 is written while the default -1.0 is not.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.liveEdgeOffset.compareTo(-1.0) != 0) {
            compositeEncoder.encodeDoubleElement(descriptor, 2, value.liveEdgeOffset)
        }

        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.minTimeShiftBufferDepth.compareTo(-40.0) != 0) {
            compositeEncoder.encodeDoubleElement(descriptor, 3, value.minTimeShiftBufferDepth)
        }

        compositeEncoder.endStructure(descriptor)
    }

    private fun decodeLiveConfig(decoder: Decoder): LiveConfig {
        // Each bit marks an element that was present in the input.
        var bitset = 0
        var lowLatencyConfig: LowLatencyConfig? = null
        var synchronization: List<SynchronizationConfigEntry>? = null
        var liveEdgeOffset = 0.0
        var minTimeShiftBufferDepth = 0.0

        val compositeDecoder = decoder.beginStructure(descriptor)

        // Formats that guarantee every element in descriptor order return true here, so all four
        // are read without indices and every bit is set.
        if (compositeDecoder.decodeSequentially()) {
            lowLatencyConfig = compositeDecoder.decodeNullableSerializableElement(
                descriptor, 0, ContextualSerializer(LowLatencyConfig::class, null, emptyArray()),
                lowLatencyConfig
            )

            synchronization = compositeDecoder.decodeSerializableElement(
                descriptor, 1, ListSerializer(ContextualSerializer(SynchronizationConfigEntry::class, null, emptyArray())),
                synchronization
            )

            liveEdgeOffset = compositeDecoder.decodeDoubleElement(descriptor, 2)

            minTimeShiftBufferDepth = compositeDecoder.decodeDoubleElement(descriptor, 3)

            bitset = 0b1111
        } else {
            // Otherwise elements may come in any order or be absent, and each index read sets its
            // own bit; a repeated double replaces the earlier one, while the object readers
            // receive the earlier value as their previous value.
            mainLoop@ while (true) {
                when (
                    val index = compositeDecoder.decodeElementIndex(descriptor)
                ) {
                    CompositeDecoder.DECODE_DONE -> { break@mainLoop }
                    0 -> {
                        lowLatencyConfig = compositeDecoder.decodeNullableSerializableElement(
                            descriptor, 0, ContextualSerializer(LowLatencyConfig::class, null, emptyArray()),
                            lowLatencyConfig
                        )

                        bitset = bitset or 0b1
                    }
                    1 -> {
                        synchronization = compositeDecoder.decodeSerializableElement(
                            descriptor, 1, ListSerializer(ContextualSerializer(SynchronizationConfigEntry::class, null, emptyArray())),
                            synchronization
                        )

                        bitset = bitset or 0b10
                    }
                    2 -> {
                        liveEdgeOffset = compositeDecoder.decodeDoubleElement(descriptor, 2)

                        bitset = bitset or 0b100
                    }
                    3 -> {
                        minTimeShiftBufferDepth = compositeDecoder.decodeDoubleElement(descriptor, 3)

                        bitset = bitset or 0b1000
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // endStructure has to follow the last element so the decoder can close the structure
        // before the object is built.
        compositeDecoder.endStructure(descriptor)

        val isLowLatencyConfig = (bitset and 0b1) != 0
        val isSynchronization = (bitset and 0b10) != 0
        val isLiveEdgeOffset = (bitset and 0b100) != 0
        val isMinTimeShiftBufferDepth = (bitset and 0b1000) != 0

        // Absent elements fall back to the defaults that serialize skips: input with only
        // liveEdgeOffset 5.0 gives bitset 0b100, so the result is null, an empty list, 5.0 and
        // -40.0.
        return LiveConfig(
            lowLatencyConfig = if (isLowLatencyConfig) lowLatencyConfig else null,
            synchronization = if (isSynchronization) synchronization!! else emptyList(),
            liveEdgeOffset = if (isLiveEdgeOffset) liveEdgeOffset else -1.0,
            minTimeShiftBufferDepth = if (isMinTimeShiftBufferDepth) minTimeShiftBufferDepth else -40.0
        )
    }
}
