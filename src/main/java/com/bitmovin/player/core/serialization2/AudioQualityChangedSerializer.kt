/*
 * Encodes and decodes the audio-quality-changed source event as a two-element structure. The old
 * quality maps to "sourceQuality" at index 0 and the new quality to "targetQuality" at index 1.
 * Both qualities go through a contextual serializer with no fallback, so the serializers module in
 * use must register one for AudioQuality or the library raises an error. Decoding accepts the
 * elements in either order and records which ones appeared in a bit mask. It builds the event only
 * after checking that both were present, even though each value may be null.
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
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object AudioQualityChangedSerializer : KSerializer<SourceEvent.AudioQualityChanged> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.AudioQualityChanged",
        null,
        2,
    ).apply {
        // The false flag marks both elements as required, and deserialize enforces this through
        // the seen mask.
        addElement("sourceQuality", false)
        addElement("targetQuality", false)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.AudioQualityChanged) {
        encoder.encodeStructure(descriptor) {
            // Null qualities are still written through the nullable element path, so output always
            // carries both required elements and passes the decode-side check.
            encodeNullableSerializableElement(
                descriptor,
                0,
                ContextualSerializer(AudioQuality::class, null, emptyArray()),
                value.oldAudioQuality,
            )
            encodeNullableSerializableElement(
                descriptor,
                1,
                ContextualSerializer(AudioQuality::class, null, emptyArray()),
                value.newAudioQuality,
            )
        }
    }

    override fun deserialize(decoder: Decoder): SourceEvent.AudioQualityChanged {
        var oldAudioQuality: AudioQuality? = null
        var newAudioQuality: AudioQuality? = null
        // Bit mask of the elements that were read
        var seen = 0

        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                oldAudioQuality = decodeNullableSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(AudioQuality::class, null, emptyArray()),
                    null,
                )
                newAudioQuality = decodeNullableSerializableElement(
                    descriptor,
                    1,
                    ContextualSerializer(AudioQuality::class, null, emptyArray()),
                    null,
                )
                // Sequential decoding reads both elements in order, so both bits are set at once.
                seen = 3
            } else {
                var reading = true
                while (reading) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> reading = false
                        0 -> {
                            oldAudioQuality = decodeNullableSerializableElement(
                                descriptor,
                                0,
                                ContextualSerializer(AudioQuality::class, null, emptyArray()),
                                oldAudioQuality,
                            )
                            // Bit 1 records index 0 and bit 2 records index 1. OR keeps bits set
                            // by earlier elements when the input lists them out of order.
                            seen = seen or 1
                        }
                        1 -> {
                            newAudioQuality = decodeNullableSerializableElement(
                                descriptor,
                                1,
                                ContextualSerializer(AudioQuality::class, null, emptyArray()),
                                newAudioQuality,
                            )
                            seen = seen or 2
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // For example, input with only "sourceQuality" leaves seen at 1, and 1 and 3 is 1, not 3,
        // so a missing-field error is thrown. With both keys present, seen is 3 and the check
        // passes.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        return SourceEvent.AudioQualityChanged(oldAudioQuality, newAudioQuality)
    }
}
