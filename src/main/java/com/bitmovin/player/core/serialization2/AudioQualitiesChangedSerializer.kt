/*
 * Converts SourceEvent.AudioQualitiesChanged to and from a two-element structure holding the old
 * and new audio quality lists. Both lists share one list serializer whose element serializer is
 * looked up contextually, so the format's serializers module must supply one for AudioQuality.
 * Decoding reads the elements in fixed order or by index, records each arrival in a bit mask, and
 * fails if either list is absent. Encoding writes both lists in descriptor order through
 * writeValue.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.quality.AudioQuality

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for [SourceEvent.AudioQualitiesChanged]; the audio qualities are resolved contextually.
 */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object AudioQualitiesChangedSerializer : KSerializer<SourceEvent.AudioQualitiesChanged> {

    private val audioQualitiesSerializer =
        ListSerializer(ContextualSerializer(AudioQuality::class, null, emptyArray()))

    /**
     * Index 0 is the old list and index 1 the new one; both are marked non-optional, so a missing
     * element is an error rather than a default.
     */
    override val descriptor: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.AudioQualitiesChanged", null, 2).apply {
            addElement("oldAudioQualities", false)
            addElement("newAudioQualities", false)
        }

    override fun deserialize(decoder: Decoder): SourceEvent.AudioQualitiesChanged {
        val dec: CompositeDecoder = decoder.beginStructure(descriptor)
        var p0: List<AudioQuality>? = null
        var p1: List<AudioQuality>? = null
        // Bit mask of the elements that have been read
        var seen = 0
        // Formats that decode sequentially deliver both elements in index order, so the mask is
        // set to both bits at once without an index loop.
        if (dec.decodeSequentially()) {
            p0 = dec.decodeSerializableElement(descriptor, 0, audioQualitiesSerializer, null)
            p1 = dec.decodeSerializableElement(descriptor, 1, audioQualitiesSerializer, null)
            seen = 3
        } else {
            var ind: Int
            while (true) {
                ind = dec.decodeElementIndex(descriptor)
                when (ind) {
                    0 -> {
                        // Passing the earlier value lets the decoder merge or replace a repeated
                        // key; the bit stays set either way.
                        p0 = dec.decodeSerializableElement(descriptor, 0, audioQualitiesSerializer, p0)
                        seen = seen or 1
                    }
                    1 -> {
                        p1 = dec.decodeSerializableElement(descriptor, 1, audioQualitiesSerializer, p1)
                        seen = seen or 2
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(ind)
                }
            }
        }
        dec.endStructure(descriptor)
        // For example, if only newAudioQualities arrives, seen is 2, and 2 and 3 gives 2, not 3,
        // so the exception reports the missing old list.
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // The mask check above ensures both variables were assigned before these casts.
        return SourceEvent.AudioQualitiesChanged(p0 as List<AudioQuality>, p1 as List<AudioQuality>)
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.AudioQualitiesChanged) {
        return writeValue(encoder, value)
    }

    /**
     * serialize only delegates here, so callers holding an encoder can also call writeValue
     * directly.
     */
    fun writeValue(encoder: Encoder, value: SourceEvent.AudioQualitiesChanged) {
        val enc: CompositeEncoder = encoder.beginStructure(descriptor)
        enc.encodeSerializableElement(descriptor, 0, audioQualitiesSerializer, value.oldAudioQualities)
        enc.encodeSerializableElement(descriptor, 1, audioQualitiesSerializer, value.newAudioQualities)
        enc.endStructure(descriptor)
    }
}
