/*
 * Converts PlayerEvent.VideoPlaybackQualityChanged to and from a structure of two required,
 * nullable VideoQuality elements, sourceQuality and targetQuality. Their serializer is contextual,
 * so the format's serializers module has to supply one for VideoQuality. Decoding tracks which
 * elements were read in a bitmask and throws if either is absent. Encoding always writes both,
 * taking sourceQuality from oldVideoQuality and targetQuality from newVideoQuality.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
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
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object VideoPlaybackQualityChangedSerializer : KSerializer<PlayerEvent.VideoPlaybackQualityChanged> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.VideoPlaybackQualityChanged",
        null,
        2,
    ).apply {
        // Both elements are marked required, so even a null quality must appear explicitly in the
        // input.
        addElement("sourceQuality", false)
        addElement("targetQuality", false)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.VideoPlaybackQualityChanged {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var sourceQuality: VideoQuality? = null
        var targetQuality: VideoQuality? = null
        // One bit per element that has been read
        var seenElements: Int

        if (compositeDecoder.decodeSequentially()) {
            // ContextualSerializer looks up the serializer for VideoQuality in the decoder's
            // serializers module; with no fallback given, decoding fails when none is registered.
            sourceQuality = compositeDecoder.decodeNullableSerializableElement(
                descriptor, 0, ContextualSerializer(VideoQuality::class, null, emptyArray()), null
            )
            targetQuality = compositeDecoder.decodeNullableSerializableElement(
                descriptor, 1, ContextualSerializer(VideoQuality::class, null, emptyArray()), null
            )
            // Both elements were read, setting bits 1 and 2, which add up to 3.
            seenElements = 3
        } else {
            seenElements = 0
            while (true) {
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    0 -> {
                        sourceQuality = compositeDecoder.decodeNullableSerializableElement(
                            descriptor, 0, ContextualSerializer(VideoQuality::class, null, emptyArray()), sourceQuality
                        )
                        seenElements = seenElements or 1
                    }
                    1 -> {
                        targetQuality = compositeDecoder.decodeNullableSerializableElement(
                            descriptor, 1, ContextualSerializer(VideoQuality::class, null, emptyArray()), targetQuality
                        )
                        seenElements = seenElements or 2
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Worked example: input holding only targetQuality leaves seenElements at 2; 2 and 3 is 2,
        // not 3, so the exception reports sourceQuality as absent.
        if (3 != (seenElements and 3)) {
            throwMissingFieldException(seenElements, 3, descriptor)
        }

        // Either quality may still be null here, because the bitmask only proves that the elements
        // were present, not that they held values.
        return PlayerEvent.VideoPlaybackQualityChanged(
            sourceQuality,
            targetQuality,
        )
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.VideoPlaybackQualityChanged)
    = encodeValue(encoder, value)

    fun encodeValue(encoder: Encoder, value: PlayerEvent.VideoPlaybackQualityChanged) = encoder.encodeStructure(descriptor) {
        // oldVideoQuality goes to index 0 and newVideoQuality to index 1, so the element order,
        // not the property names, ties encoding to the decoded constructor arguments.
        encodeNullableSerializableElement(descriptor, 0, ContextualSerializer(VideoQuality::class, null, emptyArray()), value.oldVideoQuality)
        encodeNullableSerializableElement(descriptor, 1, ContextualSerializer(VideoQuality::class, null, emptyArray()), value.newVideoQuality)
    }
}
