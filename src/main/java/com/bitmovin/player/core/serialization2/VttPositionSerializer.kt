/*
 * Writes a VTT position as a number when it holds a position value and as the string auto for
 * every other variant, so one field can carry either kind.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.media.subtitle.vtt.VttPosition
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object VttPositionSerializer : KSerializer<VttPosition> {
    override val descriptor: SerialDescriptor = VttPosition.serializer().descriptor

    override fun serialize(encoder: Encoder, value: VttPosition) {
        // For example, a position value of 50 is written as the integer 50.
        if (value is VttPosition.PositionValue) {
            encoder.encodeInt(value.number)
        } else {
            encoder.encodeString("auto")
        }
    }

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing VttPosition not implemented")
    }
}
