/*
 * Writes a DefaultLinearAd by copying its size, linear flag, id, media and click-through URLs,
 * data, duration and skip offset into a DefaultLinearAdSurrogate, then encoding that surrogate.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.core.advertising.DefaultLinearAd
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object DefaultLinearAdSerializer : KSerializer<DefaultLinearAd> {

    /**
     * Reusing the surrogate's descriptor keeps the declared shape equal to what serialize writes.
     */
    override val descriptor: SerialDescriptor = DefaultLinearAdSurrogate.serializer().descriptor

    /**
     * Decoding always throws NotImplementedError, so this serializer can only be used for output.
     */
    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing DefaultLinearAd not implemented")
    }

    override fun serialize(encoder: Encoder, value: DefaultLinearAd) =
        encoder.encodeSerializableValue(
            DefaultLinearAdSurrogate.serializer(),
            DefaultLinearAdSurrogate(
                value.width,
                value.height,
                value.isLinear,
                value.id,
                value.mediaFileUrl,
                value.clickThroughUrl,
                value.data,
                value.duration,
                value.skippableAfter,
            ),
        )
}
