/*
 * Converts SourceEvent.AudioTrackChanged to and from a two-element structure. Its serialized
 * names, sourceAudio and targetAudio, carry the event's oldAudioTrack and newAudioTrack. Both
 * tracks go through a contextual serializer with no fallback, so the format's serializers module
 * must register one for AudioTrack, or encoding and decoding fail. Both keys are required, yet
 * each may hold null. Decoding tracks which keys arrived in a two-bit mask that is checked before
 * the event is built.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.AudioTrack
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
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for [SourceEvent.AudioTrackChanged].
 */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object AudioTrackChangedSerializer : KSerializer<SourceEvent.AudioTrackChanged> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.AudioTrackChanged") {
            // Element order sets the indexes used below: 0 for the old track and 1 for the new
            // one.
            element("sourceAudio", ContextualSerializer(AudioTrack::class, null, emptyArray()).descriptor)
            element("targetAudio", ContextualSerializer(AudioTrack::class, null, emptyArray()).descriptor)
        }

    override fun deserialize(decoder: Decoder): SourceEvent.AudioTrackChanged {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var oldAudioTrack: AudioTrack? = null
        var newAudioTrack: AudioTrack? = null
        // Bit i is set once element i has been decoded
        var seen = 0
        // A sequential format supplies both elements in order, so both bits are set at once (3 = 1
        // + 2).
        if (compositeDecoder.decodeSequentially()) {
            oldAudioTrack = compositeDecoder.decodeNullableSerializableElement(
                descriptor,
                0,
                ContextualSerializer(AudioTrack::class, null, emptyArray()),
                null,
            )
            newAudioTrack = compositeDecoder.decodeNullableSerializableElement(
                descriptor,
                1,
                ContextualSerializer(AudioTrack::class, null, emptyArray()),
                null,
            )
            seen = 3
        } else {
            var decoding = true
            while (decoding) {
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> decoding = false
                    0 -> {
                        // A null track in the input still counts as present and sets its bit.
                        oldAudioTrack = compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            0,
                            ContextualSerializer(AudioTrack::class, null, emptyArray()),
                            oldAudioTrack,
                        )
                        seen = seen or 1
                    }
                    1 -> {
                        newAudioTrack = compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            1,
                            ContextualSerializer(AudioTrack::class, null, emptyArray()),
                            newAudioTrack,
                        )
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Mask 3 requires both keys. Input holding only sourceAudio gives seen 1, 1 and 3 is 1,
        // and decoding throws even if the missing track would have been null.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        return SourceEvent.AudioTrackChanged(oldAudioTrack, newAudioTrack)
    }

    /**
     * Each track is written even when null, as an explicit null value, so the output always
     * contains both keys that decoding requires.
     */
    override fun serialize(encoder: Encoder, value: SourceEvent.AudioTrackChanged) = encoder.encodeStructure(descriptor) {
        encodeNullableSerializableElement(descriptor, 0, ContextualSerializer(AudioTrack::class, null, emptyArray()), value.oldAudioTrack)
        encodeNullableSerializableElement(descriptor, 1, ContextualSerializer(AudioTrack::class, null, emptyArray()), value.newAudioTrack)
    }
}
