/*
 * Encodes an AudioTrack by copying six of its fields into an AudioTrackSurrogate and writing that
 * with the surrogate's generated serializer, so the output matches the surrogate's shape.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.media.audio.AudioTrack
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object AudioTrackSerializer : KSerializer<AudioTrack> {
    /**
     * Reusing the surrogate's descriptor keeps the declared schema equal to what serialize writes.
     */
    override val descriptor: SerialDescriptor = AudioTrackSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: AudioTrack) {
        encoder.encodeSerializableValue(
            AudioTrackSurrogate.serializer(),
            AudioTrackSurrogate(
                url = value.url,
                label = value.label,
                id = value.id,
                isDefault = value.isDefault,
                language = value.language,
                roles = value.roles,
            ),
        )
    }

    /**
     * Returns Nothing because every call throws, so decoding an AudioTrack always fails.
     */
    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing AudioTrack is not implemented")
    }
}
