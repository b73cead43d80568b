/*
 * Writes an OfflineErrorCode through kotlinx.serialization as a single string taken from the
 * code's value property.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.deficiency.OfflineErrorCode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object OfflineErrorCodeSerializer : KSerializer<OfflineErrorCode> {
    /**
     * Declaring a STRING primitive kind tells formats such as JSON to emit a bare string rather
     * than an object.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("OfflineErrorCode", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: OfflineErrorCode) {
        encoder.encodeString(value.value)
    }

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserialization of OfflineErrorCode not implemented")
    }
}
