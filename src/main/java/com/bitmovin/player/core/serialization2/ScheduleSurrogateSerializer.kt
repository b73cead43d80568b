/*
 * Writes a ScheduleSurrogate's schedule as a structure with one element per ad item, each encoded
 * by AdItemSerializer. The descriptor property is an empty class descriptor, so encoding builds a
 * fresh one per value, naming elements by position ("0", "1", …) because the item count varies.
 * Reading is not supported: deserialize always throws.
 */
package com.bitmovin.player.core.serialization2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ScheduleSurrogateSerializer : KSerializer<ScheduleSurrogate> {
    /**
     * This descriptor declares no elements and does not describe what encodeSchedule actually
     * writes.
     */
    override val descriptor = buildClassSerialDescriptor("ScheduleSurrogateDescriptor") {}

    /**
     * The Nothing return type records that this method can only throw.
     */
    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing ScheduleSurrogate not implemented")
    }

    override fun serialize(encoder: Encoder, value: ScheduleSurrogate) {
        encoder.encodeSchedule(value)
    }

    private fun Encoder.encodeSchedule(scheduleSurrogate: ScheduleSurrogate) {
        // One element per scheduled ad item, named by its index
        val descriptor =
            buildClassSerialDescriptor("ScheduleSurrogateDescriptor") {
                scheduleSurrogate.schedule.forEachIndexed { index, _ ->
                    element(index.toString(), AdItemSerializer.descriptor)
                }
            }

        // Element indices come from the same forEachIndexed order used to build the descriptor, so
        // item n is written under the element named "n".
        val composite = beginStructure(descriptor)
        scheduleSurrogate.schedule.forEachIndexed { index, item ->
            composite.encodeSerializableElement(descriptor, index, AdItemSerializer, item)
        }
        composite.endStructure(descriptor)
    }
}
