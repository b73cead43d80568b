/*
 * Converts a SubtitleTrackRemoved event to and from a one-element structure whose only field,
 * subtitle, holds the removed SubtitleTrack. The track is written and read through a
 * ContextualSerializer, so the concrete SubtitleTrack serializer is looked up at run time in the
 * format's serializers module. deserialize records whether the element appeared and only then
 * builds the event.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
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

internal object SubtitleTrackRemovedSerializer : KSerializer<SourceEvent.SubtitleTrackRemoved> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.SubtitleTrackRemoved",
        null,
        1
    ).apply {
        // The element key is subtitle while the property is subtitleTrack, so the encoded name
        // differs from the Kotlin property name.
        addElement("subtitle", false)
    }

    override fun serialize(
        encoder: Encoder,
        value: com.bitmovin.player.api.event.SourceEvent.SubtitleTrackRemoved
    ) = encoder.encodeStructure(descriptor) {
        // No fallback serializer is passed, so encoding fails with a serialization exception if
        // the serializers module registers nothing for SubtitleTrack.
        encodeSerializableElement(descriptor, 0, ContextualSerializer(SubtitleTrack::class, null, emptyArray()), value.subtitleTrack)
    }

    override fun deserialize(decoder: Decoder): com.bitmovin.player.api.event.SourceEvent.SubtitleTrackRemoved {
        val composite = decoder.beginStructure(descriptor)
        var subtitleTrack: SubtitleTrack? = null
        // Bit mask of the elements read so far
        var seenFields = 0

        if (composite.decodeSequentially()) {
            // Sequential mode reads the single element unconditionally, with no earlier track to
            // pass as the previous value.
            subtitleTrack = composite.decodeSerializableElement(descriptor, 0, ContextualSerializer(SubtitleTrack::class, null, emptyArray()), null)
            seenFields = 1
        } else {
            while (true) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        subtitleTrack = composite.decodeSerializableElement(descriptor, 0, ContextualSerializer(SubtitleTrack::class, null, emptyArray()), subtitleTrack)
                        // With a single element the mask is assigned 1 directly rather than or-ed;
                        // a repeated key passes the earlier track in as the previous value.
                        seenFields = 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        // Example: an empty structure leaves the mask at 0, 1 != 0, and the missing-field
        // exception names subtitle.
        if (1 != seenFields) {
            throwMissingFieldException(seenFields, 1, descriptor)
        }

        // The non-null assertion below cannot fail, because any mask other than 1 has already
        // thrown above.
        return com.bitmovin.player.api.event.SourceEvent.SubtitleTrackRemoved(
            subtitleTrack = subtitleTrack!!
        )
    }
}
