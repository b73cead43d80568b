/*
 * Converts PlayerEvent.AdStarted to and from a structured format with eight named elements. Both
 * directions use one shared descriptor, and they must agree with it on every element index.
 * deserialize reads elements either in fixed order or by index in any order, and it records each
 * one it sees in a bit mask. It then rejects input that lacks any of the first seven elements
 * before it builds the event. serialize writes the seven required elements unconditionally, and
 * writes ad only when it is non-null or the format asks for defaults.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object AdStartedSerializer : KSerializer<PlayerEvent.AdStarted> {
    /**
     * Declares eight elements whose positions are the indices 0 to 7 used in deserialize and
     * serialize, so reordering or inserting an element here requires the same change in both
     * methods and in the bit masks.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.AdStarted",
        null,
        8
    ).apply {
        addElement("clientType", false)
        addElement("clickThroughUrl", false)
        addElement("indexInQueue", false)
        addElement("duration", false)
        addElement("timeOffset", false)
        addElement("position", false)
        addElement("skipOffset", false)
        // Only this element is flagged optional, which lets a format omit it. deserialize then
        // reports ad as null instead of throwing.
        addElement("ad", true)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.AdStarted {
        // These starting values are placeholders. A required element that is never read makes the
        // missing-field check throw, so no placeholder for indices 0 to 6 reaches the constructor.
        var clientType: AdSourceType? = null
        var clickThroughUrl: String? = null
        var indexInQueue: Int = 0
        var duration: Double = 0.0
        var timeOffset: Double = 0.0
        var position: String? = null
        var skipOffset: Double = 0.0
        var ad: Ad? = null
        // Bit i is set once element i has been read: for example, reading duration (index 3) sets
        // 0b00001000.
        var bitField0 = 0
        decoder.decodeStructure(descriptor) {
            // When the decoder reports sequential mode, it supplies every element in descriptor
            // order. Each one is therefore read by fixed index without consulting
            // decodeElementIndex.
            if (decodeSequentially()) {
                // ContextualSerializer uses a serializer registered for AdSourceType in the
                // format's serializers module if there is one, and otherwise falls back to the
                // nullable enum serializer given here.
                clientType = decodeNullableSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(
                        AdSourceType::class,
                        AdSourceType.serializer().nullable as KSerializer<AdSourceType>,
                        emptyArray()
                    ),
                    null
                )
                clickThroughUrl = decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
                indexInQueue = decodeIntElement(descriptor, 2)
                duration = decodeDoubleElement(descriptor, 3)
                timeOffset = decodeDoubleElement(descriptor, 4)
                position = decodeNullableSerializableElement(descriptor, 5, String.serializer(), null)
                skipOffset = decodeDoubleElement(descriptor, 6)
                // The nullable PolymorphicSerializer needs the concrete Ad subclass to be known to
                // the format's polymorphic registrations. Otherwise decoding ad fails.
                ad = decodeNullableSerializableElement(
                    descriptor,
                    7,
                    ContextualSerializer(
                        Ad::class,
                        PolymorphicSerializer(Ad::class).nullable as KSerializer<Ad>,
                        emptyArray()
                    ),
                    null
                )
                // All eight elements were read above, so all eight bits are marked, including bit
                // 7 for ad.
                bitField0 = 0b11111111
            } else {
                // In this mode, elements arrive in whatever order the input has them. The loop
                // keeps asking for the next index until the decoder signals the end of the
                // structure.
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            // The current value is passed as the previous value, so a repeated key
                            // is decoded with knowledge of what was read earlier for that element.
                            clientType = decodeNullableSerializableElement(
                                descriptor,
                                index,
                                ContextualSerializer(
                                    AdSourceType::class,
                                    AdSourceType.serializer().nullable as KSerializer<AdSourceType>,
                                    emptyArray()
                                ),
                                clientType
                            )
                            bitField0 = bitField0 or 0b00000001
                        }
                        1 -> {
                            clickThroughUrl = decodeNullableSerializableElement(
                                descriptor,
                                index,
                                String.serializer(),
                                clickThroughUrl
                            )
                            bitField0 = bitField0 or 0b00000010
                        }
                        2 -> {
                            indexInQueue = decodeIntElement(descriptor, index)
                            bitField0 = bitField0 or 0b00000100
                        }
                        3 -> {
                            duration = decodeDoubleElement(descriptor, index)
                            bitField0 = bitField0 or 0b00001000
                        }
                        4 -> {
                            timeOffset = decodeDoubleElement(descriptor, index)
                            bitField0 = bitField0 or 0b00010000
                        }
                        5 -> {
                            position = decodeNullableSerializableElement(
                                descriptor,
                                index,
                                String.serializer(),
                                position
                            )
                            bitField0 = bitField0 or 0b00100000
                        }
                        6 -> {
                            skipOffset = decodeDoubleElement(descriptor, index)
                            bitField0 = bitField0 or 0b01000000
                        }
                        7 -> {
                            ad = decodeNullableSerializableElement(
                                descriptor,
                                index,
                                ContextualSerializer(
                                    Ad::class,
                                    PolymorphicSerializer(Ad::class).nullable as KSerializer<Ad>,
                                    emptyArray()
                                ),
                                ad
                            )
                            bitField0 = bitField0 or 0b10000000
                        }
                        // DECODE_DONE ends the loop. Any index outside 0 to 7 is treated as an
                        // unknown field and aborts decoding.
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // All fields except the optional "ad" are required
        if (0b01111111 != (bitField0 and 0b01111111)) {
            // For example, input without skipOffset leaves bitField0 at 0b10111111. Masked with
            // 0b01111111 that gives 0b00111111, which differs from the mask, so this throws and
            // names the missing elements from the descriptor.
            throwMissingFieldException(bitField0, 0b01111111, descriptor)
        }
        // ad is passed only if bit 7 is set. For input that omits ad, the value is null regardless
        // of the local variable.
        return PlayerEvent.AdStarted(
            clientType,
            clickThroughUrl,
            indexInQueue,
            duration,
            timeOffset,
            position,
            skipOffset,
            if ((bitField0 and 0b10000000) == 0) null else ad
        )
    }

    /**
     * Writes elements in descriptor index order 0 to 7, so a sequential decoder can read them back
     * in the same order.
     */
    override fun serialize(encoder: Encoder, value: PlayerEvent.AdStarted) {
        return encoder.encodeStructure(descriptor) {
            encodeNullableSerializableElement(
                descriptor,
                0,
                ContextualSerializer(
                    AdSourceType::class,
                    AdSourceType.serializer().nullable as KSerializer<AdSourceType>,
                    emptyArray()
                ),
                value.clientType
            )
            encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.clickThroughUrl)
            encodeIntElement(descriptor, 2, value.indexInQueue)
            encodeDoubleElement(descriptor, 3, value.duration)
            encodeDoubleElement(descriptor, 4, value.timeOffset)
            encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.position)
            encodeDoubleElement(descriptor, 6, value.skipOffset)
            // A null ad is skipped unless the format is configured to encode defaults. deserialize
            // turns the resulting absence back into null, so the event round-trips either way.
            if (shouldEncodeElementDefault(descriptor, 7) || value.ad != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    7,
                    ContextualSerializer(
                        Ad::class,
                        PolymorphicSerializer(Ad::class).nullable as KSerializer<Ad>,
                        emptyArray()
                    ),
                    value.ad
                )
            }
        }
    }
}
