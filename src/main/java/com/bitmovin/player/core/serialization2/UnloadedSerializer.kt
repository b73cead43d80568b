/*
 * Converts SourceEvent.Unloaded, which carries no data, to and from an empty structure. Encoding
 * writes only the structure's start and end, such as {} in JSON.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.SourceEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

/**
 * Serializer for [SourceEvent.Unloaded].
 */
@OptIn(ExperimentalSerializationApi::class)
internal object UnloadedSerializer : KSerializer<SourceEvent.Unloaded> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.Unloaded")

    override fun deserialize(decoder: Decoder): SourceEvent.Unloaded {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // For keyed formats, one index read is enough: an empty structure must answer DECODE_DONE
        // straight away, and any key that arrives as an element index is rejected as unknown.
        if (!compositeDecoder.decodeSequentially()) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            if (index != CompositeDecoder.DECODE_DONE) {
                throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // A new event is created on each decode, since the input holds nothing to restore.
        return SourceEvent.Unloaded()
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.Unloaded) = encoder.encodeStructure(descriptor) {}
}
