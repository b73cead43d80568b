/*
 * Converts a SourceEvent.AudioTrackAdded to and from a structure with one required element named
 * "track", which carries the event's audioTrack. The AudioTrack value is resolved only through the
 * serializers module, because the contextual serializer has no fallback, so a format without a
 * registered AudioTrack serializer fails on both read and write. Decoding sets a one-bit mask when
 * the track arrives and throws a missing-field exception when it does not.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.AudioTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object AudioTrackAddedSerializer : KSerializer<SourceEvent.AudioTrackAdded> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.AudioTrackAdded") {
            // The element name is "track", while the event property written in serialize is
            // audioTrack.
            element("track", ContextualSerializer(AudioTrack::class, null, emptyArray()).descriptor)
        }

    override fun deserialize(decoder: Decoder): SourceEvent.AudioTrackAdded {
        var track: AudioTrack? = null
        // bit mask of the elements read so far
        var seen = 0
        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                track = decodeSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(AudioTrack::class, null, emptyArray()),
                )
                seen = 1
            } else {
                while (true) {
                    val index = decodeElementIndex(descriptor)
                    if (index == CompositeDecoder.DECODE_DONE) break
                    // Index 0 is the only element, so any other index is rejected here.
                    if (index != 0) {
                        throw SerializationException("An unknown field for index $index")
                    }
                    // A repeated "track" key is decoded with the earlier track as the previous
                    // value, and the mask stays 1.
                    track = decodeSerializableElement(
                        descriptor,
                        0,
                        ContextualSerializer(AudioTrack::class, null, emptyArray()),
                        track,
                    )
                    seen = 1
                }
            }
        }
        // Example: an empty structure leaves seen at 0, so decoding throws instead of building an
        // event with no track.
        if (seen != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        return SourceEvent.AudioTrackAdded(track!!)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.AudioTrackAdded) {
        return encoder.encodeStructure(descriptor) {
            encodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(AudioTrack::class, null, emptyArray()),
                value.audioTrack,
            )
        }
    }
}
