/*
 * Converts DefaultAdBreak to and from a structure of four required elements: id, scheduleTime, a
 * list of ads decoded polymorphically, and a nullable replaceContentDuration. Decoding records
 * each element it reads as a bit in seenElements. After the structure ends, it throws a
 * missing-field exception unless all four bits are set. Encoding always writes all four elements,
 * including a null duration, so its own output passes that check.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.core.advertising.DefaultAdBreak
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object DefaultAdBreakSerializer : KSerializer<DefaultAdBreak> {
    /**
     * The false flag marks each element required; a nullable element such as
     * replaceContentDuration must still appear, even if only as null.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.advertising.DefaultAdBreak",
        null,
        4,
    ).apply {
        addElement("id", false)
        addElement("scheduleTime", false)
        addElement("ads", false)
        addElement("replaceContentDuration", false)
    }

    override fun deserialize(decoder: Decoder): DefaultAdBreak {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var id: String? = null
        // scheduleTime starts at 0.0 only so the local has a value; that 0.0 never reaches the
        // constructor, because the check below throws unless element 1 was read.
        var scheduleTime: Double = 0.0
        var ads: List<Ad>? = null
        var replaceContentDuration: Double? = null
        // One bit per element that has been read
        var seenElements: Int

        if (compositeDecoder.decodeSequentially()) {
            id = compositeDecoder.decodeStringElement(descriptor, 0)
            scheduleTime = compositeDecoder.decodeDoubleElement(descriptor, 1)
            ads = compositeDecoder.decodeSerializableElement(descriptor, 2, ListSerializer(PolymorphicSerializer(Ad::class)), null)
            replaceContentDuration = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, Double.serializer(), null)
            // All four elements were read, so bits 1, 2, 4 and 8 are all set, giving 15.
            seenElements = 15
        } else {
            seenElements = 0
            while (true) {
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    0 -> {
                        id = compositeDecoder.decodeStringElement(descriptor, 0)
                        seenElements = seenElements or 1
                    }
                    1 -> {
                        scheduleTime = compositeDecoder.decodeDoubleElement(descriptor, 1)
                        seenElements = seenElements or 2
                    }
                    2 -> {
                        // Ads go through a list serializer whose items are resolved
                        // polymorphically, so each concrete Ad type needs a subclass serializer
                        // known to the format.
                        ads = compositeDecoder.decodeSerializableElement(
                            descriptor, 2, ListSerializer(PolymorphicSerializer(Ad::class)), ads
                        )
                        seenElements = seenElements or 4
                    }
                    3 -> {
                        replaceContentDuration = compositeDecoder.decodeNullableSerializableElement(
                            descriptor, 3, Double.serializer(), replaceContentDuration
                        )
                        seenElements = seenElements or 8
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Worked example: input without replaceContentDuration leaves seenElements at 7; 7 and 15
        // is 7, not 15, so the exception names the element that is absent.
        if (15 != (seenElements and 15)) {
            throwMissingFieldException(seenElements, 15, descriptor)
        }

        // Once the check passes, bits 1 and 4 show that id and ads were assigned by decodes that
        // return non-null values, so the !! operators find values.
        return DefaultAdBreak(
            id = id!!,
            scheduleTime = scheduleTime,
            ads = ads!!,
            replaceContentDuration = replaceContentDuration
        )
    }

    override fun serialize(encoder: Encoder, value: DefaultAdBreak)
    = encodeValue(encoder, value)

    fun encodeValue(encoder: Encoder, value: DefaultAdBreak) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.id)
        encodeDoubleElement(descriptor, 1, value.scheduleTime)
        encodeSerializableElement(descriptor, 2, ListSerializer(PolymorphicSerializer(Ad::class)), value.ads)
        encodeNullableSerializableElement(descriptor, 3, Double.serializer(), value.replaceContentDuration)
    }
}
