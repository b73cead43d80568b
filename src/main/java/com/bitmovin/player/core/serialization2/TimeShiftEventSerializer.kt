/*
 * Converts a PlayerEvent.TimeShift to and from a structure of two doubles, position and target.
 * Both are always written, with no skipping of defaults. deserialize records which ones arrived in
 * a bitset and fails when either is missing.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object TimeShiftEventSerializer : KSerializer<PlayerEvent.TimeShift> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.TimeShift",
        null,
        2
    ).apply {
        // Both elements are required, and indices 0 and 1 are shared by encode and decode.
        addElement("position", false)
        addElement("target", false)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.TimeShift) {
        encodeTimeShift(encoder, value)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.TimeShift {
        return decodeTimeShift(decoder)
    }

    private fun encodeTimeShift(
        encoder: Encoder,
        value: PlayerEvent.TimeShift
    ) {
        val compositeEncoder = encoder.beginStructure(descriptor)

        compositeEncoder.encodeDoubleElement(descriptor, 0, value.position)

        compositeEncoder.encodeDoubleElement(descriptor, 1, value.target)

        compositeEncoder.endStructure(descriptor)
    }

    private fun decodeTimeShift(decoder: Decoder): PlayerEvent.TimeShift {
        // Each bit marks an element that was present in the input.
        var bitset = 0
        // The 0.0 starting values never reach the result, because the missing-field check below
        // throws before they could.
        var position = 0.0
        var target = 0.0

        val compositeDecoder = decoder.beginStructure(descriptor)

        // When the format returns true, it promises both doubles in order, so they are read
        // directly and the bitset is set to 0b11.
        if (compositeDecoder.decodeSequentially()) {
            position = compositeDecoder.decodeDoubleElement(descriptor, 0)

            target = compositeDecoder.decodeDoubleElement(descriptor, 1)

            bitset = 0b11
        } else {
            // Otherwise indices are read until DECODE_DONE; a repeated index overwrites the
            // earlier double and an unknown one throws UnknownFieldException.
            mainLoop@ while (true) {
                when (
                    val index = compositeDecoder.decodeElementIndex(descriptor)
                ) {
                    CompositeDecoder.DECODE_DONE -> { break@mainLoop }
                    0 -> {
                        position = compositeDecoder.decodeDoubleElement(descriptor, 0)

                        bitset = bitset or 0b1
                    }
                    1 -> {
                        target = compositeDecoder.decodeDoubleElement(descriptor, 1)

                        bitset = bitset or 0b10
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        compositeDecoder.endStructure(descriptor)

        // Input holding only target gives bitset 0b10, which differs from 0b11, so the exception
        // reports position as missing.
        if (0b11 != bitset and 0b11) throwMissingFieldException(bitset, 0b11, descriptor)

        return PlayerEvent.TimeShift(position = position, target = target)
    }
}
