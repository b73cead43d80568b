/*
 * Turns SCTE tags from an HLS media playlist into metadata events and schedule entries. Each
 * distinct window state triggers a read of the current timeline. A playlist identical to the last
 * one is skipped. Tags not yet in seenTags are emitted as "SCTE" MetadataParsed events. Then the
 * schedule is rebuilt from every tag in the playlist.
 */
package com.bitmovin.player.core.metadata

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.event.EventEmitter3
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.exoplayer.getHlsManifest
import com.bitmovin.player.core.mapper.MetadataMapper
import com.bitmovin.player.core.mediaitem.Schedule
import com.bitmovin.player.core.mediaitem.toMicros
import com.bitmovin.player.core.store.SourceStore3
import com.bitmovin.player.core.time.WindowState
import com.bitmovin.player.core.time.getWindowTime
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.google.android.exoplayer2.source.hls.playlist.ScteTag
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class ScteMetadataTranslator(
    private val sourceId: String,
    scopeProvider: ScopeProvider,
    private val store: SourceStore3,
    private val eventEmitter: EventEmitter3,
    private val exoPlayer: ExoPlayerWrapper,
    private val schedule: Schedule<MetadataHolder>,
) : ScteTranslator {
    /**
     * Set to null as well when no playlist is found, so a playlist that reappears afterwards is
     * processed again.
     */
    private var lastPlaylist: HlsMediaPlaylist? = null
    private val seenTags: HashSet<ScteTag> = HashSet()
    private val scope = scopeProvider.createMainScope()
    /**
     * Collection runs on the main scope, so processTimeline and the tracking fields it updates are
     * touched from that scope only.
     */
    init {
        store.state.windowState.flow
            .distinctUntilChanged()
            .onEach { processTimeline(exoPlayer.currentTimeline, it) }
            .launchIn(scope)
    }
    override fun dispose() {
        scope.cancel()
    }
    private fun processTimeline(timeline: Timeline, windowState: WindowState) {
        val playlist = timeline.getHlsManifest(sourceId)?.mediaPlaylist
        // Unchanged playlists produce neither events nor schedule changes.
        if (playlist == lastPlaylist) return
        lastPlaylist = playlist
        playlist?.let {
            // The window start time is converted to microseconds so tag offsets can be resolved
            // against it.
            val windowTime = windowState.getWindowTime().toMicros()
            emitScteMetadata(playlist, windowTime)
        }
    }
    private fun emitScteMetadata(playlist: HlsMediaPlaylist, windowStartTimeUs: Long) {
        val scteTags = playlist.scteTags
        val parsedMetadata = scteTags.toMetadata(windowStartTimeUs)
        // Only tags not present in seenTags are emitted, so a tag that stays in successive
        // playlists fires one event rather than one per refresh.
        val newMetadata = parsedMetadata.filterNew(seenTags)
        newMetadata.forEach {
            eventEmitter.emit(SourceEvent.MetadataParsed(MetadataMapper.convertScteTagToScteMetadata(it), "SCTE"))
        }
        // Scheduling uses every parsed tag, not only the new ones, because the schedule is rebuilt
        // from scratch.
        scheduleScteTags(parsedMetadata)
    }
    private fun scheduleScteTags(scteTags: List<ScteTag>) {
        // Cleared first so tags that dropped out of the playlist leave the schedule; each
        // remaining tag is added at its startOffsetUs.
        schedule.clear()
        scteTags.forEach { tag ->
            val metadata = MetadataMapper.convertScteTagToScteMetadata(tag)
            schedule.add(
                MetadataHolder(metadata, "SCTE"),
                tag.startOffsetUs,
            )
        }
    }
}
