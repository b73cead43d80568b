/*
 * Serializes DateRangeMetadata by copying its fields into a DateRangeMetadataSurrogate and letting
 * that surrogate's serializer write it. Deserializing always throws.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object DateRangeMetadataSerializer : KSerializer<DateRangeMetadata> {
    /**
     * Reusing the surrogate's descriptor keeps the declared shape identical to what encodeValue
     * actually writes.
     */
    override val descriptor: SerialDescriptor = DateRangeMetadataSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing DateRangeMetadata not implemented")
    }

    override fun serialize(encoder: Encoder, value: DateRangeMetadata) = encodeValue(encoder, value)

    private fun encodeValue(encoder: Encoder, value: DateRangeMetadata) {
        // The arguments are positional, so their order must follow the surrogate constructor's
        // parameter order, or values end up in the wrong fields.
        val surrogate = DateRangeMetadataSurrogate(
            value.id,
            value.classLabel,
            value.startDate,
            value.duration,
            value.plannedDuration,
            value.endOnNext,
            value.clientAttributes,
            value.type,
        )
        encoder.encodeSerializableValue(DateRangeMetadataSurrogate.serializer(), surrogate)
    }
}
