/*
 * Converts ThumbnailTrack to and from ThumbnailTrackSurrogate. It reuses the surrogate's generated
 * descriptor and serializer, so the encoded shape is exactly the surrogate's.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ThumbnailTrackSerializer : KSerializer<ThumbnailTrack> {

    override val descriptor: SerialDescriptor = ThumbnailTrackSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): ThumbnailTrack {
        val surrogate = decoder.decodeSerializableValue(ThumbnailTrackSurrogate.serializer())

        // A null url throws NullPointerException. The id is passed only when present, so otherwise
        // the ThumbnailTrack constructor default applies.
        return if (surrogate.id == null) ThumbnailTrack(url = surrogate.url!!)
        else ThumbnailTrack(url = surrogate.url!!, id = surrogate.id)
    }

    override fun serialize(encoder: Encoder, value: ThumbnailTrack) {
        val surrogate = ThumbnailTrackSurrogate(
            url = value.url,
            id = value.id,
            isDefault = value.isDefault,
        )

        encoder.encodeSerializableValue(ThumbnailTrackSurrogate.serializer(), surrogate)
    }
}
