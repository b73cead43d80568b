// EnumSerializer is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.PlaybackConfig
import com.bitmovin.player.api.SeekMode
import com.bitmovin.player.api.media.MediaFilter
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Hand-written KSerializer for PlaybackConfig with nine optional elements, indexed 0 to 8. It
 * writes only values that differ from their defaults unless the format asks to encode defaults,
 * and on decode it fills absent elements with the same defaults. The defaults are spelled out both
 * in serialize and in the PlaybackConfig call at the end of deserialize, so a change to one place
 * must be made in the other for omitted values to round-trip.
 */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object PlaybackConfigSerializer : KSerializer<PlaybackConfig> {
    /**
     * Every element is flagged optional, so a decoder accepts input missing any of them. The index
     * order here is the one serialize and deserialize use for every element.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.PlaybackConfig", null, 9).apply {
            addElement("autoplay", true)
            addElement("muted", true)
            addElement("timeShift", true)
            addElement("videoCodecPriority", true)
            addElement("audioCodecPriority", true)
            addElement("tunneledPlaybackEnabled", true)
            addElement("seekMode", true)
            addElement("audioFilter", true)
            addElement("videoFilter", true)
        }

    override fun serialize(encoder: Encoder, value: PlaybackConfig) {
        encoder.encodeStructure(descriptor) {
            // Example: with a format that omits defaults, isAutoplayEnabled = false writes
            // nothing, while true writes the element.
            if (shouldEncodeElementDefault(descriptor, 0) || value.isAutoplayEnabled) {
                encodeBooleanElement(descriptor, 0, value.isAutoplayEnabled)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.isMuted) {
                encodeBooleanElement(descriptor, 1, value.isMuted)
            }
            // Time shift defaults to true, so the check is negated and only false is written.
            if (shouldEncodeElementDefault(descriptor, 2) || !value.isTimeShiftEnabled) {
                encodeBooleanElement(descriptor, 2, value.isTimeShiftEnabled)
            }
            // The list is compared by structural equality, order included, so the same five codecs
            // in another order count as non-default and are written.
            if (shouldEncodeElementDefault(descriptor, 3) || value.videoCodecPriority != listOf(
                    "av1",
                    "hevc",
                    "hvc",
                    "vp9",
                    "avc",
                )
            ) {
                encodeSerializableElement(
                    descriptor,
                    3,
                    ListSerializer(String.serializer()),
                    value.videoCodecPriority
                )
            }
            if (shouldEncodeElementDefault(descriptor, 4) || value.audioCodecPriority != listOf(
                    "ec-3",
                    "mp4a.a6",
                    "ac-3",
                    "mp4a.a5",
                    "mp4a.40",
                )
            ) {
                encodeSerializableElement(
                    descriptor,
                    4,
                    ListSerializer(String.serializer()),
                    value.audioCodecPriority
                )
            }
            if (shouldEncodeElementDefault(descriptor, 5) || value.isTunneledPlaybackEnabled) {
                encodeBooleanElement(descriptor, 5, value.isTunneledPlaybackEnabled)
            }
            // The enum goes through an EnumSerializer built from the serial name and
            // SeekMode.values(). Exact is the default and is skipped.
            if (shouldEncodeElementDefault(descriptor, 6) || value.seekMode != SeekMode.Exact) {
                encodeSerializableElement(
                    descriptor,
                    6,
                    EnumSerializer("com.bitmovin.player.api.SeekMode", SeekMode.values()),
                    value.seekMode
                )
            }
            // Both filters default to Loose and share the same EnumSerializer setup, so each is
            // written only when it is not Loose.
            if (shouldEncodeElementDefault(descriptor, 7) || value.audioFilter != MediaFilter.Loose) {
                encodeSerializableElement(
                    descriptor,
                    7,
                    EnumSerializer("com.bitmovin.player.api.media.MediaFilter", MediaFilter.values()),
                    value.audioFilter
                )
            }
            if (shouldEncodeElementDefault(descriptor, 8) || value.videoFilter != MediaFilter.Loose) {
                encodeSerializableElement(
                    descriptor,
                    8,
                    EnumSerializer("com.bitmovin.player.api.media.MediaFilter", MediaFilter.values()),
                    value.videoFilter
                )
            }
        }
    }

    /**
     * Locals start at the defaults, except the codec lists, and bitMask records which indices were
     * actually read. The final constructor call uses bitMask to choose between each decoded value
     * and its default.
     */
    override fun deserialize(decoder: Decoder): PlaybackConfig {
        return decoder.decodeStructure(descriptor) {
            // Example: input holding only muted and seekMode sets 0b10 and 0b1000000, giving
            // bitMask 66.
            var bitMask = 0
            var isAutoplayEnabled = false
            var isMuted = false
            var isTimeShiftEnabled = false
            // The codec lists stay null until decoded. The !! in the constructor call is reached
            // only when their bit is set, so it never sees the initial null.
            var videoCodecPriority: List<String>? = null
            var audioCodecPriority: List<String>? = null
            var isTunneledPlaybackEnabled = false
            var seekMode = SeekMode.Exact
            var audioFilter = MediaFilter.Loose
            var videoFilter = MediaFilter.Loose

            // When the format reports sequential decoding, all nine elements are read in index
            // order without an index loop. bitMask is then set to 0b111111111 (511) so no default
            // is substituted.
            if (decodeSequentially()) {
                isAutoplayEnabled = decodeBooleanElement(descriptor, 0)
                isMuted = decodeBooleanElement(descriptor, 1)
                isTimeShiftEnabled = decodeBooleanElement(descriptor, 2)
                videoCodecPriority =
                    decodeSerializableElement(descriptor, 3, ListSerializer(String.serializer()))
                audioCodecPriority =
                    decodeSerializableElement(descriptor, 4, ListSerializer(String.serializer()))
                isTunneledPlaybackEnabled = decodeBooleanElement(descriptor, 5)
                seekMode = decodeSerializableElement(
                    descriptor,
                    6,
                    EnumSerializer("com.bitmovin.player.api.SeekMode", SeekMode.values())
                )
                audioFilter = decodeSerializableElement(
                    descriptor,
                    7,
                    EnumSerializer("com.bitmovin.player.api.media.MediaFilter", MediaFilter.values())
                )
                videoFilter = decodeSerializableElement(
                    descriptor,
                    8,
                    EnumSerializer("com.bitmovin.player.api.media.MediaFilter", MediaFilter.values())
                )
                bitMask = 0b111111111
            } else {
                // Elements may arrive in any order until DECODE_DONE. A repeated index overwrites
                // the earlier value, and any index outside 0 to 8 throws UnknownFieldException.
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            isAutoplayEnabled = decodeBooleanElement(descriptor, 0)
                            bitMask = bitMask or 0b1
                        }

                        1 -> {
                            isMuted = decodeBooleanElement(descriptor, 1)
                            bitMask = bitMask or 0b10
                        }

                        2 -> {
                            isTimeShiftEnabled = decodeBooleanElement(descriptor, 2)
                            bitMask = bitMask or 0b100
                        }

                        // The list read so far, null on first sight, is handed to
                        // decodeSerializableElement as the previous value.
                        3 -> {
                            videoCodecPriority =
                                decodeSerializableElement(
                                    descriptor,
                                    3,
                                    ListSerializer(String.serializer()),
                                    videoCodecPriority,
                                )
                            bitMask = bitMask or 0b1000
                        }

                        4 -> {
                            audioCodecPriority =
                                decodeSerializableElement(
                                    descriptor,
                                    4,
                                    ListSerializer(String.serializer()),
                                    audioCodecPriority,
                                )
                            bitMask = bitMask or 0b10000
                        }

                        5 -> {
                            isTunneledPlaybackEnabled = decodeBooleanElement(descriptor, 5)
                            bitMask = bitMask or 0b100000
                        }

                        6 -> {
                            seekMode = decodeSerializableElement(
                                descriptor,
                                6,
                                EnumSerializer("com.bitmovin.player.api.SeekMode", SeekMode.values()),
                                seekMode
                            )
                            bitMask = bitMask or 0b1000000
                        }

                        7 -> {
                            audioFilter = decodeSerializableElement(
                                descriptor,
                                7,
                                EnumSerializer("com.bitmovin.player.api.media.MediaFilter", MediaFilter.values()),
                                audioFilter
                            )
                            bitMask = bitMask or 0b10000000
                        }

                        8 -> {
                            videoFilter = decodeSerializableElement(
                                descriptor,
                                8,
                                EnumSerializer("com.bitmovin.player.api.media.MediaFilter", MediaFilter.values()),
                                videoFilter
                            )
                            bitMask = bitMask or 0b100000000
                        }

                        else -> throw UnknownFieldException(index)
                    }
                }
            }

            // Each argument takes its default when its bit is clear. Example: an empty object
            // leaves bitMask at 0, giving false, false, true, the two default codec lists, false,
            // Exact, null, Loose and Loose. The eighth argument is always null, so whatever that
            // parameter held before encoding is not restored.
            PlaybackConfig(
                if (bitMask and 0x1 == 0) false else isAutoplayEnabled,
                if (bitMask and 0x2 == 0) false else isMuted,
                if (bitMask and 0x4 == 0) true else isTimeShiftEnabled,
                if (bitMask and 0x8 == 0)
                    listOf(
                        "av1",
                        "hevc",
                        "hvc",
                        "vp9",
                        "avc",
                    )
                else videoCodecPriority!!,
                if (bitMask and 0x10 == 0)
                    listOf(
                        "ec-3",
                        "mp4a.a6",
                        "ac-3",
                        "mp4a.a5",
                        "mp4a.40",
                    )
                else audioCodecPriority!!,
                if (bitMask and 0x20 == 0) false else isTunneledPlaybackEnabled,
                if (bitMask and 0x40 == 0) SeekMode.Exact else seekMode,
                null, // not part of the serial form
                if (bitMask and 0x80 == 0) MediaFilter.Loose else audioFilter,
                if (bitMask and 0x100 == 0) MediaFilter.Loose else videoFilter,
            )
        }
    }
}
