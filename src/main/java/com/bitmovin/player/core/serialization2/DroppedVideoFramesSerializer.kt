// The plugin-style descriptor and helpers live in kotlinx.serialization.internal
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent.DroppedVideoFrames
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Writes and reads DroppedVideoFrames as an Int count followed by a Double elapsed time. Both
 * elements are required in both directions.
 */
internal object DroppedVideoFramesSerializer : KSerializer<DroppedVideoFrames> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.DroppedVideoFrames",
        null,
        2,
    ).apply {
        // Index 0 holds the dropped-frame count and index 1 the elapsed time. serialize and
        // deserialize must use the same numbering.
        addElement("droppedFrames", false)
        addElement("elapsedTime", false)
    }

    override fun serialize(encoder: Encoder, value: DroppedVideoFrames) {
        val output = encoder.beginStructure(descriptor)
        output.encodeIntElement(descriptor, 0, value.droppedFrames)
        output.encodeDoubleElement(descriptor, 1, value.elapsedTime)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): DroppedVideoFrames {
        // Boxed nullable types let a real value of 0 or 0.0 count as present; only an element that
        // never arrives stays null.
        var droppedFrames: Int? = null
        var elapsedTime: Double? = null

        val decoder = decoder.beginStructure(descriptor)
        // Sequential decoding reads index 0 and then index 1 directly, with no index lookup.
        if (decoder.decodeSequentially()) {
            droppedFrames = decoder.decodeIntElement(descriptor, 0)
            elapsedTime = decoder.decodeDoubleElement(descriptor, 1)
        } else {
            while (true) {
                // Indices arrive in any order until DECODE_DONE. A later duplicate overwrites the
                // earlier value, and unknown indices raise UnknownFieldException.
                when (val i = decoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> droppedFrames = decoder.decodeIntElement(descriptor, 0)
                    1 -> elapsedTime = decoder.decodeDoubleElement(descriptor, 1)
                    else -> throw UnknownFieldException(i)
                }
            }
        }

        decoder.endStructure(descriptor)

        // Both fields are required
        val seen = (if (droppedFrames != null) 1 else 0) or (if (elapsedTime != null) 2 else 0)
        if (seen != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }

        // Safe to unwrap, because seen was verified to be 3.
        return DroppedVideoFrames(droppedFrames!!, elapsedTime!!)
    }
}
