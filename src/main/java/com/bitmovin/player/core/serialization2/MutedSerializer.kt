/*
 * Maps the Muted event to a structure with no elements. For example, JSON output is an empty
 * object, and decoding always produces a fresh Muted().
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent.Muted
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object MutedSerializer : KSerializer<Muted> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        Muted::class.qualifiedName!!,
        null,
        0,
    )

    override fun serialize(encoder: Encoder, value: Muted) = encodeValue(encoder, value)

    override fun deserialize(decoder: Decoder): Muted {
        val dec = decoder.beginStructure(descriptor)
        // In sequential mode there is nothing to read. Otherwise, any element the input reports
        // makes the loop throw UnknownFieldException, so only an empty structure decodes.
        if (!dec.decodeSequentially()) {
            loop@ while (true) {
                when (val i = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        dec.endStructure(descriptor)
        return Muted()
    }

    private fun encodeValue(encoder: Encoder, value: Muted) {
        // No fields of the event are written; beginStructure and endStructure alone produce the
        // empty structure.
        val enc = encoder.beginStructure(descriptor)
        enc.endStructure(descriptor)
    }
}
