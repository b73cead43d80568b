/*
 * Encodes an AdItem into one of two surrogate shapes, picked by how many sources it has, and
 * writes the source type as Ima in both. The surrogate serializers produce the actual output; this
 * object only maps fields across.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdSourceType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object AdItemSerializer : KSerializer<AdItem> {
    override val descriptor: SerialDescriptor = SingleSourceAdItemSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: AdItem) {
        val sources = value.sources

        // Exactly one source gives the flat shape with a single source tag; for example, one
        // source with tag t is written as source = t.
        if (sources.size == 1) {
            encoder.encodeSerializableValue(
                SingleSourceAdItemSurrogate.serializer(),
                SingleSourceAdItemSurrogate(
                    adSourceType = AdSourceType.Ima,
                    position = value.position,
                    source = sources[0].tag,
                ),
            )
        } else {
            // Zero or several sources land here: three sources become a list of three url entries
            // in the same order, and an empty list stays empty instead of falling back to the
            // single shape.
            encoder.encodeSerializableValue(
                MultiSourceAdItemSurrogate.serializer(),
                MultiSourceAdItemSurrogate(
                    adSourceType = AdSourceType.Ima,
                    position = value.position,
                    sources = sources.map { source ->
                        AdItemPropertyUrl(source = source.tag)
                    },
                ),
            )
        }
    }

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserialization of AdItem not implemented")
    }
}
