/*
 * Converts a TweaksConfig to and from a structure of twelve optional elements, each with a
 * default. Deserialize starts every local at its default and overwrites whichever elements the
 * input supplies. The input arrives either all at once in descriptor order or one index at a time
 * through readElementAt, and the config is built after that. Serialize writes an element only when
 * its value differs from that same default or the encoder asks for defaults. The default literals
 * in both methods must therefore agree for an omitted element to decode back to its value.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.DeviceDescription
import com.bitmovin.player.api.TweaksConfig
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@OptIn(ExperimentalSerializationApi::class)
object TweaksConfigSerializer : KSerializer<TweaksConfig> {
    /**
     * Uses the file-level descriptor, whose element order defines the positions named by the INDEX
     * constants.
     */
    override val descriptor: SerialDescriptor = TweaksConfigDescriptor

    override fun deserialize(decoder: Decoder): TweaksConfig {
        return decoder.decodeStructure(descriptor) {
            // These starting values are the defaults, and each must equal the value serialize
            // compares against, for example 0.2 here and 0.2 in the first check of serialize.
            var timeChangedInterval: Double = 0.2
            var bandwidthEstimateWeightLimit: Int = 2000
            var languagePropertyNormalization: Boolean = true
            var localDynamicDashWindowUpdateInterval: Double? = null
            var useFiletypeExtractorFallbackForHls: Boolean = false
            var useDrmSessionForClearPeriods: Boolean = false
            var useDrmSessionForClearSources: Boolean = false
            var shouldApplyTtmlRegionWorkaround: Boolean = true
            // null until read; an unread list falls back to an empty one
            var devicesThatRequireSurfaceWorkaround: List<DeviceDescription>? = null
            var enableImageMediaPlaylistThumbnailParsingForLive: Boolean = false
            var enableExoPlayerDebugLogging: Boolean = false
            var discardAdsWhileCasting: Boolean = false

            // Local function that decodes one element by index into the captured locals; only the
            // index-driven loop below calls it.
            fun readElementAt(index: Int) {
                // Any index outside 0 to 11 reaches the final branch and throws, since the
                // descriptor has no such element.
                when (index) {
                    INDEX_TIME_CHANGED_INTERVAL -> {
                        timeChangedInterval = decodeDoubleElement(descriptor, index)
                    }

                    INDEX_BANDWIDTH_ESTIMATE_WEIGHT_LIMIT -> {
                        bandwidthEstimateWeightLimit = decodeIntElement(descriptor, index)
                    }

                    INDEX_LANGUAGE_PROPERTY_NORMALIZATION -> {
                        languagePropertyNormalization = decodeBooleanElement(descriptor, index)
                    }

                    // An explicit null in the input is accepted and leaves the interval null.
                    INDEX_LOCAL_DYNAMIC_DASH_WINDOW_UPDATE_INTERVAL -> {
                        localDynamicDashWindowUpdateInterval =
                            decodeNullableSerializableElement(
                                descriptor,
                                index,
                                Double.serializer(),
                                localDynamicDashWindowUpdateInterval,
                            )
                    }

                    INDEX_USE_FILETYPE_EXTRACTOR_FALLBACK_FOR_HLS -> {
                        useFiletypeExtractorFallbackForHls = decodeBooleanElement(descriptor, index)
                    }

                    INDEX_USE_DRM_SESSION_FOR_CLEAR_PERIODS -> {
                        useDrmSessionForClearPeriods = decodeBooleanElement(descriptor, index)
                    }

                    INDEX_USE_DRM_SESSION_FOR_CLEAR_SOURCES -> {
                        useDrmSessionForClearSources = decodeBooleanElement(descriptor, index)
                    }

                    INDEX_SHOULD_APPLY_TTML_REGION_WORKAROUND -> {
                        shouldApplyTtmlRegionWorkaround = decodeBooleanElement(descriptor, index)
                    }

                    // List items are resolved through the serializers module with no fallback, so
                    // decoding fails if no DeviceDescription serializer is registered there.
                    INDEX_DEVICES_THAT_REQUIRE_SURFACE_WORKAROUND -> {
                        devicesThatRequireSurfaceWorkaround = decodeSerializableElement(
                            descriptor,
                            index,
                            ListSerializer(ContextualSerializer(DeviceDescription::class, null, emptyArray())),
                            devicesThatRequireSurfaceWorkaround,
                        )
                    }

                    INDEX_ENABLE_IMAGE_MEDIA_PLAYLIST_THUMBNAIL_PARSING_FOR_LIVE -> {
                        enableImageMediaPlaylistThumbnailParsingForLive = decodeBooleanElement(descriptor, index)
                    }

                    INDEX_ENABLE_EXO_DEBUG_LOGGING -> {
                        enableExoPlayerDebugLogging = decodeBooleanElement(descriptor, index)
                    }

                    INDEX_DISCARD_ADS_WHILE_CASTING -> {
                        discardAdsWhileCasting = decodeBooleanElement(descriptor, index)
                    }

                    else -> throw SerializationException("An unknown field for index $index")
                }
            }

            if (decodeSequentially()) { // sequential decoding protocol
                // Every element is read in descriptor order here, so none of the starting defaults
                // survive in this mode.
                timeChangedInterval = decodeDoubleElement(descriptor, INDEX_TIME_CHANGED_INTERVAL)
                bandwidthEstimateWeightLimit = decodeIntElement(descriptor, INDEX_BANDWIDTH_ESTIMATE_WEIGHT_LIMIT)
                languagePropertyNormalization = decodeBooleanElement(descriptor, INDEX_LANGUAGE_PROPERTY_NORMALIZATION)
                localDynamicDashWindowUpdateInterval = decodeNullableSerializableElement(
                    descriptor,
                    INDEX_LOCAL_DYNAMIC_DASH_WINDOW_UPDATE_INTERVAL,
                    Double.serializer(),
                )
                useFiletypeExtractorFallbackForHls = decodeBooleanElement(
                    descriptor,
                    INDEX_USE_FILETYPE_EXTRACTOR_FALLBACK_FOR_HLS,
                )
                useDrmSessionForClearPeriods = decodeBooleanElement(descriptor, INDEX_USE_DRM_SESSION_FOR_CLEAR_PERIODS)
                useDrmSessionForClearSources = decodeBooleanElement(descriptor, INDEX_USE_DRM_SESSION_FOR_CLEAR_SOURCES)
                shouldApplyTtmlRegionWorkaround = decodeBooleanElement(
                    descriptor,
                    INDEX_SHOULD_APPLY_TTML_REGION_WORKAROUND,
                )
                // Read without a previous value, so in this mode the list is never null
                // afterwards.
                devicesThatRequireSurfaceWorkaround = decodeSerializableElement(
                    descriptor,
                    INDEX_DEVICES_THAT_REQUIRE_SURFACE_WORKAROUND,
                    ListSerializer(ContextualSerializer(DeviceDescription::class, null, emptyArray())),
                )
                enableImageMediaPlaylistThumbnailParsingForLive = decodeBooleanElement(
                    descriptor,
                    INDEX_ENABLE_IMAGE_MEDIA_PLAYLIST_THUMBNAIL_PARSING_FOR_LIVE,
                )
                enableExoPlayerDebugLogging = decodeBooleanElement(descriptor, INDEX_ENABLE_EXO_DEBUG_LOGGING)
                discardAdsWhileCasting = decodeBooleanElement(descriptor, INDEX_DISCARD_ADS_WHILE_CASTING)
            } else {
                // Elements may arrive in any order and in any subset, and any element never
                // announced keeps its default.
                while (true) {
                    val index = decodeElementIndex(descriptor)
                    if (index == CompositeDecoder.DECODE_DONE) break
                    readElementAt(index)
                }
            }

            // Arguments are positional, so their order must match the TweaksConfig constructor's
            // parameter order. Example: input containing only timeChangedInterval = 0.5 yields
            // 0.5, 2000, true, null and so on, with an empty device list.
            TweaksConfig(
                timeChangedInterval,
                bandwidthEstimateWeightLimit,
                languagePropertyNormalization,
                localDynamicDashWindowUpdateInterval,
                useFiletypeExtractorFallbackForHls,
                useDrmSessionForClearPeriods,
                useDrmSessionForClearSources,
                shouldApplyTtmlRegionWorkaround,
                devicesThatRequireSurfaceWorkaround ?: emptyList(),
                enableImageMediaPlaylistThumbnailParsingForLive,
                enableExoPlayerDebugLogging,
                discardAdsWhileCasting,
            )
        }
    }

    override fun serialize(encoder: Encoder, value: TweaksConfig) {
        return encoder.encodeStructure(descriptor) {
            // Exact comparison against the default literal: when the encoder does not ask for
            // defaults, a value of 0.5 is written, while 0.2 is left out and comes back from the
            // starting value in deserialize.
            if (shouldEncodeElementDefault(descriptor, 0) || (value.timeChangedInterval != 0.2)) {
                encodeDoubleElement(descriptor, 0, value.timeChangedInterval)
            }
            // The literal 2000 must match the starting value in deserialize.
            if (shouldEncodeElementDefault(descriptor, 1) || (value.bandwidthEstimateWeightLimit != 2000)) {
                encodeIntElement(descriptor, 1, value.bandwidthEstimateWeightLimit)
            }
            if (shouldEncodeElementDefault(descriptor, 2) || (value.languagePropertyNormalization != true)) {
                encodeBooleanElement(descriptor, 2, value.languagePropertyNormalization)
            }
            // null is the default for this element, so only a non-null interval is written unless
            // defaults are requested.
            if (shouldEncodeElementDefault(descriptor, 3) || (value.localDynamicDashWindowUpdateInterval != null)) {
                encodeNullableSerializableElement(
                    descriptor,
                    3,
                    Double.serializer(),
                    value.localDynamicDashWindowUpdateInterval,
                )
            }
            // The literal indexes 4 through 11 here equal the INDEX constants used in deserialize,
            // and both follow the descriptor order.
            if (shouldEncodeElementDefault(descriptor, 4) || (value.useFiletypeExtractorFallbackForHls != false)) {
                encodeBooleanElement(descriptor, 4, value.useFiletypeExtractorFallbackForHls)
            }
            if (shouldEncodeElementDefault(descriptor, 5) || (value.useDrmSessionForClearPeriods != false)) {
                encodeBooleanElement(descriptor, 5, value.useDrmSessionForClearPeriods)
            }
            if (shouldEncodeElementDefault(descriptor, 6) || (value.useDrmSessionForClearSources != false)) {
                encodeBooleanElement(descriptor, 6, value.useDrmSessionForClearSources)
            }
            // true is the default here, so only false is written unless defaults are requested.
            if (shouldEncodeElementDefault(descriptor, 7) || (value.shouldApplyTtmlRegionWorkaround != true)) {
                encodeBooleanElement(descriptor, 7, value.shouldApplyTtmlRegionWorkaround)
            }
            // List equality compares contents, so any empty list counts as the default and is left
            // out, and it decodes back as the empty list from the fallback in deserialize.
            if (shouldEncodeElementDefault(descriptor, 8) || (value.devicesThatRequireSurfaceWorkaround != emptyList<DeviceDescription>())) {
                encodeSerializableElement(
                    descriptor,
                    8,
                    ListSerializer(ContextualSerializer(DeviceDescription::class, null, emptyArray())),
                    value.devicesThatRequireSurfaceWorkaround,
                )
            }
            if (shouldEncodeElementDefault(descriptor, 9) || (value.enableImageMediaPlaylistThumbnailParsingForLive != false)) {
                encodeBooleanElement(descriptor, 9, value.enableImageMediaPlaylistThumbnailParsingForLive)
            }
            if (shouldEncodeElementDefault(descriptor, 10) || (value.enableExoPlayerDebugLogging != false)) {
                encodeBooleanElement(descriptor, 10, value.enableExoPlayerDebugLogging)
            }
            if (shouldEncodeElementDefault(descriptor, 11) || (value.discardAdsWhileCasting != false)) {
                encodeBooleanElement(descriptor, 11, value.discardAdsWhileCasting)
            }
        }
    }
}

