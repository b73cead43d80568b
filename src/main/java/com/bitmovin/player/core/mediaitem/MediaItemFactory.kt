/*
 * Builds a MediaItem builder from a source config and the player config. It sets the URI and MIME
 * type, and can add a live target offset and stream keys.
 */
package com.bitmovin.player.core.mediaitem

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.source.SourceConfig
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.offline.StreamKey

internal object MediaItemFactory {
    fun createMediaItemBuilder(
        sourceConfig: SourceConfig,
        streamKeys: List<StreamKey>?,
        playerConfig: PlayerConfig,
    ): MediaItem.Builder {
        val mediaItemBuilder = configureBuilder(MediaItem.Builder(), sourceConfig, playerConfig)
        // Null stream keys leave the builder's stream keys untouched.
        streamKeys?.let {
            mediaItemBuilder.setStreamKeys(it)
        }

        return mediaItemBuilder
    }

    private fun configureBuilder(
        builder: MediaItem.Builder,
        sourceConfig: SourceConfig,
        playerConfig: PlayerConfig,
    ): MediaItem.Builder {
        // A low-latency config forces a target offset of zero and ignores liveEdgeOffset.
        // Otherwise a non-negative liveEdgeOffset in seconds is converted to milliseconds. A
        // negative value sets no live configuration.
        playerConfig.liveConfig.takeIf { it.lowLatencyConfig != null }?.let {
            builder.setLiveConfiguration(
                MediaItem.LiveConfiguration.Builder()
                    .setTargetOffsetMs(0L)
                    .build(),
            )
        } ?: playerConfig.liveConfig.liveEdgeOffset.takeIf { it >= 0.0 }?.let {
            builder.setLiveConfiguration(
                MediaItem.LiveConfiguration.Builder()
                    .setTargetOffsetMs(secondsToMillis(it))
                    .build(),
            )
        }

        builder.setUri(sourceConfig.url)
        builder.setMimeType(sourceConfig.mimeType)

        return builder
    }
}
