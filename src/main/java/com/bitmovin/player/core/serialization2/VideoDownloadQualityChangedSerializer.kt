/*
 * Converts SourceEvent.VideoDownloadQualityChanged to and from two elements, sourceQuality and
 * targetQuality, each a VideoQuality that may be null, using a contextual serializer from the
 * format's module. Both elements use the nullable decode and encode calls, so an explicit null is
 * a valid value. Both keys are still required, so the code tracks their presence in a bit mask
 * separately from their values. Encoding always writes both elements, writing a null value where a
 * quality is absent.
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
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object VideoDownloadQualityChangedSerializer : KSerializer<SourceEvent.VideoDownloadQualityChanged> {

    /**
     * Index 0, sourceQuality, carries oldVideoQuality, and index 1, targetQuality, carries
     * newVideoQuality. deserialize and the encoder rely on this pairing.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.bitmovin.player.api.event.SourceEvent.VideoDownloadQualityChanged",
            null,
            2,
        ).apply {
            addElement("sourceQuality", false)
            addElement("targetQuality", false)
        }

    override fun deserialize(decoder: Decoder): SourceEvent.VideoDownloadQualityChanged {
        val local_descriptor = descriptor
        val local_input = decoder.beginStructure(local_descriptor)
        // A null here cannot tell an absent key from an explicit null; only the bits in seen make
        // that distinction.
        var oldVideoQuality: VideoQuality? = null
        var newVideoQuality: VideoQuality? = null
        // Bit mask of the elements that were read
        var seen: Int
        if (local_input.decodeSequentially()) {
            oldVideoQuality = local_input.decodeNullableSerializableElement(
                local_descriptor,
                0,
                ContextualSerializer(VideoQuality::class, null, emptyArray()),
                null,
            )
            newVideoQuality = local_input.decodeNullableSerializableElement(
                local_descriptor,
                1,
                ContextualSerializer(VideoQuality::class, null, emptyArray()),
                null,
            )
            // Sequential mode reads both elements in order, so the mask is bits 1 and 2, which is
            // 3.
            seen = 3
        } else {
            var reading = true
            seen = 0
            while (reading) {
                when (val index = local_input.decodeElementIndex(local_descriptor)) {
                    CompositeDecoder.DECODE_DONE -> reading = false
                    0 -> {
                        oldVideoQuality = local_input.decodeNullableSerializableElement(
                            local_descriptor,
                            0,
                            ContextualSerializer(VideoQuality::class, null, emptyArray()),
                            oldVideoQuality,
                        )
                        // The bit is set even when the decoded value is null, since a null value
                        // still counts as the key being present.
                        seen = seen or 1
                    }
                    1 -> {
                        newVideoQuality = local_input.decodeNullableSerializableElement(
                            local_descriptor,
                            1,
                            ContextualSerializer(VideoQuality::class, null, emptyArray()),
                            newVideoQuality,
                        )
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        local_input.endStructure(local_descriptor)
        // For example, input with only sourceQuality: null gives seen = 1 and throws for
        // targetQuality. Input with both keys null gives seen = 3 and an event whose two qualities
        // are null.
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, local_descriptor)
        }
        // No casts are needed because the event accepts nullable qualities.
        return SourceEvent.VideoDownloadQualityChanged(oldVideoQuality, newVideoQuality)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.VideoDownloadQualityChanged) {
        encoder.encodeVideoDownloadQualityChanged(value)
    }

    private fun Encoder.encodeVideoDownloadQualityChanged(value: SourceEvent.VideoDownloadQualityChanged) {
        val local_descriptor = descriptor
        val local_output = beginStructure(local_descriptor)
        // The nullable encode call writes a null value instead of skipping the element, so a null
        // quality still produces its key and passes the presence check on decode.
        local_output.encodeNullableSerializableElement(
            descriptor = local_descriptor,
            index = 0,
            serializer = ContextualSerializer(VideoQuality::class, null, emptyArray()),
            value = value.oldVideoQuality,
        )
        local_output.encodeNullableSerializableElement(
            descriptor = local_descriptor,
            index = 1,
            serializer = ContextualSerializer(VideoQuality::class, null, emptyArray()),
            value = value.newVideoQuality,
        )
        local_output.endStructure(local_descriptor)
    }
}