/**
 * Every element is optional, so an empty structure decodes to a config made entirely of defaults,
 * and declaration order sets element indexes 0 to 11.
 */
@OptIn(ExperimentalSerializationApi::class)
private val TweaksConfigDescriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.TweaksConfig") {
    element("timeChangedInterval", Double.serializer().descriptor, isOptional = true)
    element("bandwidthEstimateWeightLimit", Int.serializer().descriptor, isOptional = true)
    element("languagePropertyNormalization", Boolean.serializer().descriptor, isOptional = true)
    // Nullable descriptor, matching the nullable element read and written at index 3.
    element(
        "localDynamicDashWindowUpdateInterval",
        Double.serializer().nullable.descriptor,
        isOptional = true,
    )
    element(
        "useFiletypeExtractorFallbackForHls",
        Boolean.serializer().descriptor,
        isOptional = true,
    )
    element("useDrmSessionForClearPeriods", Boolean.serializer().descriptor, isOptional = true)
    element("useDrmSessionForClearSources", Boolean.serializer().descriptor, isOptional = true)
    element("shouldApplyTtmlRegionWorkaround", Boolean.serializer().descriptor, isOptional = true)
    // Same contextual list serializer as in both methods, with no fallback for DeviceDescription.
    element(
        "devicesThatRequireSurfaceWorkaround",
        ListSerializer(ContextualSerializer(DeviceDescription::class, null, emptyArray())).descriptor,
        isOptional = true,
    )
    element(
        "enableImageMediaPlaylistThumbnailParsingForLive",
        Boolean.serializer().descriptor,
        isOptional = true,
    )
    element("enableExoPlayerDebugLogging", Boolean.serializer().descriptor, isOptional = true)
    element("discardAdsWhileCasting", Boolean.serializer().descriptor, isOptional = true)
}

