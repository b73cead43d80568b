package com.bitmovin.player.core.mediaitem

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.offline.StreamKey

/**
 * Maps each source type to a media MIME type; progressive sources are always treated as an MP4
 * container.
 */
internal val SourceConfig.mimeType: String
    get() = when(type) {
        SourceType.Dash -> MediaMimeType.Dash
        SourceType.Hls -> MediaMimeType.Hls
        SourceType.Smooth -> MediaMimeType.SmoothStreaming
        SourceType.Progressive -> MediaMimeType.Container.Mp4
    }.mimeType

/**
 * Convenience wrapper that builds the configured item right away.
 */
internal fun SourceConfig.createMediaItem(streamKeys: List<StreamKey>?, playerConfig: PlayerConfig): MediaItem {
    return MediaItemFactory.createMediaItemBuilder(this, streamKeys, playerConfig).build()
}
