// The plugin-style descriptor and helpers live in kotlinx.serialization.internal
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.advertising.AdSource
import com.bitmovin.player.api.advertising.AdSourceType
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Writes and reads AdSource as a three-element structure addressed by index. type and tag must be
 * present, while vastLoadTimeout may be left out and then reads back as 8.0.
 */
internal object AdSourceSerializer : KSerializer<AdSource> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.advertising.AdSource",
        null,
        3,
    ).apply {
        addElement("type", false)
        addElement("tag", false)
        // Marked optional, so input without a timeout is accepted. Index 2 is the slot that both
        // serialize and deserialize use for it.
        addElement("vastLoadTimeout", true)
    }

    override fun serialize(encoder: Encoder, value: AdSource) {
        val output = encoder.beginStructure(descriptor)
        output.encodeSerializableElement(descriptor, 0, AdSourceType.serializer(), value.type)
        output.encodeStringElement(descriptor, 1, value.tag)
        // The timeout is skipped only when it equals 8.0 and the format does not ask for defaults.
        // For example, 8.0 is omitted and 10.5 is written; deserialize restores 8.0 when the
        // element is absent.
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.vastLoadTimeout != 8.0) {
            output.encodeDoubleElement(descriptor, 2, value.vastLoadTimeout)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AdSource {
        var type: AdSourceType? = null
        var tag: String? = null
        // Nullable locals record which elements were actually read. The presence check after
        // decoding depends on this.
        var vastLoadTimeout: Double? = null

        val decoder = decoder.beginStructure(descriptor)
        // When the format promises every element in index order, each one is read directly without
        // asking for indices.
        if (decoder.decodeSequentially()) {
            type = decoder.decodeSerializableElement(
                descriptor,
                0,
                AdSourceType.serializer(),
            )
            tag = decoder.decodeStringElement(descriptor, 1)
            vastLoadTimeout = decoder.decodeDoubleElement(descriptor, 2)
        } else {
            while (true) {
                // Otherwise indices arrive in any order until DECODE_DONE. Any index outside 0..2
                // raises UnknownFieldException.
                when (val i = decoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    // The previously decoded type is passed along, so a repeated key is decoded
                    // with the earlier value in hand.
                    0 -> type = decoder.decodeSerializableElement(
                        descriptor,
                        0,
                        AdSourceType.serializer(),
                        type,
                    )
                    1 -> tag = decoder.decodeStringElement(descriptor, 1)
                    2 -> vastLoadTimeout = decoder.decodeDoubleElement(descriptor, 2)
                    else -> throw UnknownFieldException(i)
                }
            }
        }

        decoder.endStructure(descriptor)

        // "type" and "tag" are required
        val seen = (if (type != null) 1 else 0) or (if (tag != null) 2 else 0)
        // Bit 1 stands for type and bit 2 for tag. For example, input carrying only type gives
        // seen = 1, so the exception reports tag as the missing field.
        if (seen != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }

        // The !! operators cannot fail here, because reaching this line requires seen == 3.
        return AdSource(type!!, tag!!, vastLoadTimeout ?: 8.0)
    }
}
