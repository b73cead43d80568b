/*
 * Pairs a source identifier and a playlist identifier into one value-compared key; create takes
 * the playlist uid first and wraps both untyped uids.
 */
package com.bitmovin.player.core.mediasource

import com.bitmovin.player.core.mediasource.PeriodUid.PlaylistId
import com.bitmovin.player.core.mediasource.PeriodUid.SourceId

internal data class CombinedPeriodId(val source: SourceId, val playlist: PlaylistId) {
    companion object {
        fun create(playlistUid: Any, sourceUid: Any) =
                CombinedPeriodId(SourceId(sourceUid), PlaylistId(playlistUid))
    }
}
