/*
 * Converts a ScalingModeChanged event to and from a structure with the old mode as "from" (index
 * 0) and the new mode as "to" (index 1). Both modes are written through a single EnumSerializer
 * for ScalingMode. deserialize collects the two elements in either sequential or indexed order,
 * requires both, and only then builds the event.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent.ScalingModeChanged
import com.bitmovin.player.api.ui.ScalingMode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object ScalingModeChangedSerializer : KSerializer<ScalingModeChanged> {
    override val descriptor = PluginGeneratedSerialDescriptor(ScalingModeChanged::class.qualifiedName!!, null, 2).apply {
        addElement("from", false)
        addElement("to", false)
    }

    override fun serialize(encoder: Encoder, value: ScalingModeChanged) = encodeValue(encoder, value)

    override fun deserialize(decoder: Decoder): ScalingModeChanged {
        val dec = decoder.beginStructure(descriptor)
        var from: Any? = null
        var to: Any? = null
        // bit n is set once element n has been decoded
        var seenFields = 0
        // Sequential mode reads index 0 and then index 1 with no index lookup, so the mask is set
        // to 3 directly.
        if (dec.decodeSequentially()) {
            from = dec.decodeSerializableElement(descriptor, 0, scalingModeSerializer, null)
            to = dec.decodeSerializableElement(descriptor, 1, scalingModeSerializer, null)
            seenFields = 3
        } else {
            loop@ while (true) {
                when (val i = dec.decodeElementIndex(descriptor)) {
                    0 -> {
                        // A repeated "from" key overwrites the earlier value, which is passed
                        // along as the old-value argument.
                        from = dec.decodeSerializableElement(descriptor, 0, scalingModeSerializer, from)
                        seenFields = seenFields or 1
                    }
                    1 -> {
                        to = dec.decodeSerializableElement(descriptor, 1, scalingModeSerializer, to)
                        seenFields = seenFields or 2
                    }
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        dec.endStructure(descriptor)
        // Example: input holding only "to" leaves the mask at 2. Since 2 and 3 is 2, not 3, the
        // exception reports "from" as missing.
        if ((seenFields and 3) != 3) {
            throwMissingFieldException(seenFields, 3, descriptor)
        }
        return ScalingModeChanged(from as ScalingMode, to as ScalingMode)
    }

    private fun encodeValue(encoder: Encoder, value: ScalingModeChanged) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeSerializableElement(descriptor, 0, scalingModeSerializer, value.from)
        enc.encodeSerializableElement(descriptor, 1, scalingModeSerializer, value.to)
        enc.endStructure(descriptor)
    }

    /**
     * Built from ScalingMode.values(), so each constant is written by its enum name, and decoding
     * an unknown name fails inside the enum serializer.
     */
    private val scalingModeSerializer = EnumSerializer("com.bitmovin.player.api.ui.ScalingMode", ScalingMode.values())
}
