/*
 * Surrogate that kotlinx.serialization reads and writes in place of a source configuration. The
 * title, description, tracks, DRM, VR, codec priorities and metadata are this class's own
 * serialized properties, and several override members of SourceConfigSurrogate2. The url, type and
 * options are marked transient and go, with poster and isPersistentPoster, to the
 * SourceConfigSurrogate2 constructor. The title and thumbnailTrack parameters have no defaults, so
 * decoding input that lacks them fails.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack
import com.bitmovin.player.api.source.SourceOptions
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.api.vr.VrConfig
import kotlinx.serialization.Contextual
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("com.bitmovin.player.json.serializers.SourceConfigSurrogate")
internal class SourceConfigSurrogate(
    // Not serialized here; handed to the base surrogate, which writes the source entries.
    @Transient private val url: String = "",
    @Transient private val type: SourceType = SourceType.Progressive,
    @SerialName("title") override val title: String?,
    @SerialName("description") override val description: String? = null,
    @SerialName("poster") val poster: String? = null,
    @SerialName("isPersistentPoster") private val isPersistentPoster: Boolean = false,
    @Transient private val options2: SourceOptions? = null,
    @SerialName("subtitleTracks") override val subtitleTracks: List<@Contextual SubtitleTrack> = emptyList(),
    @SerialName("thumbnailTrack") @Contextual override val thumbnailTrack: ThumbnailTrack?,
    @SerialName("drm")
    @Serializable(with = DrmConfigSerializer::class)
    override val drm: DrmConfig? = null,
    @SerialName("vr")
    @Contextual
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    override val vr: VrConfig = VrConfig(),
    @SerialName("videoCodecPriority") override val videoCodecPriority: List<String> = emptyList(),
    @SerialName("audioCodecPriority") override val audioCodecPriority: List<String> = emptyList(),
    @SerialName("metadata") override val metadata: Map<String, String>? = null,
) : SourceConfigSurrogate2(url, type, poster, isPersistentPoster, options2)
