/*
 * Converts AdTag values to and from a two-element structure: url as a string, and type as an
 * AdTagType enum through an EnumSerializer. Decoding reads the elements either in fixed order,
 * when the decoder allows it, or by index in a loop. It records each element it reads in a bit
 * mask and raises a missing-field exception unless both were seen. Encoding writes both elements
 * in index order, with no default-skipping, because neither element has a default.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.advertising.AdTag
import com.bitmovin.player.api.advertising.AdTagType
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object AdTagSerializer : KSerializer<AdTag> {

    /**
     * Both elements are registered as non-optional (false), at index 0 for url and index 1 for
     * type. deserialize and encodeAdTag address elements by these indices, so reordering the
     * addElement calls would swap the fields on the wire.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.advertising.AdTag", null, 2).apply {
            addElement("url", false)
            addElement("type", false)
        }

    override fun deserialize(decoder: Decoder): AdTag {
        val local_descriptor = descriptor
        val local_input = decoder.beginStructure(local_descriptor)
        var url: String? = null
        var type: AdTagType? = null
        // Bit mask of the elements that were read
        var seen: Int
        // In sequential mode the decoder promises every element in descriptor order, so both are
        // read directly. The mask is then set to 3, which is bit 1 for url plus bit 2 for type.
        if (local_input.decodeSequentially()) {
            url = local_input.decodeStringElement(local_descriptor, 0)
            type = local_input.decodeSerializableElement(
                local_descriptor,
                1,
                EnumSerializer<AdTagType>("com.bitmovin.player.api.advertising.AdTagType", enumValues()),
                null,
            )
            seen = 3
        } else {
            var reading = true
            seen = 0
            while (reading) {
                // Each index read sets its own bit. DECODE_DONE ends the loop, and an index
                // outside 0 and 1 fails with UnknownFieldException.
                when (val index = local_input.decodeElementIndex(local_descriptor)) {
                    CompositeDecoder.DECODE_DONE -> reading = false
                    0 -> {
                        url = local_input.decodeStringElement(local_descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        type = local_input.decodeSerializableElement(
                            local_descriptor,
                            1,
                            EnumSerializer<AdTagType>("com.bitmovin.player.api.advertising.AdTagType", enumValues()),
                            type,
                        )
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        local_input.endStructure(local_descriptor)
        // The check runs after endStructure and before the constructor. For example, input with
        // only url gives seen = 1, and 1 and 3 is 1, not 3, so the exception reports type as
        // missing.
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, local_descriptor)
        }
        // Reaching this line means both bits were set, so both variables were assigned and the
        // non-null casts hold.
        return AdTag(url as String, type as AdTagType)
    }

    override fun serialize(encoder: Encoder, value: AdTag) {
        encoder.encodeAdTag(value)
    }

    /**
     * Both elements are written unconditionally, matching the descriptor's required flags, so
     * output from here always satisfies deserialize.
     */
    private fun Encoder.encodeAdTag(value: AdTag) {
        val local_descriptor = descriptor
        val local_output = beginStructure(local_descriptor)
        local_output.encodeStringElement(
            descriptor = local_descriptor,
            index = 0,
            value = value.url,
        )
        local_output.encodeSerializableElement(
            descriptor = local_descriptor,
            index = 1,
            serializer = EnumSerializer<AdTagType>("com.bitmovin.player.api.advertising.AdTagType", enumValues()),
            value = value.type,
        )
        local_output.endStructure(local_descriptor)
    }
}
