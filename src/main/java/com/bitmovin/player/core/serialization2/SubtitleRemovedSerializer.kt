/*
 * Converts a SubtitleRemoved event to and from a one-element structure whose "subtitle" element
 * holds the event's subtitleTrack. The track is handled by a ContextualSerializer, so the
 * serializer actually used for SubtitleTrack comes from the serializers module of the format in
 * use.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.SourceEvent.SubtitleRemoved
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object SubtitleRemovedSerializer : KSerializer<SubtitleRemoved> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        SubtitleRemoved::class.qualifiedName!!,
        null,
        1,
    ).apply {
        // The serial name "subtitle" differs from the property name subtitleTrack; both input and
        // output use "subtitle".
        addElement("subtitle", false)
    }

    override fun serialize(encoder: Encoder, value: SubtitleRemoved) = encodeValue(encoder, value)

    override fun deserialize(decoder: Decoder): SubtitleRemoved {
        val dec = decoder.beginStructure(descriptor)
        var subtitle: Any? = null
        // bit 0 is set once the subtitle element has been decoded
        var seenFields = 0
        if (dec.decodeSequentially()) {
            // Sequential mode reads the single element directly and marks it as seen without
            // asking for an index.
            subtitle = dec.decodeSerializableElement(descriptor, 0, subtitleSerializer, null)
            seenFields = 1
        } else {
            loop@ while (true) {
                when (val i = dec.decodeElementIndex(descriptor)) {
                    0 -> {
                        subtitle = dec.decodeSerializableElement(descriptor, 0, subtitleSerializer, subtitle)
                        seenFields = seenFields or 1
                    }
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        dec.endStructure(descriptor)
        // Without a "subtitle" element the mask stays 0, so the missing-field exception is thrown
        // instead of building an event from null.
        if ((seenFields and 1) != 1) {
            throwMissingFieldException(seenFields, 1, descriptor)
        }
        return SubtitleRemoved(subtitle as com.bitmovin.player.api.media.subtitle.SubtitleTrack)
    }

    private fun encodeValue(encoder: Encoder, value: SubtitleRemoved) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeSerializableElement(descriptor, 0, subtitleSerializer, value.subtitleTrack)
        enc.endStructure(descriptor)
    }

    /**
     * Resolved at encode and decode time from the format's serializers module. If no SubtitleTrack
     * serializer is registered there, serialization fails with an exception instead of writing the
     * track.
     */
    private val subtitleSerializer = ContextualSerializer(SubtitleTrack::class, null, emptyArray())
}
