/*
 * Serializes a CommentFrame by copying its language, description, text, type and id into a
 * CommentFrameSurrogate. It writes that surrogate with the surrogate's generated serializer and
 * reports the same descriptor, so the declared schema matches the output. Serialization only:
 * deserialize throws NotImplementedError.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.metadata.id3.CommentFrame
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Custom serializer for [CommentFrame] which uses a surrogate class to determine
 * the actual serialization format.
 */
internal object CommentFrameSerializer : KSerializer<CommentFrame> {
    override val descriptor: SerialDescriptor = CommentFrameSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder) = throw NotImplementedError("Deserializing CommentFrame not implemented")

    override fun serialize(encoder: Encoder, value: CommentFrame) {
        val surrogate = CommentFrameSurrogate(
            language = value.language,
            description = value.description,
            text = value.text,
            type = value.type,
            id = value.id,
        )
        encoder.encodeSerializableValue(CommentFrameSurrogate.serializer(), surrogate)
    }
}
