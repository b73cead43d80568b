/*
 * Serializes PlayerEvent.Seek as two elements, from and to, each a SeekPosition. The SeekPosition
 * serializer is not fixed here; ContextualSerializer looks it up in the serializers module of the
 * encoder or decoder in use. Encoding writes index 0 then 1, while decoding accepts either order,
 * tracks both in a bit mask and builds the event only when both were read. A format whose module
 * lacks a SeekPosition serializer cannot handle this type, because the contextual serializer has
 * no fallback.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.SeekPosition
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object SeekEventSerializer : KSerializer<PlayerEvent.Seek> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Seek") {
            // The contextual descriptor describes the element without binding a concrete
            // serializer. The null fallback and the empty type-argument array leave the choice
            // entirely to the module's registration for SeekPosition.
            element("from", ContextualSerializer(SeekPosition::class, null, emptyArray()).descriptor)
            element("to", ContextualSerializer(SeekPosition::class, null, emptyArray()).descriptor)
        }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Seek) =
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(SeekPosition::class, null, emptyArray()),
                value.from,
            )
            encodeSerializableElement(
                descriptor,
                1,
                ContextualSerializer(SeekPosition::class, null, emptyArray()),
                value.to,
            )
        }

    override fun deserialize(decoder: Decoder): PlayerEvent.Seek {
        var from: SeekPosition? = null
        var to: SeekPosition? = null
        // Bit mask of the elements that were read
        var seen = 0

        decoder.decodeStructure(descriptor) {
            // Sequential mode reads both positions in order and passes null as the previous value,
            // since nothing has been read yet.
            if (decodeSequentially()) {
                from = decodeSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(SeekPosition::class, null, emptyArray()),
                    null,
                )
                to = decodeSerializableElement(
                    descriptor,
                    1,
                    ContextualSerializer(SeekPosition::class, null, emptyArray()),
                    null,
                )
                seen = 3
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        DECODE_DONE -> break
                        0 -> {
                            // The current value is passed as the previous value, so a repeated key
                            // is handed what was decoded before.
                            from = decodeSerializableElement(
                                descriptor,
                                index,
                                ContextualSerializer(SeekPosition::class, null, emptyArray()),
                                from,
                            )
                            seen = seen or 1
                        }

                        1 -> {
                            to = decodeSerializableElement(
                                descriptor,
                                index,
                                ContextualSerializer(SeekPosition::class, null, emptyArray()),
                                to,
                            )
                            seen = seen or 2
                        }

                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // Both bits must be set. For example, input with only to gives a mask of 2, (2 and 3) is
        // 2, and the exception names from.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // After the mask check both locals were assigned by non-null decodes, so the !! assertions
        // hold.
        return PlayerEvent.Seek(from!!, to!!)
    }
}
