/*
 * Serializes SourceEvent.SubtitleTracksChanged as two list elements, the old tracks at index 0 and
 * the new tracks at index 1, and reads them back. Each list goes through a ListSerializer wrapped
 * around a contextual SubtitleTrack serializer, so the per-track serializer comes from the active
 * serializers module at encode and decode time. Decoding accepts sequential or indexed input,
 * records each list in a two-bit mask and builds the event only once both lists were present.
 * Empty lists are valid values and set their bit like any other.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object SubtitleTracksChangedEventSerializer : KSerializer<SourceEvent.SubtitleTracksChanged> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.SubtitleTracksChanged") {
            // This is index 0. Both elements share the same list descriptor, so only the element
            // name and position tell them apart.
            element(
                "oldSubtitleTracks",
                ListSerializer(ContextualSerializer(SubtitleTrack::class, null, emptyArray())).descriptor,
            )
            element(
                "newSubtitleTracks",
                ListSerializer(ContextualSerializer(SubtitleTrack::class, null, emptyArray())).descriptor,
            )
        }

    override fun serialize(encoder: Encoder, value: SourceEvent.SubtitleTracksChanged) =
        encoder.encodeStructure(descriptor) {
            // Each list is written whole, index 0 before index 1, and each track goes through the
            // module's SubtitleTrack serializer.
            encodeSerializableElement(
                descriptor,
                0,
                ListSerializer(ContextualSerializer(SubtitleTrack::class, null, emptyArray())),
                value.oldSubtitleTracks,
            )
            encodeSerializableElement(
                descriptor,
                1,
                ListSerializer(ContextualSerializer(SubtitleTrack::class, null, emptyArray())),
                value.newSubtitleTracks,
            )
        }

    override fun deserialize(decoder: Decoder): SourceEvent.SubtitleTracksChanged {
        var oldSubtitleTracks: List<SubtitleTrack>? = null
        var newSubtitleTracks: List<SubtitleTrack>? = null
        // Bit mask of the elements that were read
        var seen = 0

        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                // Sequential input delivers both lists in order, so there is no previous value and
                // null is passed.
                oldSubtitleTracks = decodeSerializableElement(
                    descriptor,
                    0,
                    ListSerializer(ContextualSerializer(SubtitleTrack::class, null, emptyArray())),
                    null,
                )
                newSubtitleTracks = decodeSerializableElement(
                    descriptor,
                    1,
                    ListSerializer(ContextualSerializer(SubtitleTrack::class, null, emptyArray())),
                    null,
                )
                seen = 3
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        DECODE_DONE -> break
                        0 -> {
                            // Passing the list decoded so far as the previous value lets
                            // ListSerializer append the elements of a repeated key to the earlier
                            // list instead of replacing it.
                            oldSubtitleTracks = decodeSerializableElement(
                                descriptor,
                                index,
                                ListSerializer(ContextualSerializer(SubtitleTrack::class, null, emptyArray())),
                                oldSubtitleTracks,
                            )
                            seen = seen or 1
                        }

                        1 -> {
                            newSubtitleTracks = decodeSerializableElement(
                                descriptor,
                                index,
                                ListSerializer(ContextualSerializer(SubtitleTrack::class, null, emptyArray())),
                                newSubtitleTracks,
                            )
                            seen = seen or 2
                        }

                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // Both lists are required. A payload with only newSubtitleTracks gives a mask of 2, fails
        // the (seen and 3) == 3 test, and the exception names oldSubtitleTracks.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // Reaching this line means both bits were set by non-null decodes, so the !! assertions
        // cannot fail.
        return SourceEvent.SubtitleTracksChanged(oldSubtitleTracks!!, newSubtitleTracks!!)
    }
}
