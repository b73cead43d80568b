/*
 * Converts the cast-started player event to and from a structure with one required "deviceName"
 * string element. Deserialize reads the element sequentially or by index, uses a flag to record
 * whether it was seen, and throws a missing-field exception if it was not. A name that is present
 * but null is accepted. Serialize writes the element every time.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object CastStartedSerializer : KSerializer<PlayerEvent.CastStarted> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.CastStarted",
        null,
        1,
    ).apply {
        addElement("deviceName", false)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.CastStarted {
        var deviceName: String? = null
        // Set to 1 once element 0 has been read and left at 0 otherwise; the check below compares
        // it against 1.
        var seenElements = 0

        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                deviceName = decodeNullableSerializableElement(descriptor, 0, String.serializer())
                seenElements = 1
            } else {
                loop@ while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        DECODE_DONE -> break@loop
                        0 -> {
                            deviceName = decodeNullableSerializableElement(
                                descriptor,
                                0,
                                String.serializer(),
                                deviceName,
                            )
                            // A duplicated key is still counted once, and the later value is
                            // decoded with the earlier one passed in as the old value.
                            seenElements = 1
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // Input with no "deviceName" key leaves 0 here and throws; {"deviceName": null} sets 1 and
        // yields an event with a null name.
        if (seenElements != 1) {
            throwMissingFieldException(seenElements, 1, descriptor)
        }

        return PlayerEvent.CastStarted(deviceName)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.CastStarted) = encoder.encodeStructure(descriptor) {
        // The element is written even when null, so the output always carries the key that
        // deserialize requires.
        encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.deviceName)
    }
}
