/*
 * Hand-written serializer that maps PlayerEvent.VrStereoChanged to a structure with one boolean
 * element, "stereo". Deserialize reads elements in either sequential or indexed mode, and
 * serialize always writes that single element.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Opt-in is required because PluginGeneratedSerialDescriptor belongs to the internal serialization
 * API.
 */
@OptIn(InternalSerializationApi::class)
internal object VrStereoChangedSerializer : KSerializer<PlayerEvent.VrStereoChanged> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.VrStereoChanged",
        null,
        1,
    ).apply {
        // Passing false marks the element as not optional, so formats expect it in every input.
        addElement("stereo", false)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.VrStereoChanged {
        val composite = decoder.beginStructure(descriptor)

        // Null here means no stereo element has been read yet.
        var stereo: Boolean? = null

        // In sequential mode the format supplies the elements in descriptor order, so element 0 is
        // read without asking for an index.
        if (composite.decodeSequentially()) {
            stereo = composite.decodeBooleanElement(descriptor, index = 0)
        } else loop@ while (true) {
            // In indexed mode the indices arrive in input order until DECODE_DONE. Any index other
            // than 0 is rejected, and a repeated stereo element keeps the last value.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> stereo = composite.decodeBooleanElement(descriptor, index = index)
                else -> throw UnknownFieldException(index)
            }
        }

        // The structure is closed only after every element has been read, before the event is
        // built.
        composite.endStructure(descriptor)

        // If stereo never appeared, decoding fails with MissingFieldException, which names the
        // field and this descriptor's serial name.
        return PlayerEvent.VrStereoChanged(
            isStereo = stereo
                ?: throw MissingFieldException(missingField = "stereo", serialName = descriptor.serialName),
        )
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.VrStereoChanged) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeBooleanElement(descriptor, index = 0, value = value.isStereo)
        composite.endStructure(descriptor)
    }
}
