/*
 * Serializer for VideoQuality with seven elements in fixed index order: id, label, bitrate, codec,
 * frameRate, width and height. Serialize writes all seven in that order, passing label and codec
 * through the nullable string serializer. Deserialize reads them sequentially or by index, sets
 * one mask bit per element and throws if any element is absent. Label and codec may hold null, but
 * their keys are still required.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.media.video.quality.VideoQuality
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

internal object VideoQualitySerializer : KSerializer<VideoQuality> {

    /**
     * The count 7 must match the seven addElement calls. Every element is non-optional, including
     * the nullable label and codec, so an omitted key fails while an explicit null passes.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.media.video.quality.VideoQuality",
        null,
        7,
    ).apply {
        addElement("id", false)
        addElement("label", false)
        addElement("bitrate", false)
        addElement("codec", false)
        addElement("frameRate", false)
        addElement("width", false)
        addElement("height", false)
    }

    override fun deserialize(decoder: Decoder): VideoQuality {
        decoder.beginStructure(descriptor).run {
            // Locals start as null, but the mask decides which elements were read, not their
            // nullness, since label and codec may decode to null.
            var id: String? = null
            var label: String? = null
            var bitrate: Int? = null
            var codec: String? = null
            var frameRate: Float? = null
            var width: Int? = null
            var height: Int? = null
            // Bit mask of the elements that were read
            var seen = 0
            if (this.decodeSequentially()) {
                id = this.decodeStringElement(descriptor, 0)
                label = this.decodeNullableSerializableElement(descriptor, 1, StringSerializer, null)
                bitrate = this.decodeIntElement(descriptor, 2)
                codec = this.decodeNullableSerializableElement(descriptor, 3, StringSerializer, null)
                frameRate = this.decodeFloatElement(descriptor, 4)
                width = this.decodeIntElement(descriptor, 5)
                height = this.decodeIntElement(descriptor, 6)
                // 127 is 0x7F, the seven low bits: one per element, from 1 for id up to 0x40 for
                // height.
                seen = 127
            } else {
                while (true) {
                    // Indices arrive in the input's order. Each branch sets only its own bit, so a
                    // repeated key overwrites the value without changing the mask.
                    when (val index = this.decodeElementIndex(descriptor)) {
                        0 -> {
                            id = this.decodeStringElement(descriptor, index)
                            seen = seen or 1
                        }
                        1 -> {
                            label = this.decodeNullableSerializableElement(descriptor, index, StringSerializer, label)
                            seen = seen or 2
                        }
                        2 -> {
                            bitrate = this.decodeIntElement(descriptor, index)
                            seen = seen or 4
                        }
                        3 -> {
                            codec = this.decodeNullableSerializableElement(descriptor, index, StringSerializer, codec)
                            seen = seen or 8
                        }
                        4 -> {
                            frameRate = this.decodeFloatElement(descriptor, index)
                            seen = seen or 0x10
                        }
                        5 -> {
                            width = this.decodeIntElement(descriptor, index)
                            seen = seen or 0x20
                        }
                        6 -> {
                            height = this.decodeIntElement(descriptor, index)
                            seen = seen or 0x40
                        }
                        -1 -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            this.endStructure(descriptor)
            // Example: input lacking codec yields seen = 127 - 8 = 119; 119 and 127 is 119, not
            // 127, so the exception lists codec as missing.
            if ((seen and 127) != 127) {
                throwMissingFieldException(seen, 127, descriptor)
            }
            // label and codec are passed unchecked because null is a valid value for them; the
            // other five go through checkNotNull, which the mask check has already satisfied.
            return VideoQuality(
                id = checkNotNull(id) { "Missing required value for id" },
                label = label,
                bitrate = checkNotNull(bitrate) { "Missing required value for bitrate" },
                codec = codec,
                frameRate = checkNotNull(frameRate) { "Missing required value for frameRate" },
                width = checkNotNull(width) { "Missing required value for width" },
                height = checkNotNull(height) { "Missing required value for height" },
            )
        }
    }

    override fun serialize(encoder: Encoder, value: VideoQuality) {
        encoder.beginStructure(descriptor).also { composite ->
            composite.encodeStringElement(descriptor, 0, value.id)
            // A null label or codec is handed to the format as null through the nullable encoder,
            // not skipped by this code.
            composite.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.label)
            composite.encodeIntElement(descriptor, 2, value.bitrate)
            composite.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.codec)
            composite.encodeFloatElement(descriptor, 4, value.frameRate)
            composite.encodeIntElement(descriptor, 5, value.width)
            composite.encodeIntElement(descriptor, 6, value.height)
        }.endStructure(descriptor)
    }
}
