/*
 * Converts a video-quality change event to and from a two-element structure named sourceQuality
 * and targetQuality, each handled by a contextual VideoQuality serializer. Serializing writes the
 * old quality at index 0 and the new quality at index 1. Deserializing reads both in either
 * sequential or indexed mode and records in a bitmask which elements arrived. It rejects input
 * that lacks either element before it builds the event.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.video.quality.VideoQuality
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@OptIn(ExperimentalSerializationApi::class)
internal object VideoQualityChangedSerializer : KSerializer<SourceEvent.VideoQualityChanged> {
    /**
     * The element names differ from the event's properties: sourceQuality holds oldVideoQuality
     * and targetQuality holds newVideoQuality, so encoded input must use the descriptor names.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.VideoQualityChanged") {
        // ContextualSerializer looks up the VideoQuality serializer in the format's serializers
        // module when it is used; with no fallback given, a missing registration fails at that
        // point.
        element("sourceQuality", ContextualSerializer(VideoQuality::class, null, emptyArray()).descriptor)
        element("targetQuality", ContextualSerializer(VideoQuality::class, null, emptyArray()).descriptor)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.VideoQualityChanged) {
        encoder.encodeStructure(descriptor) {
            // Index 0 is sourceQuality, so the old quality is written under that name.
            encodeSerializableElement(
                descriptor = descriptor,
                index = 0,
                serializer = ContextualSerializer(VideoQuality::class, null, emptyArray()),
                value = value.oldVideoQuality,
            )

            encodeSerializableElement(
                descriptor = descriptor,
                index = 1,
                serializer = ContextualSerializer(VideoQuality::class, null, emptyArray()),
                value = value.newVideoQuality,
            )
        }
    }

    override fun deserialize(decoder: Decoder): SourceEvent.VideoQualityChanged {
        var oldVideoQuality: VideoQuality? = null
        var newVideoQuality: VideoQuality? = null
        // Bit 0 marks that sourceQuality was read and bit 1 marks targetQuality; a value of 3
        // means both arrived.
        var bitsMask = 0

        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                // Sequential formats deliver every element in declaration order
                oldVideoQuality = decodeSerializableElement(
                    descriptor = descriptor,
                    index = 0,
                    deserializer = ContextualSerializer(VideoQuality::class, null, emptyArray()),
                    previousValue = null,
                )
                newVideoQuality = decodeSerializableElement(
                    descriptor = descriptor,
                    index = 1,
                    deserializer = ContextualSerializer(VideoQuality::class, null, emptyArray()),
                    previousValue = null,
                )
                // Sequential decoding reads both elements unconditionally, so both bits are set at
                // once.
                bitsMask = 3
            } else {
                var index: Int

                // Indexed formats may report elements in any order or repeat one; the loop runs
                // until DECODE_DONE.
                while (decodeElementIndex(descriptor).also { index = it } != CompositeDecoder.DECODE_DONE) {
                    when (index) {
                        0 -> {
                            // On a repeated key the earlier value is passed in as previousValue,
                            // and the latest result replaces it.
                            oldVideoQuality = decodeSerializableElement(
                                descriptor = descriptor,
                                index = 0,
                                deserializer = ContextualSerializer(VideoQuality::class, null, emptyArray()),
                                previousValue = oldVideoQuality,
                            )
                            bitsMask = bitsMask or (1 shl 0)
                        }
                        1 -> {
                            newVideoQuality = decodeSerializableElement(
                                descriptor = descriptor,
                                index = 1,
                                deserializer = ContextualSerializer(VideoQuality::class, null, emptyArray()),
                                previousValue = newVideoQuality,
                            )
                            bitsMask = bitsMask or (1 shl 1)
                        }
                        else -> {
                            // Any index beyond the two declared elements aborts decoding.
                            throw UnknownFieldException(index)
                        }
                    }
                }
            }
        }

        // Example: if only sourceQuality arrived, bitsMask is 1; for index 1, 1 and 2 is 0, so
        // missingFields becomes [targetQuality].
        val missingFields = (0 until descriptor.elementsCount)
            .filter { index ->
                bitsMask and (1 shl index) == 0
            }.map { index ->
                descriptor.getElementName(index)
            }
        if (missingFields.isNotEmpty()) {
            // The exception names every absent element together with the descriptor's serial name.
            throw MissingFieldException(missingFields, descriptor.serialName)
        }

        // The bitmask check above has ensured both variables were assigned decoded values, so the
        // casts only drop nullability.
        return SourceEvent.VideoQualityChanged(
            oldVideoQuality = oldVideoQuality as VideoQuality,
            newVideoQuality = newVideoQuality as VideoQuality,
        )
    }
}
