/*
 * Converts PlayerEvent.LicenseValidated to and from a structure with one required element, data,
 * of type LicenseData. That element goes through a contextual serializer with no fallback, so the
 * serializers module in use must register one for LicenseData. The deserialize method reads the
 * element sequentially or by index and marks it seen in a mask. After the presence check it casts
 * the value to the non-null type the event expects.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.LicenseData
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object LicenseValidatedSerializer : KSerializer<PlayerEvent.LicenseValidated> {
    /**
     * The single element is required, so a missing data key fails decoding instead of producing a
     * default.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.LicenseValidated",
        null,
        1
    ).apply {
        addElement("data", false)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.LicenseValidated {
        val composite = decoder.beginStructure(descriptor)
        var const0: LicenseData? = null
        // Bit mask of the elements that were decoded
        var seenMask = 0
        if (composite.decodeSequentially()) {
            // The non-nullable element call is used here, unlike the nullable calls in the other
            // serializers, because the event's data is not nullable.
            const0 = composite.decodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(LicenseData::class, null, emptyArray()),
                null
            )
            seenMask = 1
        } else {
            loop@ while (true) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    0 -> {
                        const0 = composite.decodeSerializableElement(
                            descriptor,
                            index,
                            ContextualSerializer(LicenseData::class, null, emptyArray()),
                            const0
                        )
                        // A repeated data key is decoded again with the previous value passed in,
                        // and the mask stays 1.
                        seenMask = 1
                    }
                    -1 -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        // Example: an empty input object leaves seenMask at 0, so this throws before the cast
        // below can run on an unset value.
        if (seenMask != 1) {
            throwMissingFieldException(seenMask, 1, descriptor)
        }
        // The local is declared nullable only to represent "not read yet". Once the mask check
        // passes, it was assigned by the non-nullable decode.
        return PlayerEvent.LicenseValidated(
            data = const0 as LicenseData
        )
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.LicenseValidated) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(LicenseData::class, null, emptyArray()),
                value.data
            )
        }
    }
}
