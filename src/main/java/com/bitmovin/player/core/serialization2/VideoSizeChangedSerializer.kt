/*
 * Converts PlayerEvent.VideoSizeChanged to and from a structure of width, height and aspectRatio
 * at indices 0, 1 and 2. Deserialize supports sequential and indexed decoding, sets one bit per
 * element read, and throws unless all three bits are present before building the event. Serialize
 * writes the three primitives in the same index order.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object VideoSizeChangedSerializer : KSerializer<PlayerEvent.VideoSizeChanged> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.VideoSizeChanged",
    ) {
        element<Int>("width")
        element<Int>("height")
        element<Float>("aspectRatio")
    }

    @Suppress("All")
    override fun deserialize(decoder: Decoder): PlayerEvent.VideoSizeChanged {
        val dec: CompositeDecoder = decoder.beginStructure(descriptor)
        var flag = true
        var index = 0
        var bitMask0 = 0
        // These zero defaults never reach the event, since the mask check below rejects input that
        // leaves any of them unread.
        var local0 = 0
        var local1 = 0
        var local2 = 0f
        if (dec.decodeSequentially()) {
            // All elements arrive in declaration order
            local0 = dec.decodeIntElement(descriptor, 0)
            local1 = dec.decodeIntElement(descriptor, 1)
            local2 = dec.decodeFloatElement(descriptor, 2)
            // 7 is binary 111, one bit for each of the three elements read above.
            bitMask0 = 7
        } else {
            while (flag) {
                // Indexed formats may deliver elements in any order; the loop runs until the
                // decoder reports DECODE_DONE.
                when (val i = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> flag = false
                    0 -> {
                        index = 0
                        // A repeated key sets the same bit again and the later value overwrites
                        // the earlier one.
                        bitMask0 = bitMask0 or (1 shl 0)
                        local0 = dec.decodeIntElement(descriptor, index)
                    }

                    1 -> {
                        index = 1
                        bitMask0 = bitMask0 or (1 shl 1)
                        local1 = dec.decodeIntElement(descriptor, index)
                    }

                    2 -> {
                        index = 2
                        bitMask0 = bitMask0 or (1 shl 2)
                        local2 = dec.decodeFloatElement(descriptor, index)
                    }

                    else -> throw UnknownFieldException(i)
                }
            }
        }
        dec.endStructure(descriptor)
        // Every element is required
        if (7 != (bitMask0 and 7)) {
            // If aspectRatio is absent, bitMask0 is 3, and 3 and 7 gives 3, not 7, so this throws
            // naming aspectRatio as missing.
            throwMissingFieldException(bitMask0, 7, descriptor)
        }
        return PlayerEvent.VideoSizeChanged(
            width = local0,
            height = local1,
            aspectRatio = local2,
        )
    }

    @Suppress("All")
    override fun serialize(encoder: Encoder, value: PlayerEvent.VideoSizeChanged) {
        encoder.beginStructure(descriptor).also {
            // Index values must follow the descriptor order width, height, aspectRatio so decoders
            // map each value to the right field.
            var index = 0
            it.encodeIntElement(
                descriptor,
                index,
                value.width,
            )
            index = 1
            it.encodeIntElement(
                descriptor,
                index,
                value.height,
            )
            index = 2
            it.encodeFloatElement(
                descriptor,
                index,
                value.aspectRatio,
            )
        }.endStructure(descriptor)
    }
}
