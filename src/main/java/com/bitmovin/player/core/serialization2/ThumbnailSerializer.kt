/*
 * Converts Thumbnail to and from ThumbnailCue by copying the same eight values in both directions:
 * start, end, x, y, width, height, uri and text.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.media.thumbnail.Thumbnail
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Custom serializer for Thumbnail that is based on [ThumbnailCue]
 */
internal object ThumbnailSerializer : KSerializer<Thumbnail> {

    override fun serialize(encoder: Encoder, value: Thumbnail) {
        ThumbnailCue(
            value.start,
            value.end,
            value.x,
            value.y,
            value.width,
            value.height,
            value.uri,
            value.text,
        ).let { encoder.encodeSerializableValue(ThumbnailCue.serializer(), it) }
    }

    override fun deserialize(decoder: Decoder): Thumbnail =
        decoder.decodeSerializableValue(ThumbnailCue.serializer()).let {
            // This is the field-for-field inverse of serialize, so a round trip keeps all eight
            // values.
            Thumbnail(it.start, it.end, it.x, it.y, it.width, it.height, it.uri, it.text)
        }

    /**
     * The cue's descriptor is reused so the format sees the same shape that is actually written.
     */
    override val descriptor: SerialDescriptor = ThumbnailCue.serializer().descriptor
}
