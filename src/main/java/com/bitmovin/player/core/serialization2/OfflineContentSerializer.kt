/*
 * Encodes OfflineContent as a V2OfflineContentSurrogate holding the source config, root folder and
 * content ID. Decoding reads that surrogate and rebuilds the content through
 * OfflineContent.create. Both directions share the surrogate's descriptor, so the stored format is
 * exactly the surrogate's.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.offline.OfflineContent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object OfflineContentSerializer : KSerializer<OfflineContent> {
    /**
     * The surrogate's descriptor is borrowed, so the schema this serializer reports matches what
     * it reads and writes.
     */
    override val descriptor: SerialDescriptor = V2OfflineContentSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): OfflineContent {
        // The surrogate's contentID field feeds the contentId parameter of create; the other two
        // fields pass through unchanged.
        val fieldSurrogate = decoder.decodeSerializableValue(V2OfflineContentSurrogate.serializer())

        return OfflineContent.create(
            rootFolder = fieldSurrogate.rootFolder,
            contentId = fieldSurrogate.contentID,
            sourceConfig = fieldSurrogate.sourceConfig,
        )
    }

    override fun serialize(encoder: Encoder, value: OfflineContent) =
        // We write full source configs for all offline content (V2)
        encoder.encodeSerializableValue(
            V2OfflineContentSurrogate.serializer(),
            V2OfflineContentSurrogate(
                sourceConfig = value.sourceConfig,
                rootFolder = value.rootFolder,
                contentID = value.contentID,
            ),
        )
}
