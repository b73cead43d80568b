/*
 * Converts a CastSource into an ExoPlayer MediaItem.
 */
package com.bitmovin.player.core.mediaitem

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.core.playback.CastSource
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.offline.StreamKey

internal fun CastSource.toMediaItem(streamKeys: List<StreamKey>?, playerConfig: PlayerConfig): MediaItem {
    // streamKeys may be null and is passed on to the builder, and the built item is tagged with
    // the source id.
    return createMediaItemBuilder(config, streamKeys, playerConfig)
        .setTag(id)
        .build()
}
