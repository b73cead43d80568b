/*
 * Writes IMA ad data by copying its fields into an AdDataSurrogate and handing that to the
 * surrogate's serializer, so the output has exactly the surrogate's shape. Reading is not
 * supported: deserialize always throws NotImplementedError.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.core.advertising.ImaAdData2
import kotlin.NotImplementedError
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DefaultImaAdDataSerializer : KSerializer<ImaAdData2> {
    /**
     * Reusing the surrogate's descriptor keeps the declared schema in step with what encode
     * writes.
     */
    override val descriptor: SerialDescriptor = AdDataSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: ImaAdData2) {
        encode(encoder, value)
    }

    fun encode(encoder: Encoder, value: ImaAdData2) {
        // The arguments are positional, so their order must follow AdDataSurrogate's constructor
        // parameters. Swapping two fields of the same type would compile but write values under
        // the wrong names.
        val surrogate = AdDataSurrogate(
            value.mimeType,
            value.bitrate,
            value.minBitrate,
            value.maxBitrate,
            value.dealId,
            value.traffickingParameters,
            value.adTitle,
            value.adSystem,
            value.wrapperAdIds,
            value.adDescription,
            value.advertiser,
            value.apiFramework,
            value.creative,
            value.mediaFileId,
            value.delivery,
            value.codec,
            value.minSuggestedDuration,
            value.pricing,
            value.survey,
        )
        encoder.encodeSerializableValue(AdDataSurrogate.serializer(), surrogate)
    }

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing DefaultImaAdData not implemented")
    }
}