/**
 * These values must follow the element order of TweaksConfigDescriptor, so changing one without
 * moving its element breaks decoding of that field.
 */
private const val INDEX_TIME_CHANGED_INTERVAL = 0
private const val INDEX_BANDWIDTH_ESTIMATE_WEIGHT_LIMIT = 1
private const val INDEX_LANGUAGE_PROPERTY_NORMALIZATION = 2
private const val INDEX_LOCAL_DYNAMIC_DASH_WINDOW_UPDATE_INTERVAL = 3
private const val INDEX_USE_FILETYPE_EXTRACTOR_FALLBACK_FOR_HLS = 4
private const val INDEX_USE_DRM_SESSION_FOR_CLEAR_PERIODS = 5
private const val INDEX_USE_DRM_SESSION_FOR_CLEAR_SOURCES = 6
private const val INDEX_SHOULD_APPLY_TTML_REGION_WORKAROUND = 7
private const val INDEX_DEVICES_THAT_REQUIRE_SURFACE_WORKAROUND = 8
private const val INDEX_ENABLE_IMAGE_MEDIA_PLAYLIST_THUMBNAIL_PARSING_FOR_LIVE = 9
private const val INDEX_ENABLE_EXO_DEBUG_LOGGING = 10
/**
 * The last index is 11, one below the twelve declared elements.
 */
private const val INDEX_DISCARD_ADS_WHILE_CASTING = 11
