/*
 * Serializes a PlayerEvent.CueEnter by filling a CueEventSurrogate from the event's cue and
 * encoding it, with the vtt field computed by CueHelper. Decoding always throws
 * NotImplementedError.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(ExperimentalSerializationApi::class)
internal object CueEnterEventSerializer : KSerializer<PlayerEvent.CueEnter> {
    /**
     * The descriptor reuses the surrogate's elements under the name "PlayerEvent.CueEnter", so
     * schema-driven formats see the same shape that serialize writes.
     */
    override val descriptor =
        SerialDescriptor("PlayerEvent.CueEnter", CueEventSurrogate.serializer().descriptor)

    override fun deserialize(decoder: Decoder): Nothing =
        throw NotImplementedError("Deserializing PlayerEvent.CueEnter not implemented")

    override fun serialize(encoder: Encoder, value: PlayerEvent.CueEnter) =
        encoder.encodeSerializableValue(
            CueEventSurrogate.serializer(),
            CueEventSurrogate(
                time = value.cue.start,
                duration = value.cue.end,
                text = value.cue.text,
                html = value.cue.html,
                image = value.cue.image,
                vtt = CueHelper.getVtt(value.cue),
            ),
        )
}
