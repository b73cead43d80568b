/*
 * Maps CafSourceOptions to a structure of two required booleans, with withCredentials at index 0
 * and manifestWithCredentials at index 1, and back. Encoding writes both flags in index order
 * inside one encodeStructure block. Decoding reads them in order when the decoder is sequential;
 * otherwise it loops over decodeElementIndex until DECODE_DONE. Each flag read is marked in a bit
 * mask, and the object is built only when that mask equals 3.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package com.bitmovin.player.core.serialization2

import com.bitmovin.player.casting.data.caf.CafSourceOptions
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object CafSourceOptionsSerializer : KSerializer<CafSourceOptions> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.casting.data.caf.CafSourceOptions",
        null,
        2
    ).apply {
        addElement("withCredentials", false)
        addElement("manifestWithCredentials", false)
    }

    override fun serialize(
        encoder: Encoder,
        value: CafSourceOptions
    ) = encoder.encodeStructure(descriptor) {
        encodeBooleanElement(descriptor, 0, value.withCredentials)
        encodeBooleanElement(descriptor, 1, value.manifestWithCredentials)
    }

    override fun deserialize(decoder: Decoder): CafSourceOptions {
        val composite = decoder.beginStructure(descriptor)
        // The false starting values never reach the constructor unread: if a flag is absent its
        // bit stays clear and the mask check throws first.
        var withCredentials: Boolean = false
        var manifestWithCredentials: Boolean = false
        // Bit mask of the elements read so far
        var seenFields = 0

        if (composite.decodeSequentially()) {
            withCredentials = composite.decodeBooleanElement(descriptor, 0)
            manifestWithCredentials = composite.decodeBooleanElement(descriptor, 1)
            seenFields = 3
        } else {
            while (true) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        // A repeated index overwrites the earlier flag, and or-ing the same bit
                        // again leaves the mask unchanged.
                        withCredentials = composite.decodeBooleanElement(descriptor, 0)
                        seenFields = seenFields or 1
                    }
                    1 -> {
                        manifestWithCredentials = composite.decodeBooleanElement(descriptor, 1)
                        seenFields = seenFields or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Closes the structure opened by beginStructure; this matching call has to come after
        // every element read and before the result is returned.
        composite.endStructure(descriptor)
        // Example: only manifestWithCredentials present gives mask 2, 3 != 2, and the exception
        // names withCredentials.
        if (3 != (seenFields and 3)) {
            throwMissingFieldException(seenFields, 3, descriptor)
        }

        return CafSourceOptions(
            withCredentials = withCredentials,
            manifestWithCredentials = manifestWithCredentials
        )
    }
}
