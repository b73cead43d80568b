/*
 * Maps SourceConfig to and from a SourceConfigSurrogate, which fixes the serialized shape.
 * Serialize copies the config's fields into the surrogate and encodes it. Deserialize decodes the
 * surrogate, resolves url and type through SourceTypeResolver, and rebuilds the config. Labeling
 * always comes back as a new default LabelingConfig, and the source options are rebuilt from the
 * surrogate's option fields.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.media.LabelingConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceOptions
import com.bitmovin.player.api.source.SourceType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object SourceConfigSerializer : KSerializer<SourceConfig> {

    /**
     * Reusing the surrogate's descriptor keeps the declared shape equal to what is encoded and
     * decoded.
     */
    override val descriptor: SerialDescriptor = SourceConfigSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: SourceConfig) {
        with(value) {
            SourceConfigSurrogate(
                url,
                type,
                title,
                description,
                posterSource,
                isPosterPersistent,
                options,
                subtitleTracks,
                thumbnailTrack,
                drmConfig,
                vrConfig,
                videoCodecPriority,
                audioCodecPriority,
                metadata,
            )
        }.let {
            encoder.encodeSerializableValue(SourceConfigSurrogate.serializer(), it)
        }
    }

    override fun deserialize(decoder: Decoder): SourceConfig {
        val proxy = decoder.decodeSerializableValue(SourceConfigSurrogate.serializer())

        // url and type are not read straight from the surrogate; SourceTypeResolver derives them
        // from the whole decoded surrogate.
        val (url, type) = SourceTypeResolver.resolveSource(proxy)
        val options = proxy.options

        // The arguments are positional. The surrogate's options supply a boolean, with null
        // becoming false, and a SourceOptions built from startOffsets and sourceKey. Labeling
        // always starts from a default LabelingConfig.
        return SourceConfig(
            url,
            type,
            proxy.title,
            proxy.description,
            proxy.poster,
            options.enabled ?: false,
            proxy.subtitleTracks,
            proxy.thumbnailTrack,
            proxy.drm,
            LabelingConfig(),
            proxy.vr,
            proxy.videoCodecPriority,
            proxy.audioCodecPriority,
            SourceOptions(options.startOffsets, options.sourceKey),
            proxy.metadata,
        )
    }
}
