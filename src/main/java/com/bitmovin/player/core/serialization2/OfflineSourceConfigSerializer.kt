/*
 * Converts OfflineSourceConfig by way of OfflineSourceConfigSurrogate, whose generated serializer
 * does the actual encoding and decoding. Serializing copies the config's properties into a
 * surrogate. Deserializing decodes a surrogate, resolves the url and source type through
 * SourceTypeResolver, and builds the config from those plus the surrogate's drmKey, the two file
 * paths and the restrictToOffline flag.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.offline.OfflineSourceConfig
import java.io.File
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object OfflineSourceConfigSerializer : KSerializer<OfflineSourceConfig> {

    /**
     * Sharing the surrogate's descriptor lets the format see exactly the shape the surrogate
     * serializer reads and writes.
     */
    override val descriptor: SerialDescriptor = OfflineSourceConfigSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): OfflineSourceConfig {
        val surrogate = decoder.decodeSerializableValue(OfflineSourceConfigSurrogate.serializer())
        return with(surrogate) {
            val (resolvedUrl, resolvedType) = SourceTypeResolver.resolveSource(this)
            // cacheDirPath and stateFilePath are asserted non-null, so decoding a surrogate where
            // either is null throws NullPointerException.
            OfflineSourceConfig(
                resolvedUrl,
                resolvedType,
                drmKey,
                File(cacheDirPath!!),
                File(stateFilePath!!),
                restrictToOffline
            )
        }
    }

    override fun serialize(encoder: Encoder, value: OfflineSourceConfig) {
        val surrogate = with(value) {
            // Arguments are positional, so their order must match the surrogate's constructor
            // parameters.
            OfflineSourceConfigSurrogate(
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
                drmId,
                cacheDirectory,
                trackStateFile,
                isRestrictToOffline
            )
        }
        encoder.encodeSerializableValue(OfflineSourceConfigSurrogate.serializer(), surrogate)
    }
}
