/*
 * Encodes and decodes a PlayerConfig as a structure of ten optional elements. Each nested config
 * goes through a contextual serializer, looked up by class in the format's serializers module at
 * run time. Both directions address elements only by position, so the indexes in the descriptor,
 * in deserialize and in encode must stay in step. encode skips any element equal to a freshly
 * built default unless the format asks for defaults, and deserialize puts those same defaults in
 * for absent elements, so the result matches either way. Network settings have no element and are
 * never written or read.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.LicensingConfig
import com.bitmovin.player.api.PlaybackConfig
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.TweaksConfig
import com.bitmovin.player.api.advertising.AdvertisingConfig
import com.bitmovin.player.api.buffer.BufferConfig
import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.live.LiveConfig
import com.bitmovin.player.api.media.AdaptationConfig
import com.bitmovin.player.api.network.NetworkConfig
import com.bitmovin.player.api.ui.StyleConfig
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object PlayerConfigSerializer : KSerializer<PlayerConfig> {
    /**
     * Declares ten slots whose names are the serial keys, all optional so that input may omit any
     * of them. Adding an element means raising the count here and handling the new index in both
     * deserialize and encode.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.PlayerConfig",
        null,
        10,
    ).apply {
        addElement("key", true)
        addElement("style", true)
        addElement("playback", true)
        addElement("licensing", true)
        addElement("advertising", true)
        addElement("remotecontrol", true)
        addElement("adaptation", true)
        addElement("live", true)
        addElement("tweaks", true)
        addElement("buffer", true)
    }

    @Suppress("LongMethod", "LocalVariableName", "CyclomaticComplexMethod")
    override fun deserialize(decoder: Decoder): PlayerConfig {
        // Every local starts as null so that deserialize can tell which elements were present.
        // Only key stays nullable in the result; the others are replaced by defaults.
        var key: String? = null
        var style: StyleConfig? = null
        var playback: PlaybackConfig? = null
        var licensing: LicensingConfig? = null
        var advertising: AdvertisingConfig? = null
        // remotecontrol is the serial name and maps to remoteControlConfig in PlayerConfig.
        var remotecontrol: RemoteControlConfig? = null
        var adaptation: AdaptationConfig? = null
        var live: LiveConfig? = null
        var tweaks: TweaksConfig? = null
        var buffer: BufferConfig? = null
        // also hands back the same composite decoder, so endStructure runs on it once all elements
        // have been consumed.
        decoder.beginStructure(descriptor).also { composite ->
            if (composite.decodeSequentially()) {
                // Only key uses a nullable decode, so an explicit null is accepted for it.
                key = composite.decodeNullableSerializableElement(
                    descriptor,
                    0,
                    String.serializer(),
                    null
                )
                // A ContextualSerializer with no fallback and no type arguments needs a serializer
                // registered for StyleConfig in the module, or decoding fails. The same holds for
                // every config element below.
                style = composite.decodeSerializableElement(
                    descriptor,
                    1,
                    ContextualSerializer(StyleConfig::class, null, emptyArray()),
                    null
                )
                playback = composite.decodeSerializableElement(
                    descriptor,
                    2,
                    ContextualSerializer(PlaybackConfig::class, null, emptyArray()),
                    null
                )
                // A LicensingConfig decoded here goes through whichever serializer the module maps
                // to that class.
                licensing = composite.decodeSerializableElement(
                    descriptor,
                    3,
                    ContextualSerializer(LicensingConfig::class, null, emptyArray()),
                    null
                )
                advertising = composite.decodeSerializableElement(
                    descriptor,
                    4,
                    ContextualSerializer(AdvertisingConfig::class, null, emptyArray()),
                    null
                )
                remotecontrol = composite.decodeSerializableElement(
                    descriptor,
                    5,
                    ContextualSerializer(RemoteControlConfig::class, null, emptyArray()),
                    null
                )
                adaptation = composite.decodeSerializableElement(
                    descriptor,
                    6,
                    ContextualSerializer(AdaptationConfig::class, null, emptyArray()),
                    null
                )
                live = composite.decodeSerializableElement(
                    descriptor,
                    7,
                    ContextualSerializer(LiveConfig::class, null, emptyArray()),
                    null
                )
                tweaks = composite.decodeSerializableElement(
                    descriptor,
                    8,
                    ContextualSerializer(TweaksConfig::class, null, emptyArray()),
                    null
                )
                buffer = composite.decodeSerializableElement(
                    descriptor,
                    9,
                    ContextualSerializer(BufferConfig::class, null, emptyArray()),
                    null
                )
            } else {
                // Otherwise the format reports elements in input order, and the loop dispatches on
                // each index until DECODE_DONE.
                jsonLoop@ while (true) {
                    when (val index =
                        composite.decodeElementIndex(descriptor)) {
                        // Each branch passes the value read so far as the previous value. If a key
                        // appears twice, the serializer receives the earlier result, and the later
                        // occurrence is what gets assigned.
                        0 -> key = composite.decodeNullableSerializableElement(
                            descriptor,
                            0,
                            String.serializer(),
                            key
                        )

                        // A branch can run more than once or not at all. An element that never
                        // appears leaves its local as null, which later becomes the default
                        // config.
                        1 -> style = composite.decodeSerializableElement(
                            descriptor,
                            1,
                            ContextualSerializer(StyleConfig::class, null, emptyArray()),
                            style
                        )

                        2 -> playback = composite.decodeSerializableElement(
                            descriptor,
                            2,
                            ContextualSerializer(PlaybackConfig::class, null, emptyArray()),
                            playback
                        )

                        3 -> licensing = composite.decodeSerializableElement(
                            descriptor,
                            3,
                            ContextualSerializer(LicensingConfig::class, null, emptyArray()),
                            licensing
                        )

                        4 -> advertising = composite.decodeSerializableElement(
                            descriptor,
                            4,
                            ContextualSerializer(AdvertisingConfig::class, null, emptyArray()),
                            advertising
                        )

                        5 -> remotecontrol = composite.decodeSerializableElement(
                            descriptor,
                            5,
                            ContextualSerializer(RemoteControlConfig::class, null, emptyArray()),
                            remotecontrol
                        )

                        6 -> adaptation = composite.decodeSerializableElement(
                            descriptor,
                            6,
                            ContextualSerializer(AdaptationConfig::class, null, emptyArray()),
                            adaptation
                        )

                        7 -> live = composite.decodeSerializableElement(
                            descriptor,
                            7,
                            ContextualSerializer(LiveConfig::class, null, emptyArray()),
                            live
                        )

                        8 -> tweaks = composite.decodeSerializableElement(
                            descriptor,
                            8,
                            ContextualSerializer(TweaksConfig::class, null, emptyArray()),
                            tweaks
                        )

                        // Index 9 is the highest valid element, matching the count of ten given to
                        // the descriptor.
                        9 -> buffer = composite.decodeSerializableElement(
                            descriptor,
                            9,
                            ContextualSerializer(BufferConfig::class, null, emptyArray()),
                            buffer
                        )

                        // DECODE_DONE ends the loop. Any other index the format reports outside
                        // 0..9 is rejected with UnknownFieldException instead of being skipped.
                        CompositeDecoder.DECODE_DONE -> break@jsonLoop

                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }.endStructure(descriptor)
        // Elements missing from the input fall back to the default configs
        return PlayerConfig(
            key = key,
            styleConfig = style ?: StyleConfig(),
            playbackConfig = playback ?: PlaybackConfig(),
            licensingConfig = licensing ?: LicensingConfig(),
            advertisingConfig = advertising ?: AdvertisingConfig(),
            remoteControlConfig = remotecontrol ?: RemoteControlConfig(),
            adaptationConfig = adaptation ?: AdaptationConfig(),
            networkConfig = NetworkConfig(),
            liveConfig = live ?: LiveConfig(),
            tweaksConfig = tweaks ?: TweaksConfig(),
            bufferConfig = buffer ?: BufferConfig(),
        )
    }

    /**
     * Writes the elements in index order, each guarded so that under default omission only changed
     * settings appear. For example, a config whose only change is a non-null key produces a
     * structure holding just element 0.
     */
    @Suppress("LongMethod", "LocalVariableName", "ComplexMethod")
    fun encode(encoder: Encoder, value: PlayerConfig) {
        return encoder.beginStructure(descriptor).let { composite ->
            with(composite) {
                // The default for key is null, so key is written when it is set or when defaults
                // are requested; in the latter case a null key is written as an explicit null.
                if (shouldEncodeElementDefault(descriptor, 0) || value.key != null)
                    encodeNullableSerializableElement(
                        descriptor,
                        0,
                        String.serializer(),
                        value.key
                    )
                // Each config is compared with a newly constructed default through equals, so the
                // check follows whatever equality StyleConfig defines. The same pattern repeats
                // for elements 2 to 9.
                if (shouldEncodeElementDefault(descriptor, 1) || value.styleConfig != StyleConfig())
                    encodeSerializableElement(
                        descriptor,
                        1,
                        ContextualSerializer(StyleConfig::class, null, emptyArray()),
                        value.styleConfig
                    )
                if (shouldEncodeElementDefault(descriptor, 2) || value.playbackConfig != PlaybackConfig())
                    encodeSerializableElement(
                        descriptor,
                        2,
                        ContextualSerializer(PlaybackConfig::class, null, emptyArray()),
                        value.playbackConfig
                    )
                // Under default omission this whole element is skipped when the config equals
                // LicensingConfig(). Otherwise the serializer registered for that class decides
                // the nested layout.
                if (shouldEncodeElementDefault(descriptor, 3) || value.licensingConfig != LicensingConfig())
                    encodeSerializableElement(
                        descriptor,
                        3,
                        ContextualSerializer(LicensingConfig::class, null, emptyArray()),
                        value.licensingConfig
                    )
                // An AdvertisingConfig equal to AdvertisingConfig() is left out under default
                // omission and comes back as AdvertisingConfig() on decode, so the result matches
                // either way.
                if (shouldEncodeElementDefault(descriptor, 4) || value.advertisingConfig != AdvertisingConfig())
                    encodeSerializableElement(
                        descriptor,
                        4,
                        ContextualSerializer(AdvertisingConfig::class, null, emptyArray()),
                        value.advertisingConfig
                    )
                if (shouldEncodeElementDefault(descriptor, 5) || value.remoteControlConfig != RemoteControlConfig())
                    encodeSerializableElement(
                        descriptor,
                        5,
                        ContextualSerializer(RemoteControlConfig::class, null, emptyArray()),
                        value.remoteControlConfig
                    )
                if (shouldEncodeElementDefault(descriptor, 6) || value.adaptationConfig != AdaptationConfig())
                    encodeSerializableElement(
                        descriptor,
                        6,
                        ContextualSerializer(AdaptationConfig::class, null, emptyArray()),
                        value.adaptationConfig
                    )
                if (shouldEncodeElementDefault(descriptor, 7) || value.liveConfig != LiveConfig())
                    encodeSerializableElement(
                        descriptor,
                        7,
                        ContextualSerializer(LiveConfig::class, null, emptyArray()),
                        value.liveConfig
                    )
                if (shouldEncodeElementDefault(descriptor, 8) || value.tweaksConfig != TweaksConfig())
                    encodeSerializableElement(
                        descriptor,
                        8,
                        ContextualSerializer(TweaksConfig::class, null, emptyArray()),
                        value.tweaksConfig
                    )
                // bufferConfig is the last element, and networkConfig is not compared or written
                // anywhere in this method.
                if (shouldEncodeElementDefault(descriptor, 9) || value.bufferConfig != BufferConfig())
                    encodeSerializableElement(
                        descriptor,
                        9,
                        ContextualSerializer(BufferConfig::class, null, emptyArray()),
                        value.bufferConfig
                    )
            }
            // The structure must be closed after all the guarded writes even when no element was
            // written, which yields an empty structure.
            composite.endStructure(descriptor)
        }
    }

    /**
     * serialize only forwards to encode, so encode is the single place that defines the output.
     */
    override fun serialize(encoder: Encoder, value: PlayerConfig): Unit = encode(encoder, value)
}
