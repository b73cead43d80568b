/*
 * Converts SourceEvent.AudioQualityAdded to and from a structure with one element that holds its
 * audioQuality. That element's serializer is looked up contextually with no fallback given, so the
 * format's serializers module must register one for AudioQuality. deserialize fills a local
 * variable and a presence flag through either the sequential or the indexed decoding path, then
 * requires the flag before it builds the event. serialize writes the single element at index 0.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object AudioQualityAddedSerializer : KSerializer<SourceEvent.AudioQualityAdded> {
    override val descriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.AudioQualityAdded") {
            element("audioQuality", ContextualSerializer(AudioQuality::class, null, emptyArray()).descriptor)
        }

    override fun deserialize(decoder: Decoder): SourceEvent.AudioQualityAdded {
        var audioQuality: AudioQuality? = null
        var bitMask = 0

        decoder.decodeStructure(descriptor) {
            // Sequential decoding supplies the only element directly, so the flag is set without a
            // loop.
            if (decodeSequentially()) {
                audioQuality = decodeSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(AudioQuality::class, null, emptyArray())
                )
                bitMask = 0b1
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            // Passing the current value as the previous one means a repeated key
                            // yields the last value read. The flag is assigned rather than ORed
                            // because there is only one bit.
                            audioQuality = decodeSerializableElement(
                                descriptor,
                                index,
                                ContextualSerializer(AudioQuality::class, null, emptyArray()),
                                audioQuality
                            )
                            bitMask = 0b1
                        }
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // Empty input leaves the mask at 0, so this throws a missing-field error for audioQuality
        // instead of building an event.
        if (bitMask != 0b1) {
            throwMissingFieldException(bitMask, 0b1, descriptor)
        }
        // Reaching this line means the element was decoded through a non-nullable call, and the
        // cast to AudioQuality relies on that.
        return SourceEvent.AudioQualityAdded(audioQuality as AudioQuality)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.AudioQualityAdded) =
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(AudioQuality::class, null, emptyArray()),
                value.audioQuality
            )
        }
}
