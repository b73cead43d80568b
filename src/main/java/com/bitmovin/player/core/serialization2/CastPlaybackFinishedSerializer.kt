/*
 * Converts the field-less cast-playback-finished player event to and from an empty structure for
 * kotlinx.serialization. Reading opens the structure, accepts only an immediate end marker, closes
 * it and builds a fresh event. Writing emits an empty structure under the same descriptor, so both
 * directions agree.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

internal object CastPlaybackFinishedSerializer :
    KSerializer<PlayerEvent.CastPlaybackFinished> {
    /**
     * The descriptor has a class name but no elements, so no element index is valid for it.
     */
    override val descriptor = buildClassSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.CastPlaybackFinished",
    )

    override fun deserialize(decoder: Decoder): PlayerEvent.CastPlaybackFinished {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // The event has no fields, so any element index other than "done" is unknown
        if (!compositeDecoder.decodeSequentially()) {
            // In sequential mode this read is skipped, since an empty descriptor has no elements
            // to walk in order.
            val index = compositeDecoder.decodeElementIndex(descriptor)
            if (index != CompositeDecoder.DECODE_DONE) {
                throw UnknownFieldException(index)
            }
        }
        // endStructure pairs with the beginStructure above; the returned event carries no decoded
        // data.
        compositeDecoder.endStructure(descriptor)
        return PlayerEvent.CastPlaybackFinished()
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.CastPlaybackFinished) {
        // The block is empty because the event has no fields; only the structure's start and end
        // are written.
        encoder.encodeStructure(descriptor) {
        }
    }
}
