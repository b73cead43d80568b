/*
 * Writes an OfflineWarningCode as a single bare string, taken from the code's value property,
 * instead of as an object. The primitive STRING descriptor tells formats to expect exactly that
 * shape.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.deficiency.OfflineWarningCode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object OfflineWarningCodeSerializer : KSerializer<OfflineWarningCode> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("OfflineWarningCode", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): OfflineWarningCode {
        throw NotImplementedError("Deserialization of OfflineWarningCode not implemented")
    }

    override fun serialize(encoder: Encoder, value: OfflineWarningCode) {
        writeValue(encoder, value)
    }

    fun writeValue(encoder: Encoder, value: OfflineWarningCode) {
        // Only the value string is written, so two codes with the same value produce identical
        // output.
        encoder.encodeString(value.value)
    }
}
