/*
 * Describes an offline source configuration in a form that kotlinx.serialization can encode and
 * decode. The URL, source type and options are marked transient, so they are never written and
 * come back as their defaults. The file locations are kept as absolute path strings instead of
 * File objects. The DRM config uses a custom serializer, while subtitle, thumbnail and VR types
 * rely on serializers supplied at runtime.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack
import com.bitmovin.player.api.source.SourceOptions
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.api.vr.VrConfig
import java.io.File
import kotlinx.serialization.Contextual
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Title, thumbnail track, DRM key and restrictToOffline have no defaults, so decoding fails if any
 * of them is absent. The VR config is left out of the output whenever it equals a default
 * VrConfig().
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
internal class OfflineSourceConfigSurrogate(
    @Transient override val url: String = "",
    @Transient override val type: SourceType = SourceType.Progressive,
    override val title: String?,
    override val description: String? = null,
    val poster: String? = null,
    val isPersistentPoster: Boolean = false,
    @Transient override val options: SourceOptions? = null,
    override val subtitleTracks: List<@Contextual SubtitleTrack> = listOf(),
    @Contextual override val thumbnailTrack: ThumbnailTrack?,
    @Serializable(with = DrmConfigSerializer::class) override val drm: DrmConfig? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) @Contextual override val vr: VrConfig = VrConfig(),
    override val videoCodecPriority: List<String> = listOf(),
    override val audioCodecPriority: List<String> = listOf(),
    override val metadata: Map<String, String>? = null,
    @SerialName("drm_key") val drmKey: ByteArray?,
    @Transient val cacheDirFile: File? = null,
    @Transient val stateFile: File? = null,
    @SerialName("restrict_to_offline") val restrictToOffline: Boolean,
) : SourceConfigSurrogate(url, type, poster, isPersistentPoster, options)
{
    // Serialized paths of the transient file properties
    @SerialName("cache_dir")
    val cacheDirPath: String? = cacheDirFile?.absolutePath

    /**
     * These paths are only computed from the File properties when encoding. When decoding, the
     * File properties stay null and only the path strings are restored.
     */
    @SerialName("state_file")
    val stateFilePath: String? = stateFile?.absolutePath
}
