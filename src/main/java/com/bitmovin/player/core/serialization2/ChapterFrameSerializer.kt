/*
 * Serializes an ID3 chapter frame by copying its nine properties into a ChapterFrameSurrogate and
 * passing that to the surrogate's generated serializer. The output layout is whatever the
 * surrogate class declares.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.metadata.id3.ChapterFrame
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// Encodes a ChapterFrame through its surrogate; decoding is not supported.
internal object ChapterFrameSerializer : KSerializer<ChapterFrame> {

    /**
     * Reuses the surrogate's descriptor so formats see the same element names and order that
     * serialize actually writes.
     */
    override val descriptor: SerialDescriptor = ChapterFrameSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: ChapterFrame) {
        encodeChapterFrame(encoder, value)
    }

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing ChapterFrame not implemented")
    }

    private fun encodeChapterFrame(
        encoder: Encoder,
        value: ChapterFrame
    ) {
        // Values are copied across unchanged, and encodeSerializableValue lets the encoder apply
        // its own handling for the surrogate type, including its subFrames.
        encoder.encodeSerializableValue(
            ChapterFrameSurrogate.serializer(),
            ChapterFrameSurrogate(
                chapterId = value.chapterId,
                startTimeMs = value.startTimeMs,
                endTimeMs = value.endTimeMs,
                startOffset = value.startOffset,
                endOffset = value.endOffset,
                subFrames = value.subFrames,
                subFrameCount = value.subFrameCount,
                id = value.id,
                type = value.type,
            )
        )
    }
}
