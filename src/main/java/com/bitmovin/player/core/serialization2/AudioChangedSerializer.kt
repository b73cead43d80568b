/*
 * Converts an AudioChanged event to and from a two-element structure, sourceAudio and targetAudio,
 * filled from the event's old and new audio track. Both tracks are written on every encode, nulls
 * included, through an AudioTrack serializer looked up in the format's serializers module with no
 * fallback. Decoding records which elements appeared in a bit mask. It fails with a missing-field
 * error unless both appeared, so an explicit null counts as present but an absent key does not.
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
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object AudioChangedSerializer : KSerializer<SourceEvent.AudioChanged> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.AudioChanged",
        null,
        2,
    ).apply {
        // Passing false makes both elements required; the bit-mask check at the end of deserialize
        // enforces this.
        addElement("sourceAudio", false)
        // The serial names differ from the property names oldAudioTrack and newAudioTrack, so
        // input must use sourceAudio and targetAudio.
        addElement("targetAudio", false)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.AudioChanged) {
        encode(encoder, value)
    }

    fun encode(encoder: Encoder, value: SourceEvent.AudioChanged) {
        encoder.encodeStructure(descriptor) {
            // Elements are written without a shouldEncodeElementDefault check, so null tracks are
            // always emitted.
            encodeNullableSerializableElement(
                descriptor,
                0,
                ContextualSerializer(AudioTrack::class, null, emptyArray()),
                value.oldAudioTrack,
            )
            encodeNullableSerializableElement(
                descriptor,
                1,
                ContextualSerializer(AudioTrack::class, null, emptyArray()),
                value.newAudioTrack,
            )
        }
    }

    override fun deserialize(decoder: Decoder): SourceEvent.AudioChanged {
        var sourceAudioTrack: AudioTrack? = null
        var targetAudioTrack: AudioTrack? = null
        // Bit 1 records sourceAudio and bit 2 records targetAudio; a value of 3 means both were
        // read.
        var seenElements = 0

        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                sourceAudioTrack = decodeNullableSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(AudioTrack::class, null, emptyArray()),
                    null,
                )
                targetAudioTrack = decodeNullableSerializableElement(
                    descriptor,
                    1,
                    ContextualSerializer(AudioTrack::class, null, emptyArray()),
                    null,
                )
                // A sequential decoder supplies both elements, so both bits are set at once.
                seenElements = 3
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            sourceAudioTrack = decodeNullableSerializableElement(
                                descriptor,
                                index,
                                ContextualSerializer(AudioTrack::class, null, emptyArray()),
                                sourceAudioTrack,
                            )
                            // OR keeps the other bit intact, so the order in which elements arrive
                            // does not matter.
                            seenElements = seenElements or 1
                        }
                        1 -> {
                            targetAudioTrack = decodeNullableSerializableElement(
                                descriptor,
                                index,
                                ContextualSerializer(AudioTrack::class, null, emptyArray()),
                                targetAudioTrack,
                            )
                            seenElements = seenElements or 2
                        }
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // Both elements are required
        if ((seenElements and 3) != 3) {
            // The seen mask and the required mask 3 let the error name the missing fields. For
            // example, input with only targetAudio gives mask 2; 2 and 3 is 2, not 3, so
            // sourceAudio is reported.
            throwMissingFieldException(seenElements, 3, descriptor)
        }

        // Either track may still be null here if the input held an explicit null for it.
        return SourceEvent.AudioChanged(sourceAudioTrack, targetAudioTrack)
    }
}
