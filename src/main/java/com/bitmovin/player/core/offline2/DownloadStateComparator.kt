/*
 * Two download states match as the same track when their offline content and track identifier are
 * both equal.
 */
package com.bitmovin.player.core.offline2

import com.bitmovin.player.offline.service.BitmovinDownloadState

internal object DownloadStateComparator {
    @JvmStatic
    fun BitmovinDownloadState.isSameTrack(other: BitmovinDownloadState): Boolean {
        return offlineContent == other.offlineContent &&
            trackIdentifier == other.trackIdentifier
    }
}
