/*
 * Serializes PlayerEvent.CueExit by copying its cue's timing, text, html, image and extracted
 * WebVTT style into a CueEventSurrogate and encoding that. Deserializing always throws, so this
 * serializer supports output only.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object CueExitSerializer : KSerializer<PlayerEvent.CueExit> {
    /**
     * The descriptor wraps the surrogate's descriptor under a new name, so the declared schema
     * matches what serialize writes.
     */
    override val descriptor: SerialDescriptor = SerialDescriptor("PlayerEvent.CueExit", CueEventSurrogate.serializer().descriptor)

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing PlayerEvent.CueExit not implemented")
    }

    /**
     * The cue's start and end fill cueEnterStartTime and cueExitEndTime, and the style comes from
     * extractWebVTTCueStyle.
     */
    override fun serialize(encoder: Encoder, value: PlayerEvent.CueExit) = encoder.encodeSerializableValue(
        CueEventSurrogate.serializer(),
        CueEventSurrogate(
            cueEnterStartTime = value.cue.start,
            cueExitEndTime = value.cue.end,
            cueText = value.cue.text,
            cueHtml = value.cue.html,
            image = value.cue.image,
            cueWebVTTStyle = extractWebVTTCueStyle(value.cue),
        ),
    )
}
