/*
 * Serializes the inactive player event as an empty structure. Serialize opens and closes the
 * structure without writing anything. Deserialize checks that the structure holds no fields and
 * then returns a new event.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object InactiveSerializer : KSerializer<PlayerEvent.Inactive> {

    /**
     * The serial name is the event's full class name, and the element count is 0.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Inactive", null, 0)

    override fun deserialize(decoder: Decoder): PlayerEvent.Inactive {
        decoder.decodeStructure(descriptor) {
            // The event has no elements, so any index other than the end is unknown.
            if (!decodeSequentially()) {
                // One call is enough: with no elements, the first result is either the end marker
                // or a field, and any field fails, so {"x":1} throws.
                when (val index = decodeElementIndex(descriptor)) {
                    DECODE_DONE -> Unit
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // The event carries no data, so a fresh instance is built on every call.
        return PlayerEvent.Inactive()
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Inactive) {
        // The empty block still emits the structure's start and end, for example {} in JSON.
        encoder.encodeStructure(descriptor) { }
    }
}
