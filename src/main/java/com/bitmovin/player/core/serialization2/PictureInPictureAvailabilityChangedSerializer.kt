/*
 * Serializer for PictureInPictureAvailabilityChanged with one required boolean element,
 * isPictureInPictureAvailable. Serialize writes it as element 0; deserialize reads it either in
 * declared order or by index lookup, records it in a bit mask and fails if it never appeared. The
 * file-level suppressions and opt-ins let it call the library's internal descriptor class and
 * missing-field helper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object PictureInPictureAvailabilityChangedSerializer : KSerializer<PlayerEvent.PictureInPictureAvailabilityChanged> {

    /**
     * The element count passed here (1) must equal the number of addElement calls, and the indices
     * used below refer to that order.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.PictureInPictureAvailabilityChanged",
        null,
        1,
    ).apply {
        addElement("isPictureInPictureAvailable", false)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.PictureInPictureAvailabilityChanged {
        decoder.beginStructure(descriptor).run {
            var isPictureInPictureAvailable: Boolean? = null
            // Bit mask of the elements that were read
            var seen = 0
            // When the format decodes sequentially, every element arrives in declared order, so
            // element 0 is read directly and the mask is set to full.
            if (this.decodeSequentially()) {
                isPictureInPictureAvailable = this.decodeBooleanElement(descriptor, 0)
                seen = 1
            } else {
                while (true) {
                    // decodeElementIndex returns -1 when the structure ends; any index other than
                    // 0 is rejected.
                    when (val index = this.decodeElementIndex(descriptor)) {
                        0 -> {
                            isPictureInPictureAvailable = this.decodeBooleanElement(descriptor, index)
                            seen = seen or 1
                        }
                        -1 -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            this.endStructure(descriptor)
            // Example: an empty object leaves seen at 0; 0 and 1 is 0, so the exception names
            // isPictureInPictureAvailable as missing.
            if ((seen and 1) != 1) {
                throwMissingFieldException(seen, 1, descriptor)
            }
            return PlayerEvent.PictureInPictureAvailabilityChanged(
                isPictureInPictureAvailable = checkNotNull(isPictureInPictureAvailable) { "Missing required value for isPictureInPictureAvailable" },
            )
        }
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.PictureInPictureAvailabilityChanged) {
        encoder.beginStructure(descriptor).also { composite ->
            composite.encodeBooleanElement(descriptor, 0, value.isPictureInPictureAvailable)
        }.endStructure(descriptor)
    }
}
