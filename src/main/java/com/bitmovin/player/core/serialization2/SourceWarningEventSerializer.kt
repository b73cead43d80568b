/*
 * Encodes and decodes a source warning event as a two-element structure: code at index 0, handled
 * by SourceWarningCodeSerializer, and message at index 1 as a string. The descriptor, serialize
 * and both decode paths depend on that index order. Decoding stores each field in a nullable
 * local, sets bit 1 for code and bit 2 for message, and constructs the event only when both bits
 * are present.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object SourceWarningEventSerializer : KSerializer<SourceEvent.Warning> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.Warning") {
        // The code element reuses the descriptor of the serializer that writes it, so the two stay
        // consistent.
        element("code", SourceWarningCodeSerializer.descriptor)
        element<String>("message")
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.Warning) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, SourceWarningCodeSerializer, value.code)
            encodeStringElement(descriptor, 1, value.message)
        }
    }

    override fun deserialize(decoder: Decoder): SourceEvent.Warning {
        var code: SourceWarningCode? = null
        var message: String? = null
        // Bitmask of the fields that were decoded
        var seen = 0

        decoder.decodeStructure(descriptor) {
            // In sequential mode both elements are read in order and the mask is set to 3
            // directly.
            if (decodeSequentially()) {
                code = decodeSerializableElement(descriptor, 0, SourceWarningCodeSerializer, null)
                message = decodeStringElement(descriptor, 1)
                seen = 3
            } else {
                loop@ while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> {
                            // Passing code as the previous value lets a repeated code key be
                            // decoded with the earlier result available; the last one read wins.
                            code = decodeSerializableElement(descriptor, index, SourceWarningCodeSerializer, code)
                            seen = seen or 1
                        }
                        1 -> {
                            message = decodeStringElement(descriptor, index)
                            seen = seen or 2
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // For example, input with only a message gives seen = 2, which fails the check and reports
        // code as missing.
        if (seen != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }

        return SourceEvent.Warning(code as SourceWarningCode, message as String)
    }
}
