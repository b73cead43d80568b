/*
 * Serializes SourceEvent.VideoQualityRemoved as a structure with one element, videoQuality,
 * encoded by whatever serializer the active serializers module registers for VideoQuality.
 * Encoding writes that single element. Decoding reads it in sequential or indexed mode, marks it
 * in a one-bit mask and refuses to build the event without it. A module without a VideoQuality
 * registration makes both directions fail, as the contextual serializer has no fallback.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.video.quality.VideoQuality
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object VideoQualityRemovedEventSerializer : KSerializer<SourceEvent.VideoQualityRemoved> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.VideoQualityRemoved") {
            // Element index 0 is shared by serialize and deserialize, and the contextual
            // descriptor binds no concrete serializer.
            element("videoQuality", ContextualSerializer(VideoQuality::class, null, emptyArray()).descriptor)
        }

    override fun serialize(encoder: Encoder, value: SourceEvent.VideoQualityRemoved) =
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(VideoQuality::class, null, emptyArray()),
                value.videoQuality,
            )
        }

    override fun deserialize(decoder: Decoder): SourceEvent.VideoQualityRemoved {
        var videoQuality: VideoQuality? = null
        // Bit mask of the elements that were read
        var seen = 0

        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                videoQuality = decodeSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(VideoQuality::class, null, emptyArray()),
                    null,
                )
                seen = 1
            } else {
                while (true) {
                    // Indexed mode loops until DECODE_DONE. A repeated key receives the earlier
                    // videoQuality as its previous value, and any index above 0 throws
                    // UnknownFieldException.
                    when (val index = decodeElementIndex(descriptor)) {
                        DECODE_DONE -> break
                        0 -> {
                            videoQuality = decodeSerializableElement(
                                descriptor,
                                index,
                                ContextualSerializer(VideoQuality::class, null, emptyArray()),
                                videoQuality,
                            )
                            seen = 1
                        }

                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // Input with no videoQuality leaves the mask at 0, and the library reports that element as
        // missing.
        if (seen != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        // The mask check guarantees that a non-null decode assigned videoQuality, so the !!
        // assertion holds.
        return SourceEvent.VideoQualityRemoved(videoQuality!!)
    }
}
