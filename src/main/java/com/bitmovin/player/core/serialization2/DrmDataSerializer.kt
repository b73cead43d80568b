/*
 * Writes DrmData as a two-element structure, with "data" as a byte array at index 0 and "type" at
 * index 1, and reads it back. Decoding records which elements arrived in a bit mask. It builds
 * DrmData only once both are present, so a missing field fails with a missing-field error rather
 * than a null pointer.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.drm.DrmData
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ByteArraySerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.serializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object DrmDataSerializer : KSerializer<DrmData> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.drm.DrmData") {
        element("data", ByteArraySerializer().descriptor)
        element("type", serializer<DrmData.Type>().descriptor)
    }

    override fun deserialize(decoder: Decoder): DrmData {
        val structure = decoder.beginStructure(descriptor)
        var data: ByteArray? = null
        var type: DrmData.Type? = null
        // Bit mask of the elements that were read.
        var seen = 0

        // Sequential decoding reads both elements in order, so both bits are set at once (1 or 2
        // gives 3).
        if (structure.decodeSequentially()) {
            data = structure.decodeSerializableElement(descriptor, 0, ByteArraySerializer())
            type = structure.decodeSerializableElement(descriptor, 1, serializer<DrmData.Type>())
            seen = 3
        } else {
            while (true) {
                when (val index = structure.decodeElementIndex(descriptor)) {
                    0 -> {
                        // Bit 1 marks data; a repeated key decodes again with the earlier array
                        // passed as the previous value.
                        data = structure.decodeSerializableElement(descriptor, index, ByteArraySerializer(), data)
                        seen = seen or 1
                    }
                    1 -> {
                        type = structure.decodeSerializableElement(descriptor, index, serializer<DrmData.Type>(), type)
                        // Bit 2 marks type.
                        seen = seen or 2
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        structure.endStructure(descriptor)

        // Example: input with only "data" leaves seen at 1, and 1 and 3 is 1, not 3, so the
        // missing "type" is reported.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }

        // Both non-null assertions hold here because the mask check above throws unless both
        // elements were decoded.
        return DrmData(data!!, type!!)
    }

    /**
     * Encoding always writes both elements in descriptor order.
     */
    override fun serialize(encoder: Encoder, value: DrmData) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, ByteArraySerializer(), value.data)
        encodeSerializableElement(descriptor, 1, serializer<DrmData.Type>(), value.type)
    }
}
