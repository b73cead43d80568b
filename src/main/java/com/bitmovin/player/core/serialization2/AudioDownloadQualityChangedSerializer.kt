/*
 * Converts the audio-download-quality-changed source event to and from a two-element structure,
 * "sourceQuality" and "targetQuality", both required. Both values go through a contextual
 * serializer with no fallback, so the serializers module in use must provide one for AudioQuality.
 * Deserialize records each element it reads as a bit in a mask and throws a missing-field
 * exception unless both bits are set; the decoded values themselves may still be null. Serialize
 * always writes both elements, and the serial names differ from the event's old and new property
 * names.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object AudioDownloadQualityChangedSerializer : KSerializer<SourceEvent.AudioDownloadQualityChanged> {

    // Looked up in the serializers module only, without a fallback.
    private val audioQualitySerializer = ContextualSerializer(AudioQuality::class, null, emptyArray())

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.AudioDownloadQualityChanged",
        null,
        2,
    ).apply {
        // Both elements are flagged required (false), and deserialize enforces this through its
        // bitmask check.
        addElement("sourceQuality", false)
        addElement("targetQuality", false)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.AudioDownloadQualityChanged {
        var sourceAudioQuality: AudioQuality? = null
        var targetAudioQuality: AudioQuality? = null
        // One bit per element that has been read.
        var seenElements = 0

        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                sourceAudioQuality = decodeNullableSerializableElement(descriptor, 0, audioQualitySerializer)
                targetAudioQuality = decodeNullableSerializableElement(descriptor, 1, audioQualitySerializer)
                // In sequential mode the format guarantees both elements, so both bits (1 for
                // element 0, 2 for element 1) are set at once, giving 3.
                seenElements = 3
            } else {
                loop@ while (true) {
                    val index = decodeElementIndex(descriptor)

                    when (index) {
                        DECODE_DONE -> break@loop
                        0 -> {
                            sourceAudioQuality = decodeNullableSerializableElement(
                                descriptor,
                                index,
                                audioQualitySerializer,
                                sourceAudioQuality,
                            )
                            // Bit 1 records element 0.
                            seenElements = seenElements or 1
                        }
                        1 -> {
                            targetAudioQuality = decodeNullableSerializableElement(
                                descriptor,
                                index,
                                audioQualitySerializer,
                                targetAudioQuality,
                            )
                            // Bit 2 records element 1. For example, if only targetQuality arrives,
                            // the mask ends as 2; then 2 and 3 gives 2, which is not 3, so the
                            // check below throws.
                            seenElements = seenElements or 2
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // The exception is built from the mask, the expected mask and the descriptor, so it can
        // name the absent element.
        if ((seenElements and 3) != 3) {
            throwMissingFieldException(seenElements, 3, descriptor)
        }

        // Element 0 becomes the old quality and element 1 becomes the new one.
        return SourceEvent.AudioDownloadQualityChanged(
            oldAudioQuality = sourceAudioQuality,
            newAudioQuality = targetAudioQuality,
        )
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.AudioDownloadQualityChanged) {
        encoder.encodeStructure(descriptor) {
            // Both elements are written even when null, because deserialize fails if either key is
            // missing.
            encodeNullableSerializableElement(descriptor, 0, audioQualitySerializer, value.oldAudioQuality)
            encodeNullableSerializableElement(descriptor, 1, audioQualitySerializer, value.newAudioQuality)
        }
    }
}
