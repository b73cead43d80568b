/*
 * Keeps parsed thumbnail tracks in a list that is replaced on each change; a lookup picks one
 * track for the display grid point, then asks it for the time.
 */
package com.bitmovin.player.core.thumbnail2

import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.core.mediaitem.GridPoint

internal class ThumbnailTimelineStore : TimelineStore {
    private var tracks: List<ThumbnailLoadError> = emptyList()

    override fun addTracks(tracks: List<ThumbnailLoadError>) {
        // Appends, keeping duplicates; only clear empties the list.
        this.tracks = this.tracks + tracks
    }

    override fun clear() {
        this.tracks = emptyList()
    }

    override fun getThumbnail(time: Double, resolution: GridPoint): Thumbnail? {
        return selectTrack(tracks, resolution).thumbnailAt(time)
    }
}
