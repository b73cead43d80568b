/*
 * Encodes an ID3 chapter table-of-contents frame by copying its fields into a surrogate whose
 * generated serializer writes them out. The frame's children are written under the name chapters.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.metadata.id3.ChapterTocFrame
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ChapterTocFrameSerializer : KSerializer<ChapterTocFrame> {
    override val descriptor: SerialDescriptor = ChapterTocFrameSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: ChapterTocFrame) {
        // Sub-frames are fetched one by one for indices 0 up to subFrameCount minus 1, so a count
        // of 2 calls getSubFrame(0) and getSubFrame(1); a null returned there throws instead of
        // being written.
        encoder.encodeSerializableValue(
            ChapterTocFrameSurrogate.serializer(),
            ChapterTocFrameSurrogate(
                elementId = value.elementId,
                isRoot = value.isRoot,
                isOrdered = value.isOrdered,
                chapters = value.children,
                subFrames = Array(value.subFrameCount) { value.getSubFrame(it)!! },
                subFrameCount = value.subFrameCount,
                id = value.id,
                type = value.type,
            ),
        )
    }

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing ChapterTocFrame not implemented")
    }
}
