/*
 * Strips the presentation time from ExoPlayer metadata, so copies that differ only in that time
 * can be matched as map keys.
 */
package com.bitmovin.player.core.metadata

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.metadata.Metadata

internal fun Metadata.withoutPresentationTime(): Metadata {
    return this.resetPresentationTime()
}

private fun Metadata.resetPresentationTime(): Metadata {
    return copyWithPresentationTimeUs(C.TIME_UNSET)
}
