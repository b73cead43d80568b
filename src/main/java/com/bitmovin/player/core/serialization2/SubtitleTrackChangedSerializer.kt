/*
 * Converts a SubtitleTrackChanged event to and from a two-element structure, with the old track at
 * index 0 as sourceSubtitle and the new track at index 1 as targetSubtitle. Both directions share
 * one descriptor and one track serializer, so the indices and names must match between them.
 * Decoding records each field that arrives in a bit mask and rejects input that lacks either one,
 * though either field may hold null.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object SubtitleTrackChangedSerializer : KSerializer<SourceEvent.SubtitleTrackChanged> {
    /**
     * The track serializer is resolved from the format's serializers module when it is used, and
     * it has no fallback, so a format with no SubtitleTrack entry can neither encode nor decode
     * this event.
     */
    private val subtitleTrackSerializer = ContextualSerializer(SubtitleTrack::class, null, emptyArray())
    /**
     * Both elements are required, and the mask check in deserialize enforces this.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.SubtitleTrackChanged", null, 2).apply {
        addElement("sourceSubtitle", isOptional = false)
        addElement("targetSubtitle", isOptional = false)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.SubtitleTrackChanged {
        var oldSubtitleTrack: SubtitleTrack? = null
        var newSubtitleTrack: SubtitleTrack? = null
        // Bit mask of the elements read so far
        var seenElements = 0
        decoder.beginStructure(descriptor).run {
            if (decodeSequentially()) {
                oldSubtitleTrack = decodeNullableSerializableElement(descriptor, 0, subtitleTrackSerializer, null)
                newSubtitleTrack = decodeNullableSerializableElement(descriptor, 1, subtitleTrackSerializer, null)
                // Sequential mode reads both elements in order, so both bits are set at once.
                seenElements = 3
            } else {
                loop@ while (true) {
                    when (val decodedIndex = decodeElementIndex(descriptor)) {
                        0 -> {
                            // A repeated key is read again and overwrites the earlier track.
                            oldSubtitleTrack = decodeNullableSerializableElement(descriptor, 0,
                                    subtitleTrackSerializer, oldSubtitleTrack)
                            seenElements = seenElements or 1
                        }
                        1 -> {
                            newSubtitleTrack = decodeNullableSerializableElement(descriptor, 1,
                                    subtitleTrackSerializer, newSubtitleTrack)
                            seenElements = seenElements or 2
                        }
                        CompositeDecoder.DECODE_DONE -> {
                            break@loop
                        }
                        else -> throw UnknownFieldException(decodedIndex)
                    }
                }
            }
            endStructure(descriptor)
            // For example, input with only sourceSubtitle leaves the mask at 1, and 1 and 3 gives
            // 1, not 3, so the error reports targetSubtitle as missing.
            if (3 != (seenElements and 3)) {
                throwMissingFieldException(seenElements, 3, descriptor)
            }
            return SourceEvent.SubtitleTrackChanged(oldSubtitleTrack, newSubtitleTrack)
        }
    }

    /**
     * Writes both elements in index order, nulls included, which matches what the sequential
     * decode path expects.
     */
    override fun serialize(encoder: Encoder, value: SourceEvent.SubtitleTrackChanged) {
        encoder.beginStructure(descriptor).run {
            encodeNullableSerializableElement(descriptor, 0, subtitleTrackSerializer, value.oldSubtitleTrack)
            encodeNullableSerializableElement(descriptor, 1, subtitleTrackSerializer, value.newSubtitleTrack)
            endStructure(descriptor)
        }
    }
}
