/*
 * Writes a DefaultOverlayAd by copying its fields into a DefaultOverlayAdSurrogate and handing
 * that to the surrogate's generated serializer, so the surrogate defines the wire shape. Reading
 * always throws.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.core.advertising.DefaultOverlayAd
import kotlin.NotImplementedError
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object DefaultOverlayAdSerializer : KSerializer<DefaultOverlayAd> {
    /**
     * Reusing the surrogate's descriptor keeps the declared shape identical to what encode writes.
     */
    override val descriptor: SerialDescriptor = DefaultOverlayAdSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing DefaultOverlayAd not implemented")
    }

    override fun serialize(encoder: Encoder, value: DefaultOverlayAd) {
        encode(encoder, value)
    }

    fun encode(encoder: Encoder, value: DefaultOverlayAd) {
        // The arguments are positional, so their order must follow the surrogate's constructor.
        val surrogate = DefaultOverlayAdSurrogate(
            value.width,
            value.height,
            value.isLinear,
            value.id,
            value.mediaFileUrl,
            value.clickThroughUrl,
            value.data,
        )
        encoder.encodeSerializableValue(DefaultOverlayAdSurrogate.serializer(), surrogate)
    }
}
