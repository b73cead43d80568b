/*
 * Converts SourceEvent.VideoQualityAdded to and from a one-element structure holding its
 * videoQuality. That element is handled only through a contextual serializer with no fallback, so
 * the format's SerializersModule must supply a VideoQuality serializer in both directions.
 * Decoding sets a flag when the element is read and throws MissingFieldException if it never
 * appears.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.video.quality.VideoQuality
import kotlinx.serialization.ContextualSerializer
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

object VideoQualityAddedSerializer : KSerializer<SourceEvent.VideoQualityAdded> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.VideoQualityAdded") {
            // Because the fallback is null, there is no default when the module has no contextual
            // entry for VideoQuality, and serialization of this element fails.
            element("videoQuality", ContextualSerializer(VideoQuality::class, null, emptyArray()).descriptor)
        }

    override fun deserialize(decoder: Decoder): SourceEvent.VideoQualityAdded {
        var videoQualityA: VideoQuality? = null
        // This is a single presence flag and becomes 1 once videoQuality has been read.
        var i = 0

        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                videoQualityA = decodeSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(VideoQuality::class, null, emptyArray()),
                )
                // Sequential mode reads exactly the one element, so presence is guaranteed.
                i = 1
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            // The value already decoded is passed back in, so a repeated
                            // videoQuality key goes through the decoder's previous-value handling.
                            videoQualityA = decodeSerializableElement(
                                descriptor,
                                0,
                                ContextualSerializer(VideoQuality::class, null, emptyArray()),
                                videoQualityA,
                            )
                            i = 1
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // For example, input {} yields DECODE_DONE immediately, i stays 0, and the exception names
        // "videoQuality" with this descriptor's serial name.
        if (i != 1) throw MissingFieldException(descriptor.getElementName(0), descriptor.serialName)

        return SourceEvent.VideoQualityAdded(
            videoQuality = videoQualityA!! // Non-null asserted as the serialization flag should be set and checked to ensure completeness
        )
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.VideoQualityAdded) {
        writeValue(encoder, value)
    }

    fun writeValue(encoder: Encoder, value: SourceEvent.VideoQualityAdded) {
        encoder.encodeStructure(descriptor) {
            // Encoding uses the same contextual lookup as decoding, so output written here can be
            // read back only under the same module registration.
            encodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(VideoQuality::class, null, emptyArray()),
                value.videoQuality,
            )
        }
    }
}
