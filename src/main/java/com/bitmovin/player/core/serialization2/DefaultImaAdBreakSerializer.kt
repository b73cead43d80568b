/*
 * Writes a DefaultImaAdBreak by copying its properties into an ImaAdBreakSurrogate and handing
 * that to the surrogate's generated serializer, so the output shape is the surrogate's. The
 * descriptor is taken from the same serializer, so the schema matches what is written. Only
 * encoding works: deserialize always throws.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.core.advertising.DefaultImaAdBreak
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object DefaultImaAdBreakSerializer : KSerializer<DefaultImaAdBreak> {
    override val descriptor: SerialDescriptor
        get() = ImaAdBreakSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder) =
        throw NotImplementedError("Deserializing DefaultImaAdBreak is not implemented")

    override fun serialize(encoder: Encoder, value: DefaultImaAdBreak) {
        with(value) {
            // Each property is copied by name; a new surrogate property without a default must
            // also be filled here, or this call won't compile.
            ImaAdBreakSurrogate(
                replaceContentDuration = this.replaceContentDuration,
                id = this.id,
                scheduleTime = this.scheduleTime,
                fallbackTags = this.fallbackTags,
                position = this.position,
                skippableAfter = this.skippableAfter,
                tag = this.tag,
                currentFallbackIndex = this.currentFallbackIndex,
                ads = this.ads,
            )
        }.also { encoder.encodeSerializableValue(ImaAdBreakSurrogate.serializer(), it) }
    }
}
