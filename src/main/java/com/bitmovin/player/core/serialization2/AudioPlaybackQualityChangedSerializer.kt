/*
 * Converts PlayerEvent.AudioPlaybackQualityChanged to and from a structure with two required
 * elements, each an AudioQuality. The elements are looked up through a contextual serializer with
 * no fallback, so the encoder's or decoder's serializers module must supply one for AudioQuality.
 * The serial names differ from the event's properties: sourceQuality carries oldAudioQuality and
 * targetQuality carries newAudioQuality. The deserialize method tracks each element with its own
 * bit and checks that both were seen before building the event. The serialize method writes them
 * in index order.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object AudioPlaybackQualityChangedSerializer : KSerializer<PlayerEvent.AudioPlaybackQualityChanged> {
    /**
     * Index 0 is sourceQuality and index 1 is targetQuality. Each index owns one mask bit, 1 for
     * index 0 and 2 for index 1, so any reordering here must also move the bits.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.AudioPlaybackQualityChanged",
        null,
        2
    ).apply {
        addElement("sourceQuality", false)
        addElement("targetQuality", false)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.AudioPlaybackQualityChanged {
        val composite = decoder.beginStructure(descriptor)
        var const0: AudioQuality? = null
        var const1: AudioQuality? = null
        // Bit mask of the elements that were decoded
        var seenMask = 0
        // A sequential pass guarantees both elements in order, so the mask jumps straight to 3,
        // meaning both bits are set.
        if (composite.decodeSequentially()) {
            const0 = composite.decodeNullableSerializableElement(
                descriptor,
                0,
                ContextualSerializer(AudioQuality::class, null, emptyArray()),
                null
            )
            const1 = composite.decodeNullableSerializableElement(
                descriptor,
                1,
                ContextualSerializer(AudioQuality::class, null, emptyArray()),
                null
            )
            seenMask = 3
        } else {
            loop@ while (true) {
                // In indexed mode the elements may come in any order or repeat. Each branch ORs in
                // its own bit, so the order of arrival does not change the final mask.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    0 -> {
                        const0 = composite.decodeNullableSerializableElement(
                            descriptor,
                            index,
                            ContextualSerializer(AudioQuality::class, null, emptyArray()),
                            const0
                        )
                        seenMask = seenMask or 1
                    }
                    1 -> {
                        const1 = composite.decodeNullableSerializableElement(
                            descriptor,
                            index,
                            ContextualSerializer(AudioQuality::class, null, emptyArray()),
                            const1
                        )
                        seenMask = seenMask or 2
                    }
                    -1 -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        // Example: input with only targetQuality gives seenMask 2. Then 2 and 3 is 2, not 3, so
        // this throws with sourceQuality reported missing. Null values still count as present.
        if ((seenMask and 3) != 3) {
            throwMissingFieldException(seenMask, 3, descriptor)
        }
        // The two values may be null here, because the elements are decoded with the nullable
        // calls.
        return PlayerEvent.AudioPlaybackQualityChanged(
            oldAudioQuality = const0,
            newAudioQuality = const1
        )
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.AudioPlaybackQualityChanged) {
        encoder.encodeStructure(descriptor) {
            // Index 0 takes the old quality and index 1 the new one, matching how deserialize maps
            // them back.
            encodeNullableSerializableElement(
                descriptor,
                0,
                ContextualSerializer(AudioQuality::class, null, emptyArray()),
                value.oldAudioQuality
            )
            encodeNullableSerializableElement(
                descriptor,
                1,
                ContextualSerializer(AudioQuality::class, null, emptyArray()),
                value.newAudioQuality
            )
        }
    }
}
