/*
 * Gives each distinct TrackGroup a sequential string id on first request, starting at "0", and
 * resolves an id back to its group by a linear search.
 */
package com.bitmovin.player.core.audio

import com.google.android.exoplayer2.source.TrackGroup

class DefaultAudioTrackIdStorage : TrackGroupMapper {
    private var nextId = 0
    private val idGenerator: () -> String = {
        nextId++.toString()
    }

    private val trackIds: MutableMap<TrackGroup, String> = mutableMapOf()

    override fun toTrackId(trackGroup: TrackGroup) = trackIds.getOrPut(trackGroup) {
        idGenerator()
    }

    override fun toTrackGroup(trackId: String): TrackGroup? = trackIds.entries.firstOrNull { it.value == trackId }?.key
}
