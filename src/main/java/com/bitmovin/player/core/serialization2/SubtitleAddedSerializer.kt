/*
 * Serializes the SubtitleAdded event as a structure with a single element, its subtitle track,
 * which is handled through a contextual serializer. The descriptor declares that element at index
 * 0, serialize writes it there, and deserialize reads it back and then checks that it was present.
 * Deserialization reads the element either in one sequential pass or by looping over element
 * indices. ContextualSerializer finds the SubtitleTrack serializer in the format's serializers
 * module at runtime, so that serializer has to be registered there.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.SourceEvent.SubtitleAdded
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object SubtitleAddedSerializer : KSerializer<SubtitleAdded> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.SubtitleAdded") {
            // The element descriptor is only a contextual placeholder, so its real shape depends
            // on the SubtitleTrack serializer registered in the format.
            element("subtitle", ContextualSerializer(SubtitleTrack::class, null, emptyArray()).descriptor)
        }

    override fun serialize(encoder: Encoder, value: SubtitleAdded) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(SubtitleTrack::class, null, emptyArray()),
                value.subtitleTrack,
            )
        }
    }

    override fun deserialize(decoder: Decoder): SubtitleAdded {
        var subtitleTrack: SubtitleTrack? = null
        // Bit mask of the fields read so far
        var seenFields = 0
        decoder.decodeStructure(descriptor) {
            // Formats that promise elements arrive in descriptor order allow sequential decoding,
            // so the one element is read without an index lookup.
            if (decodeSequentially()) {
                subtitleTrack = decodeSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(SubtitleTrack::class, null, emptyArray()),
                    null,
                )
                seenFields = 1
            } else {
                while (true) {
                    // DECODE_DONE ends the loop, and any index other than 0 is an element this
                    // descriptor does not declare.
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            // Passing the earlier value lets the decoder merge a repeated subtitle
                            // element with the one already read.
                            subtitleTrack = decodeSerializableElement(
                                descriptor,
                                0,
                                ContextualSerializer(SubtitleTrack::class, null, emptyArray()),
                                subtitleTrack,
                            )
                            seenFields = 1
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // Bit 0 marks the subtitle element, so a mask of 0 means the input had no subtitle and a
        // missing-field error is thrown.
        if (seenFields != 1) {
            throwMissingFieldException(seenFields, 1, descriptor)
        }
        // The cast is reached only after the mask check has confirmed the element was decoded.
        return SubtitleAdded(subtitleTrack as SubtitleTrack)
    }
}
