package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SubtitleTrackSerializer : KSerializer<SubtitleTrack> {
    override val descriptor: SerialDescriptor = SubtitleTrackSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): SubtitleTrack {
        val decoded = decoder.decodeSerializableValue(SubtitleTrackSurrogate.serializer())
        // The arguments are positional, so their order must follow SubtitleTrack's constructor
        // parameter order. Swapping two same-typed values, such as the strings or the booleans,
        // would compile but mislabel data.
        return SubtitleTrack(
            decoded.url,
            decoded.mimeType,
            decoded.label,
            decoded.id,
            decoded.isDefault,
            decoded.language,
            decoded.isForced,
            decoded.roles,
        )
    }

    override fun serialize(encoder: Encoder, value: SubtitleTrack) {
        writeValue(encoder, value)
    }

    fun writeValue(encoder: Encoder, value: SubtitleTrack) {
        // Named arguments make the order here irrelevant, unlike the positional call in
        // deserialize.
        val toSerialize = SubtitleTrackSurrogate(
            language = value.language,
            mimeType = value.mimeType,
            isForced = value.isForced,
            url = value.url,
            label = value.label,
            id = value.id,
            isDefault = value.isDefault,
            roles = value.roles,
        )
        encoder.encodeSerializableValue(SubtitleTrackSurrogate.serializer(), toSerialize)
    }
}
