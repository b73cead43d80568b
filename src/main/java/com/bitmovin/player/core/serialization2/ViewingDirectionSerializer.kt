/*
 * Converts a ViewingDirection to and from a ViewingDirectionSurrogate holding pitch, roll and yaw,
 * letting the surrogate's serializer define the format. Reusing its descriptor keeps the schema
 * and the output aligned.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.vr.orientation.ViewingDirection
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ViewingDirectionSerializer : KSerializer<ViewingDirection> {
    override val descriptor: SerialDescriptor = ViewingDirectionSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): ViewingDirection {
        val surrogate = decoder.decodeSerializableValue(ViewingDirectionSurrogate.serializer())

        // The arguments are positional, so the pitch, roll, yaw order must match
        // ViewingDirection's constructor, just as encode must match the surrogate's.
        return ViewingDirection(surrogate.pitch, surrogate.roll, surrogate.yaw)
    }

    override fun serialize(encoder: Encoder, value: ViewingDirection) {
        encode(encoder, value)
    }

    fun encode(encoder: Encoder, value: ViewingDirection) {
        val surrogate = ViewingDirectionSurrogate(value.pitch, value.roll, value.yaw)
        encoder.encodeSerializableValue(ViewingDirectionSurrogate.serializer(), surrogate)
    }
}
