/*
 * Converts LowLatencySynchronizationConfig to and from a three-element structure by hand, with the
 * descriptor's element order fixing the indices used in both directions. Encoding may drop the two
 * thresholds when they hold their defaults, while decoding records each element it sees in a bit
 * mask, rejects input lacking the playback rate and fills absent thresholds with the same defaults
 * the encoder compares against.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object LowLatencySynchronizationConfigSerializer : KSerializer<LowLatencySynchronizationConfig> {
    override fun serialize(encoder: Encoder, value: LowLatencySynchronizationConfig) {
        encoder.encodeStructure(descriptor) {
            // Default values are only written when the format asks for them.
            val defaultThreshold = 1.0
            // compareTo is used instead of ==. With defaults off, a threshold of exactly 1.0 is
            // skipped and 1.5 is written. This literal must match the fallback in deserialize, or
            // a skipped value would decode differently.
            if (shouldEncodeElementDefault(descriptor, 0) ||
                value.playbackRateThreshold.compareTo(defaultThreshold) != 0
            ) {
                encodeDoubleElement(descriptor, 0, value.playbackRateThreshold)
            }
            val defaultSeek = 4.0
            if (shouldEncodeElementDefault(descriptor, 1) || value.seekThreshold.compareTo(defaultSeek) != 0) {
                encodeDoubleElement(descriptor, 1, value.seekThreshold)
            }
            // Written every time because the descriptor marks playbackRate as required.
            encodeFloatElement(descriptor, 2, value.playbackRate)
        }
    }

    override fun deserialize(decoder: Decoder): LowLatencySynchronizationConfig {
        var playbackRateThreshold: Double? = null
        var seekThreshold: Double? = null
        var playbackRate: Float? = null
        // Bit mask of decoded elements: 1 for playbackRateThreshold, 2 for seekThreshold, 4 for
        // playbackRate.
        var seen = 0

        decoder.decodeStructure(descriptor) {
            // In sequential mode the format supplies every element in index order, so all three
            // are read directly and the mask is set to 7.
            if (decodeSequentially()) {
                playbackRateThreshold = decodeDoubleElement(descriptor, 0)
                seekThreshold = decodeDoubleElement(descriptor, 1)
                playbackRate = decodeFloatElement(descriptor, 2)
                seen = 7
            } else {
                while (true) {
                    val indexOfElement = decodeElementIndex(descriptor)
                    if (indexOfElement == CompositeDecoder.DECODE_DONE) {
                        break
                    }

                    when (indexOfElement) {
                        0 -> {
                            playbackRateThreshold = decodeDoubleElement(descriptor, 0)
                            seen = seen or 1
                        }
                        1 -> {
                            seekThreshold = decodeDoubleElement(descriptor, 1)
                            seen = seen or 2
                        }
                        2 -> {
                            playbackRate = decodeFloatElement(descriptor, 2)
                            seen = seen or 4
                        }
                        else -> throw UnknownFieldException(indexOfElement)
                    }
                }
            }
        }
        // playbackRate is the only required element
        if ((seen and 4) != 4) {
            // For example, input holding only seekThreshold leaves seen at 2, and 2 and 4 is 0, so
            // this throws before any config is built.
            throwMissingFieldException(seen, 4, descriptor)
        }
        // Absent thresholds fall back to 1.0 and 4.0; the playbackRate assertion cannot fail
        // because the mask check above has passed.
        return LowLatencySynchronizationConfig(
            playbackRateThreshold = playbackRateThreshold ?: 1.0,
            seekThreshold = seekThreshold ?: 4.0,
            playbackRate = playbackRate!!,
        )
    }

    /**
     * Element order here defines indices 0 to 2 for both directions; the true flags mark the
     * thresholds as optional, matching the defaults applied on decode.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.live.LowLatencySynchronizationConfig", null, 3).apply {
            addElement("playbackRateThreshold", true)
            addElement("seekThreshold", true)
            addElement("playbackRate", false)
        }
}
