// The plugin-style descriptor and helpers live in kotlinx.serialization.internal
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.SourceEvent.AudioTracksChanged
import com.bitmovin.player.api.media.audio.AudioTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Writes and reads an AudioTracksChanged event as two required list elements. The AudioTrack items
 * are not handled here: they go through a contextual serializer looked up at runtime.
 */
internal object AudioTracksChangedSerializer : KSerializer<AudioTracksChanged> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.AudioTracksChanged",
        null,
        2,
    ).apply {
        // Both elements are non-optional, so the old and new lists are always written and always
        // required on read.
        addElement("oldAudioTracks", false)
        addElement("newAudioTracks", false)
    }

    override fun serialize(encoder: Encoder, value: AudioTracksChanged) {
        val output = encoder.beginStructure(descriptor)
        // ContextualSerializer with no fallback and no type arguments resolves AudioTrack from the
        // serializers module of the encoder or decoder. If that module has no entry for
        // AudioTrack, encoding the list fails.
        output.encodeSerializableElement(
            descriptor,
            0,
            ListSerializer(ContextualSerializer(AudioTrack::class, null, emptyArray())),
            value.oldAudioTracks,
        )
        // Built the same way as element 0, so both lists use whatever AudioTrack serializer the
        // module supplies.
        output.encodeSerializableElement(
            descriptor,
            1,
            ListSerializer(ContextualSerializer(AudioTrack::class, null, emptyArray())),
            value.newAudioTracks,
        )
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AudioTracksChanged {
        // Nullable so that an absent list can be told apart from an empty one. An empty list still
        // counts as present.
        var oldAudioTracks: List<AudioTrack>? = null
        var newAudioTracks: List<AudioTrack>? = null

        val decoder = decoder.beginStructure(descriptor)
        // In sequential mode the format guarantees index order, so element 0 and then element 1
        // are read without index lookup.
        if (decoder.decodeSequentially()) {
            oldAudioTracks = decoder.decodeSerializableElement(
                descriptor,
                0,
                ListSerializer(ContextualSerializer(AudioTrack::class, null, emptyArray())),
            )
            newAudioTracks = decoder.decodeSerializableElement(
                descriptor,
                1,
                ListSerializer(ContextualSerializer(AudioTrack::class, null, emptyArray())),
            )
        } else {
            while (true) {
                // Keyed formats may deliver the lists in either order. Any index other than 0 or 1
                // raises UnknownFieldException.
                when (val i = decoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    // Passing the earlier list as the previous value lets a repeated key be
                    // decoded with that list in hand, instead of the serializer starting from
                    // nothing.
                    0 -> oldAudioTracks = decoder.decodeSerializableElement(
                        descriptor,
                        0,
                        ListSerializer(ContextualSerializer(AudioTrack::class, null, emptyArray())),
                        oldAudioTracks,
                    )
                    1 -> newAudioTracks = decoder.decodeSerializableElement(
                        descriptor,
                        1,
                        ListSerializer(ContextualSerializer(AudioTrack::class, null, emptyArray())),
                        newAudioTracks,
                    )
                    else -> throw UnknownFieldException(i)
                }
            }
        }

        decoder.endStructure(descriptor)

        // Both track lists are required
        val seen = (if (oldAudioTracks != null) 1 else 0) or (if (newAudioTracks != null) 2 else 0)
        // Bit 1 marks the old list and bit 2 the new one. For example, input with only
        // newAudioTracks gives seen = 2, and the exception names oldAudioTracks.
        if (seen != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }

        // Both !! operators are guarded by the seen == 3 check above.
        return AudioTracksChanged(oldAudioTracks!!, newAudioTracks!!)
    }
}
