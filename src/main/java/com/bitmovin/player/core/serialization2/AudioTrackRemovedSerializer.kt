/*
 * Converts SourceEvent.AudioTrackRemoved to and from a structure with a single "track" element.
 * That element goes through a contextual AudioTrack serializer, so the format's serializers module
 * must supply one. Decoding takes either sequential input or index-driven input, and rejects
 * unknown indices. It fails with MissingFieldException when no track arrived. Encoding opens the
 * structure and delegates to encodeValue.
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
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@OptIn(ExperimentalSerializationApi::class)
internal object AudioTrackRemovedSerializer : KSerializer<SourceEvent.AudioTrackRemoved> {

    /**
     * The element name lives in one place, so the descriptor and the MissingFieldException report
     * the same key.
     */
    private val keys = object {
        val track = "track"
    }

    /**
     * The serial name is the event's qualified name, and the single element gets index 0, which
     * both decode paths and encodeValue rely on.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.AudioTrackRemoved") {
            element(keys.track, ContextualSerializer(AudioTrack::class, null, emptyArray()).descriptor)
        }

    override fun deserialize(decoder: Decoder): SourceEvent.AudioTrackRemoved {
        var audioTrack: AudioTrack? = null
        decoder.decodeStructure(descriptor) {
            // Formats that decode sequentially deliver every element in order.
            if (decodeSequentially()) {
                audioTrack = decodeSerializableElement(
                    descriptor, 0, ContextualSerializer(AudioTrack::class, null, emptyArray())
                )
            } else {
                // In this path the format reports which index comes next. The earlier value is
                // passed as previousValue if the key repeats.
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> audioTrack = decodeSerializableElement(
                            descriptor, index, ContextualSerializer(AudioTrack::class, null, emptyArray()), audioTrack
                        )
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // A null here means the key never appeared. For example, an empty object yields
        // DECODE_DONE at once and the exception names "track".
        return SourceEvent.AudioTrackRemoved(
            audioTrack ?: throw MissingFieldException(keys.track, descriptor.serialName)
        )
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.AudioTrackRemoved) {
        encoder.encodeStructure(descriptor) {
            encodeValue(value)
        }
    }

    /**
     * This is an extension on CompositeEncoder, so it needs an already opened structure, such as
     * the one serialize provides.
     */
    fun CompositeEncoder.encodeValue(value: SourceEvent.AudioTrackRemoved) {
        encodeSerializableElement(
            descriptor, 0, ContextualSerializer(AudioTrack::class, null, emptyArray()), value.audioTrack
        )
    }
}
