/*
 * Converts SourceEvent.DurationChanged to and from a structure with two required double elements,
 * from and to. deserialize reads them in fixed order or by index, marks each one seen in a bit
 * mask, and throws if either is absent before it builds the event. serialize writes both values in
 * descriptor order.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.SourceEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object DurationChangedSerializer : KSerializer<SourceEvent.DurationChanged> {
    /**
     * Index 0 is from and index 1 is to. deserialize, serialize and the bit masks all depend on
     * this order.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.DurationChanged",
        null,
        2
    ).apply {
        addElement("from", false)
        addElement("to", false)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.DurationChanged {
        // The 0.0 starting values never reach the event, because a missing element makes the check
        // below throw.
        var from: Double = 0.0
        var to: Double = 0.0
        var bitField0 = 0
        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) {
                from = decodeDoubleElement(descriptor, 0)
                to = decodeDoubleElement(descriptor, 1)
                // Sequential mode supplies both elements in order, so both bits are set at once.
                bitField0 = 0b00000011
            } else {
                while (true) {
                    // Any order is accepted here. DECODE_DONE ends the loop, and any index other
                    // than 0 or 1 aborts decoding with UnknownFieldException.
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            from = decodeDoubleElement(descriptor, index)
                            bitField0 = bitField0 or 0b00000001
                        }
                        1 -> {
                            to = decodeDoubleElement(descriptor, index)
                            bitField0 = bitField0 or 0b00000010
                        }
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // For example, input holding only to leaves bitField0 at 0b10. That differs from 0b11, so
        // decoding fails and reports from as missing.
        if (0b00000011 != (bitField0 and 0b00000011)) {
            throwMissingFieldException(bitField0, 0b00000011, descriptor)
        }
        return SourceEvent.DurationChanged(from, to)
    }

    /**
     * The two elements are written unconditionally, so a decoder always finds both keys in the
     * output.
     */
    override fun serialize(encoder: Encoder, value: SourceEvent.DurationChanged) {
        return encoder.encodeStructure(descriptor) {
            encodeDoubleElement(descriptor, 0, value.from)
            encodeDoubleElement(descriptor, 1, value.to)
        }
    }
}
