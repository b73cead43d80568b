package com.bitmovin.player.core.exoplayer

import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.hls.HlsManifest

/**
 * Gets the [HlsManifest] of the window. Returns null if the window's manifest is not a [HlsManifest].
 */
internal fun Timeline.Window.getHlsManifest() = manifest as? HlsManifest
