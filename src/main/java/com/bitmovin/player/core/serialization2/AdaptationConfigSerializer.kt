/*
 * Converts AdaptationConfig to and from a structure of five elements, all of them optional.
 * Decoding reads each element into a local variable plus a flag that records whether it was read.
 * It then builds the config through its constructor, using a default for every element that was
 * not read, and sets videoAdaptation afterwards only if it was read. Encoding uses the same
 * defaults: an element is left out when it equals its default, unless the format asks for defaults
 * to be written. Element indices 0 to 4 must agree across the descriptor, deserialize and
 * encodeValue.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.media.AdaptationConfig
import com.bitmovin.player.api.media.video.quality.VideoAdaptation
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object AdaptationConfigSerializer : KSerializer<AdaptationConfig> {
    /**
     * The true flag marks each element optional, so a decoder accepts input without it; the order
     * of the addElement calls fixes the indices used below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.media.AdaptationConfig",
        null,
        5,
    ).apply {
        addElement("initialBandwidthEstimateOverride", true)
        addElement("maxSelectableVideoBitrate", true)
        addElement("allowRebuffering", true)
        addElement("preload", true)
        addElement("videoAdaptation", true)
    }

    override fun deserialize(decoder: Decoder): AdaptationConfig {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // Each value has a companion Set flag because the starting value of the local cannot tell
        // an unread element from one that was read; for example, a decoded false for
        // allowRebuffering must not be replaced by the default true.
        var initialBandwidthEstimateOverride: Long? = null
        var initialBandwidthEstimateOverrideSet = false
        var maxSelectableVideoBitrate: Int = 0
        var maxSelectableVideoBitrateSet = false
        var allowRebuffering: Boolean = false
        var allowRebufferingSet = false
        var preload: Boolean = false
        var preloadSet = false
        var videoAdaptation: VideoAdaptation? = null
        var videoAdaptationSet = false

        // A format that returns true here promises every element in descriptor order, so all five
        // are read once and marked as set without asking for indices.
        if (compositeDecoder.decodeSequentially()) {
            initialBandwidthEstimateOverride = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, Long.serializer(), null)
            maxSelectableVideoBitrate = compositeDecoder.decodeIntElement(descriptor, 1)
            allowRebuffering = compositeDecoder.decodeBooleanElement(descriptor, 2)
            preload = compositeDecoder.decodeBooleanElement(descriptor, 3)
            videoAdaptation = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, PolymorphicSerializer(VideoAdaptation::class), null)
            initialBandwidthEstimateOverrideSet = true
            maxSelectableVideoBitrateSet = true
            allowRebufferingSet = true
            preloadSet = true
            videoAdaptationSet = true
        } else {
            while (true) {
                // Elements may come in any order or be absent; the loop runs until DECODE_DONE and
                // rejects any other index outside 0 to 4 with UnknownFieldException.
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    0 -> {
                        // The value read so far is passed in as the previous value, so a repeated
                        // element is decoded with the earlier one available to the decoder.
                        initialBandwidthEstimateOverride = compositeDecoder.decodeNullableSerializableElement(
                            descriptor, 0, Long.serializer(), initialBandwidthEstimateOverride
                        )
                        initialBandwidthEstimateOverrideSet = true
                    }
                    1 -> {
                        maxSelectableVideoBitrate = compositeDecoder.decodeIntElement(descriptor, 1)
                        maxSelectableVideoBitrateSet = true
                    }
                    2 -> {
                        allowRebuffering = compositeDecoder.decodeBooleanElement(descriptor, 2)
                        allowRebufferingSet = true
                    }
                    3 -> {
                        preload = compositeDecoder.decodeBooleanElement(descriptor, 3)
                        preloadSet = true
                    }
                    4 -> {
                        videoAdaptation = compositeDecoder.decodeNullableSerializableElement(
                            descriptor, 4, PolymorphicSerializer(VideoAdaptation::class), videoAdaptation
                        )
                        videoAdaptationSet = true
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)

        // Worked example: input holding only preload = true gives a config with no bandwidth
        // override, DEFAULT_MAX_SELECTABLE_VIDEO_BITRATE, rebuffering allowed and preload true.
        val config = AdaptationConfig(
            if (initialBandwidthEstimateOverrideSet) initialBandwidthEstimateOverride else null,
            if (maxSelectableVideoBitrateSet) maxSelectableVideoBitrate else AdaptationConfig.DEFAULT_MAX_SELECTABLE_VIDEO_BITRATE,
            if (allowRebufferingSet) allowRebuffering else true,
            if (preloadSet) preload else AdaptationConfig.DEFAULT_PRELOAD
        )
        // videoAdaptation is not a constructor argument, so it is assigned afterwards; when the
        // element was absent, the property keeps whatever the constructor gave it.
        if (videoAdaptationSet) {
            config.videoAdaptation = videoAdaptation
        }
        return config
    }

    override fun serialize(encoder: Encoder, value: AdaptationConfig)
    = encodeValue(encoder, value)

    /**
     * Each element is written only when it differs from the value deserialize would use in its
     * place, so a config with all defaults encodes as an empty structure unless
     * shouldEncodeElementDefault returns true.
     */
    fun encodeValue(encoder: Encoder, value: AdaptationConfig) = encoder.encodeStructure(descriptor) {
        if (shouldEncodeElementDefault(descriptor, 0) || value.initialBandwidthEstimateOverride != null) {
            encodeNullableSerializableElement(descriptor, 0, Long.serializer(), value.initialBandwidthEstimateOverride)
        }
        if (shouldEncodeElementDefault(descriptor, 1) || value.maxSelectableVideoBitrate != AdaptationConfig.DEFAULT_MAX_SELECTABLE_VIDEO_BITRATE) {
            encodeIntElement(descriptor, 1, value.maxSelectableVideoBitrate)
        }
        // Rebuffering defaults to true on decode, so only a false value needs to be written.
        if (shouldEncodeElementDefault(descriptor, 2) || !value.isRebufferingAllowed) {
            encodeBooleanElement(descriptor, 2, value.isRebufferingAllowed)
        }
        if (shouldEncodeElementDefault(descriptor, 3) || value.preload != AdaptationConfig.DEFAULT_PRELOAD) {
            encodeBooleanElement(descriptor, 3, value.preload)
        }
        if (shouldEncodeElementDefault(descriptor, 4) || value.videoAdaptation != null) {
            encodeNullableSerializableElement(descriptor, 4, PolymorphicSerializer(VideoAdaptation::class), value.videoAdaptation)
        }
    }
}
