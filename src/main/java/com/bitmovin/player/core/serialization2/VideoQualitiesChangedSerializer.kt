/*
 * Converts a VideoQualitiesChanged event to and from a structure holding two required lists, with
 * oldVideoQualities at index 0 and newVideoQualities at index 1. Each list goes through a
 * ListSerializer wrapping a ContextualSerializer, so the VideoQuality serializer comes from the
 * format's serializers module at run time. deserialize reads both lists in order or by index and
 * marks each one in a bit mask. It builds the event only once both bits are set.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.video.quality.VideoQuality
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object VideoQualitiesChangedSerializer : KSerializer<SourceEvent.VideoQualitiesChanged> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.VideoQualitiesChanged",
        null,
        2
    ).apply {
        addElement("oldVideoQualities", false)
        addElement("newVideoQualities", false)
    }

    override fun serialize(
        encoder: Encoder,
        value: com.bitmovin.player.api.event.SourceEvent.VideoQualitiesChanged
    ) = encoder.encodeStructure(descriptor) {
        // A new serializer chain is built on every call; an empty list is still written as an
        // element, so an empty quality set decodes as present.
        encodeSerializableElement(descriptor, 0, ListSerializer(ContextualSerializer(VideoQuality::class, null, emptyArray())), value.oldVideoQualities)
        encodeSerializableElement(descriptor, 1, ListSerializer(ContextualSerializer(VideoQuality::class, null, emptyArray())), value.newVideoQualities)
    }

    override fun deserialize(decoder: Decoder): com.bitmovin.player.api.event.SourceEvent.VideoQualitiesChanged {
        val composite = decoder.beginStructure(descriptor)
        var oldVideoQualities: List<VideoQuality>? = null
        var newVideoQualities: List<VideoQuality>? = null
        // Bit mask of the elements read so far
        var seenFields = 0

        // Sequential mode assumes the decoder delivers both elements in index order, so both are
        // read unconditionally and the mask is set to 3.
        if (composite.decodeSequentially()) {
            oldVideoQualities = composite.decodeSerializableElement(descriptor, 0, ListSerializer(ContextualSerializer(VideoQuality::class, null, emptyArray())), null)
            newVideoQualities = composite.decodeSerializableElement(descriptor, 1, ListSerializer(ContextualSerializer(VideoQuality::class, null, emptyArray())), null)
            seenFields = 3
        } else {
            while (true) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        // On a repeated key the current list is passed as the previous value; a
                        // missing registration for VideoQuality raises a serialization exception
                        // here, as it does when encoding.
                        oldVideoQualities = composite.decodeSerializableElement(descriptor, 0, ListSerializer(ContextualSerializer(VideoQuality::class, null, emptyArray())), oldVideoQualities)
                        seenFields = seenFields or 1
                    }
                    1 -> {
                        newVideoQualities = composite.decodeSerializableElement(descriptor, 1, ListSerializer(ContextualSerializer(VideoQuality::class, null, emptyArray())), newVideoQualities)
                        seenFields = seenFields or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        // Example: a payload carrying only newVideoQualities leaves the mask at 2, 3 != 2, and the
        // missing-field exception names oldVideoQualities.
        if (3 != (seenFields and 3)) {
            throwMissingFieldException(seenFields, 3, descriptor)
        }

        // Both non-null assertions hold, because the mask check above throws unless both lists
        // were assigned.
        return com.bitmovin.player.api.event.SourceEvent.VideoQualitiesChanged(
            oldVideoQualities = oldVideoQualities!!,
            newVideoQualities = newVideoQualities!!
        )
    }
}
