/*
 * Hand-written KSerializer for VrConfig with six optional elements, indexed 0 to 5 in the
 * descriptor. The serialize method writes an element only when the format asks to encode defaults
 * or the value differs from its default: None, false, 0.0, 0.25, 5.0, or a newly built
 * VrViewingWindowConfig(). The deserialize method records each element it reads in a bit mask and
 * substitutes those same defaults for the missing ones, so omitted elements round-trip to the same
 * values. The viewing window goes through a ContextualSerializer with no fallback, so the format's
 * serializers module must supply a serializer for VrViewingWindowConfig.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.vr.VrConfig
import com.bitmovin.player.api.vr.VrContentType
import com.bitmovin.player.api.vr.VrViewingWindowConfig
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object VrConfigSerializer : KSerializer<VrConfig> {
    /**
     * Every element is flagged optional, so decoding succeeds when any of them is absent. The
     * index order here is the one serialize and deserialize use, and changing a name here changes
     * the serial form.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.vr.VrConfig", null, 6).apply {
            addElement("contentType", true)
            addElement("stereo", true)
            addElement("startPosition", true)
            addElement("viewingDirectionChangeEventInterval", true)
            addElement("viewingDirectionChangeThreshold", true)
            addElement("viewingWindow", true)
        }

    override fun serialize(encoder: Encoder, value: VrConfig) {
        encoder.encodeStructure(descriptor) {
            // The content type is written as a nullable element, so a null vrContentType differs
            // from None and is encoded.
            if (shouldEncodeElementDefault(descriptor, 0) || value.vrContentType != VrContentType.None) {
                encodeNullableSerializableElement(descriptor, 0, VrContentType.serializer(), value.vrContentType)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.isStereo) {
                encodeBooleanElement(descriptor, 1, value.isStereo)
            }
            // Doubles are compared with compareTo, which orders -0.0 below 0.0. A start position
            // of -0.0 therefore gives -1 here and is written, while exactly 0.0 is skipped.
            if (shouldEncodeElementDefault(descriptor, 2) || value.startPosition.compareTo(0.0) != 0) {
                encodeDoubleElement(descriptor, 2, value.startPosition)
            }
            if (shouldEncodeElementDefault(descriptor, 3) ||
                value.viewingDirectionChangeEventInterval.compareTo(0.25) != 0
            ) {
                encodeDoubleElement(descriptor, 3, value.viewingDirectionChangeEventInterval)
            }
            if (shouldEncodeElementDefault(descriptor, 4) ||
                value.viewingDirectionChangeThreshold.compareTo(5.0) != 0
            ) {
                encodeDoubleElement(descriptor, 4, value.viewingDirectionChangeThreshold)
            }
            // The value is compared by equality against a freshly constructed
            // VrViewingWindowConfig(), which is also the default deserialize falls back to.
            if (shouldEncodeElementDefault(descriptor, 5) || value.viewingWindow != VrViewingWindowConfig()) {
                encodeSerializableElement(
                    descriptor,
                    5,
                    ContextualSerializer(VrViewingWindowConfig::class, null, emptyArray()),
                    value.viewingWindow
                )
            }
        }
    }

    /**
     * Locals start at the defaults, and bitMask gets bit i set once element i has been read. The
     * final constructor call picks the decoded value only where that bit is set.
     */
    override fun deserialize(decoder: Decoder): VrConfig {
        return decoder.decodeStructure(descriptor) {
            var bitMask = 0
            var vrContentType: VrContentType? = VrContentType.None
            var isStereo = false
            var startPosition = 0.0
            var viewingDirectionChangeEventInterval = 0.25
            var viewingDirectionChangeThreshold = 5.0
            var viewingWindow = VrViewingWindowConfig()

            if (decodeSequentially()) {
                // In sequential mode every element is present in index order, so content type is
                // read with no previous value, and a decoded null stays null.
                vrContentType = decodeNullableSerializableElement(descriptor, 0, VrContentType.serializer(), null)
                isStereo = decodeBooleanElement(descriptor, 1)
                startPosition = decodeDoubleElement(descriptor, 2)
                viewingDirectionChangeEventInterval = decodeDoubleElement(descriptor, 3)
                viewingDirectionChangeThreshold = decodeDoubleElement(descriptor, 4)
                viewingWindow = decodeSerializableElement(
                    descriptor,
                    5,
                    ContextualSerializer(VrViewingWindowConfig::class, null, emptyArray())
                )
                // 0b111111 is 63, all six bits set, so no default is substituted after a
                // sequential read.
                bitMask = 0b111111
            } else {
                // Elements may arrive in any order until DECODE_DONE. A repeated index overwrites
                // the earlier value, and any index outside 0 to 5 throws UnknownFieldException.
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            vrContentType = decodeNullableSerializableElement(
                                descriptor,
                                0,
                                VrContentType.serializer(),
                                vrContentType,
                            )
                            bitMask = bitMask or 0b1
                        }
                        1 -> {
                            isStereo = decodeBooleanElement(descriptor, 1)
                            bitMask = bitMask or 0b10
                        }
                        2 -> {
                            startPosition = decodeDoubleElement(descriptor, 2)
                            bitMask = bitMask or 0b100
                        }
                        3 -> {
                            viewingDirectionChangeEventInterval = decodeDoubleElement(descriptor, 3)
                            bitMask = bitMask or 0b1000
                        }
                        4 -> {
                            viewingDirectionChangeThreshold = decodeDoubleElement(descriptor, 4)
                            bitMask = bitMask or 0b10000
                        }
                        5 -> {
                            viewingWindow = decodeSerializableElement(
                                descriptor,
                                5,
                                ContextualSerializer(VrViewingWindowConfig::class, null, emptyArray()),
                                viewingWindow,
                            )
                            bitMask = bitMask or 0b100000
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }

            // Each argument falls back to its default when its bit is clear. Example: input with
            // only stereo = true and startPosition = 90.0 sets bits 0x2 and 0x4, so bitMask is 6.
            // That yields None, true, 90.0, 0.25, 5.0 and a default viewing window. An explicitly
            // decoded null content type has its bit set and is passed through as null.
            VrConfig(
                if (bitMask and 0x1 == 0) VrContentType.None else vrContentType,
                if (bitMask and 0x2 == 0) false else isStereo,
                if (bitMask and 0x4 == 0) 0.0 else startPosition,
                if (bitMask and 0x8 == 0) {
                    0.25
                } else {
                    viewingDirectionChangeEventInterval
                },
                if (bitMask and 0x10 == 0) {
                    5.0
                } else {
                    viewingDirectionChangeThreshold
                },
                if (bitMask and 0x20 == 0) VrViewingWindowConfig() else viewingWindow,
            )
        }
    }
}
