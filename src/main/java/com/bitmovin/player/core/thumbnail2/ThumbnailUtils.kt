/*
 * Shared logger for the thumbnail package, plus the rule deciding when HLS image playlists are not
 * parsed.
 */
package com.bitmovin.player.core.thumbnail2

import com.bitmovin.player.api.TweaksConfig
import com.google.android.exoplayer2.Timeline
import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal val logger: Logger = LoggerFactory.getLogger(ThumbnailService::class.java)

internal fun Timeline.Window.shouldSkipImageParsing(config: TweaksConfig): Boolean {
    return isLiveWithoutImageParsing(config)
}

private fun Timeline.Window.isLiveWithoutImageParsing(config: TweaksConfig): Boolean {
    // True only for live windows when the live image-parsing tweak is off; non-live windows are
    // never skipped by this check.
    return isLive && !config.enableImageMediaPlaylistThumbnailParsingForLive
}
