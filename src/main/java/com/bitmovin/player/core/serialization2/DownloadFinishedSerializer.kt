/*
 * Converts SourceEvent.DownloadFinished to and from any kotlinx.serialization format as a
 * structure of seven named elements, all of them required. serialize writes every element in
 * descriptor order. deserialize reads the elements either in a fixed order or by whatever index
 * the format reports, and records each one it sees in the bits0 mask. It fails when any bit of
 * 0x7F is still clear. The element indices 0–6 used in both methods must match the order of the
 * addElement calls in descriptor.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
// PluginGeneratedSerialDescriptor and EnumSerializer are internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.network.HttpRequestType
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object DownloadFinishedSerializer : KSerializer<SourceEvent.DownloadFinished> {

    /**
     * The order of elements here fixes the indices used everywhere below. The false flag marks
     * each element as required, so there is no default value to fall back on.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.DownloadFinished", null, 7).apply {
        addElement("downloadType", false)
        addElement("url", false)
        addElement("lastRedirectLocation", false)
        addElement("downloadTime", false)
        addElement("httpStatus", false)
        addElement("size", false)
        addElement("isSuccess", false)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.DownloadFinished {
        // These locals start as placeholders; only the mask, not these values, shows whether an
        // element was actually read.
        var downloadType: HttpRequestType? = null
        var url: String? = null
        var lastRedirectLocation: String? = null
        var downloadTime: Double = 0.0
        var httpStatus: Int = 0
        var size: Long = 0
        var isSuccess: Boolean = false
        // One bit per element, from 0x1 for downloadType up to 0x40 for isSuccess.
        var bits0: Int = 0

        decoder.decodeStructure(descriptor) {
            // A format that returns true promises every element in descriptor order, so the
            // indices are read directly without asking decodeElementIndex.
            if (decodeSequentially()) {
                downloadType = decodeSerializableElement(descriptor, 0, EnumSerializer("com.bitmovin.player.api.network.HttpRequestType", HttpRequestType.values()))
                bits0 = bits0 or 0x1
                url = decodeStringElement(descriptor, 1)
                bits0 = bits0 or 0x2
                // lastRedirectLocation is the only element that may decode to null; it still
                // counts as present and sets its bit.
                lastRedirectLocation = decodeNullableSerializableElement(descriptor, 2, String.serializer())
                bits0 = bits0 or 0x4
                downloadTime = decodeDoubleElement(descriptor, 3)
                bits0 = bits0 or 0x8
                httpStatus = decodeIntElement(descriptor, 4)
                bits0 = bits0 or 0x10
                size = decodeLongElement(descriptor, 5)
                bits0 = bits0 or 0x20
                isSuccess = decodeBooleanElement(descriptor, 6)
                bits0 = bits0 or 0x40
            } else {
                // Elements can arrive in any order here; an index outside 0–6 aborts with
                // UnknownFieldException.
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            // previousValue hands any value already read for this element to the
                            // decoder, for input that repeats a key.
                            downloadType = decodeSerializableElement(descriptor, 0, EnumSerializer("com.bitmovin.player.api.network.HttpRequestType", HttpRequestType.values()), previousValue = downloadType)
                            bits0 = bits0 or 0x1
                        }
                        1 -> {
                            url = decodeStringElement(descriptor, 1)
                            bits0 = bits0 or 0x2
                        }
                        2 -> {
                            lastRedirectLocation = decodeNullableSerializableElement(descriptor, 2, String.serializer(), previousValue = lastRedirectLocation)
                            bits0 = bits0 or 0x4
                        }
                        3 -> {
                            downloadTime = decodeDoubleElement(descriptor, 3)
                            bits0 = bits0 or 0x8
                        }
                        4 -> {
                            httpStatus = decodeIntElement(descriptor, 4)
                            bits0 = bits0 or 0x10
                        }
                        5 -> {
                            size = decodeLongElement(descriptor, 5)
                            bits0 = bits0 or 0x20
                        }
                        6 -> {
                            isSuccess = decodeBooleanElement(descriptor, 6)
                            bits0 = bits0 or 0x40
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // Example: input without size leaves bits0 at 0x5F, which differs from 0x7F, so the
        // exception reports the element at bit 0x20 as missing.
        if (bits0 and 0x7F != 0x7F) throwMissingFieldException(bits0, 0x7F, descriptor)
        // The non-null casts cannot fail past the mask check, because bits 0x1 and 0x2 are set
        // only after downloadType and url have been assigned.
        return SourceEvent.DownloadFinished(
            downloadType as HttpRequestType,
            url as String,
            lastRedirectLocation,
            downloadTime,
            httpStatus,
            size,
            isSuccess
        )
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.DownloadFinished) {
        encoder.encodeStructure(descriptor) {
            // Uses the same enum serializer, built from HttpRequestType.values(), as the decode
            // side, so both directions agree on the set of constants.
            encodeSerializableElement(
                descriptor, 0, EnumSerializer("com.bitmovin.player.api.network.HttpRequestType", HttpRequestType.values()),
                value.downloadType
            )
            encodeStringElement(descriptor, 1, value.url)
            // A null lastRedirectLocation goes through encodeNullableSerializableElement, which
            // leaves to the format how the null is written.
            encodeNullableSerializableElement(
                descriptor,
                2, String.serializer(), value.lastRedirectLocation
            )
            // The typed encode calls hand each primitive to the format with its exact type:
            // Double, Int, Long and Boolean.
            encodeDoubleElement(descriptor, 3, value.downloadTime)
            encodeIntElement(descriptor, 4, value.httpStatus)
            encodeLongElement(descriptor, 5, value.size)
            encodeBooleanElement(descriptor, 6, value.isSuccess)
        }
    }
}
