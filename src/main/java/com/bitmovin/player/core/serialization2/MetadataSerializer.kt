/*
 * Serializes Metadata by copying its entries into a MetadataSurrogate together with the start time
 * and encoding that surrogate. Decoding is not supported and throws NotImplementedError.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.metadata.Metadata
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object MetadataSerializer : KSerializer<Metadata> {
    override val descriptor = MetadataSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): Nothing = throw NotImplementedError("Deserializing Metadata not implemented")

    override fun serialize(encoder: Encoder, value: Metadata) {
        val entries = mutableListOf<Metadata.Entry>().apply {
            for (i in 0 until value.length()) {
                // Each index below length() must yield an entry, because a null one makes the
                // non-null assertion throw.
                add(value[i]!!)
            }
        }
        val surrogate = MetadataSurrogate(
            entries = entries,
            startTime = value.startTime,
        )
        encoder.encodeSerializableValue(MetadataSurrogate.serializer(), surrogate)
    }
}
