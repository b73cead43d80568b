/*
 * Encodes a SourceWarningCode as a bare integer taken from its value property. The INT primitive
 * descriptor makes formats write a plain number rather than a structure. Decoding is not supported
 * and throws NotImplementedError.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.deficiency.SourceWarningCode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Custom serializer for [SourceWarningCode] which encodes the code as its int value.
 */
object SourceWarningCodeSerializer : KSerializer<SourceWarningCode> {
    override val descriptor = PrimitiveSerialDescriptor("SourceWarningCode", PrimitiveKind.INT)

    override fun deserialize(decoder: Decoder) = throw NotImplementedError("Deserialization of SourceWarningCode not implemented")

    override fun serialize(encoder: Encoder, value: SourceWarningCode) {
        encoder.encodeInt(value.value)
    }
}
