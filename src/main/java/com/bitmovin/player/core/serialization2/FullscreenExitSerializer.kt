/*
 * Maps the fullscreen-exit player event to an element-less structure and back. Serializing emits
 * an empty structure. Deserializing tolerates nothing inside it, and returns a newly constructed
 * event once the decoder signals the end.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@OptIn(ExperimentalSerializationApi::class)
internal object FullscreenExitSerializer : KSerializer<PlayerEvent.FullscreenExit> {
    /**
     * With no elements declared, an empty object is the only valid encoded form.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.FullscreenExit")

    override fun serialize(encoder: Encoder, value: PlayerEvent.FullscreenExit) {
        encoder.encodeStructure(descriptor) {}
    }

    /**
     * Any content inside the structure is rejected rather than skipped.
     */
    override fun deserialize(decoder: Decoder): PlayerEvent.FullscreenExit {
        return decoder.decodeStructure(descriptor) {
            // In sequential mode there are no elements to consume; otherwise indices are read
            // until DECODE_DONE.
            if (!decodeSequentially()) {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // The result is built without using any decoded data, since none is accepted.
            return@decodeStructure PlayerEvent.FullscreenExit()
        }
    }
}
