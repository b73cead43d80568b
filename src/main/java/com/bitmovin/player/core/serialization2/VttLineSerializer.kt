/*
 * Encodes a WebVTT line setting as a bare value. A numeric line position becomes a double, and
 * every other kind of line becomes the string "auto".
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.media.subtitle.vtt.VttLine
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object VttLineSerializer : KSerializer<VttLine> {
    override val descriptor: SerialDescriptor = VttLine.serializer().descriptor

    override fun serialize(encoder: Encoder, value: VttLine) {
        // The is-check also smart-casts value, so number can be read from it.
        if (value is VttLine.LineValue) {
            encoder.encodeDouble(value.number)
        } else {
            encoder.encodeString("auto")
        }
    }

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing VttLine not implemented")
    }
}
