/*
 * Encodes a SourceEvent.AudioRemoved as a two-element structure, the audio track at index 0 and
 * the time at index 1, and decodes it back. The track has no fixed serializer; the contextual
 * serializer looks one up at runtime in the format's serializers module. The descriptor's element
 * order is the index contract that serialize and both decode paths share.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.AudioTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@OptIn(ExperimentalSerializationApi::class)
internal object AudioRemovedSerializer : KSerializer<SourceEvent.AudioRemoved> {
    /**
     * With a null fallback and no type arguments, any track encode or decode fails unless the
     * module registers a serializer for AudioTrack.
     */
    private val trackSerializer = ContextualSerializer(AudioTrack::class, null, emptyArray())

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        serialName = SourceEvent.AudioRemoved::class.java.canonicalName,
    ) {
        // Reuses the contextual serializer's descriptor, so the declared element matches what
        // index 0 actually carries.
        element("track", trackSerializer.descriptor)
        element<Double>("time")
    }

    override fun deserialize(decoder: Decoder): SourceEvent.AudioRemoved {
        // Both are nullable so that absent elements can be found once decoding ends.
        var track: AudioTrack? = null
        var time: Double? = null

        decoder.decodeStructure(descriptor) {
            // Formats that store all elements in order are read without index lookup
            if (decodeSequentially()) {
                track = decodeSerializableElement(descriptor, 0, trackSerializer)
                time = decodeDoubleElement(descriptor, 1)
            } else {
                loop@ while (true) {
                    when (val i = decodeElementIndex(descriptor)) {
                        0 -> track = decodeSerializableElement(descriptor, i, trackSerializer)
                        1 -> time = decodeDoubleElement(descriptor, i)
                        CompositeDecoder.DECODE_DONE -> break@loop
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
        }

        // Gathers every absent element before throwing, so one exception names them all. Input
        // with only time yields ["track"], and input with neither yields both names.
        val missingFields = listOfNotNull(
            "track".takeIf { track == null },
            "time".takeIf { time == null },
        )
        if (missingFields.isNotEmpty()) {
            throw MissingFieldException(missingFields, descriptor.serialName)
        }

        // Both values are non-null here, because the check above throws otherwise.
        return SourceEvent.AudioRemoved(
            audioTrack = track!!,
            time = time!!,
        )
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.AudioRemoved) {
        return encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, trackSerializer, value.audioTrack)
            encodeDoubleElement(descriptor, 1, value.time)
        }
    }
}
