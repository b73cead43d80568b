/*
 * Encodes and decodes a time-shifted event as a structure with no elements, so only its empty
 * shape is written and read. Decoding creates a fresh event instead of reading any data.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@OptIn(ExperimentalSerializationApi::class)
internal object TimeShiftedEventSerializer : KSerializer<PlayerEvent.TimeShifted> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.TimeShifted") {
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.TimeShifted) {
        // An empty block still opens and closes the structure, so formats such as JSON emit an
        // empty object rather than nothing.
        encoder.encodeStructure(descriptor) {}
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.TimeShifted {
        decoder.decodeStructure(descriptor) {
            // In sequential mode there is nothing to read; otherwise the loop consumes the
            // structure, and any field index at all throws because none are declared.
            if (!decodeSequentially()) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        return PlayerEvent.TimeShifted()
    }
}
