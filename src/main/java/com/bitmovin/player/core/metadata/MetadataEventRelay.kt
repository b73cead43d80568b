/*
 * Relays ExoPlayer metadata as player and source events. onParsedMetadata finds the owning source
 * from a timeline window and works out a position, scaled unless the window is live. It then emits
 * a source event and stores that position. onMetadata later looks up the same metadata to reuse
 * the stored position, and falls back to the current playback time when none is stored.
 */
package com.bitmovin.player.core.metadata

import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.event.EventEmitter2
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.exoplayer.getSourceId
import com.bitmovin.player.core.metadata2.MetadataListener
import com.bitmovin.player.core.metadata2.toPlayerMetadataEvent
import com.bitmovin.player.core.metadata2.toSourceMetadataEvent
import com.bitmovin.player.core.playback.SourceProvider
import com.bitmovin.player.core.store.PlayerStore
import com.bitmovin.player.core.store.SourceStore2
import com.bitmovin.player.core.time.WindowState
import com.bitmovin.player.core.time.isLive
import com.bitmovin.player.core.time.scaleToType
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.metadata.Metadata
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class MetadataEventRelay(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val sourceProvider: SourceProvider,
    private val eventEmitter: EventEmitter2,
    private val exoPlayer: ExoPlayerWrapper,
) : MetadataListener, Player.Listener, Disposable {
    /**
     * Main-thread scope for player-level emits; dispose cancels it, so queued emits that have not
     * run yet are dropped.
     */
    private val scope = scopeProvider.createMainScope()
    // Normalize ExoPlayer metadata (clear presentation time) to ensure
    // callbacks from `onMetadata` and `onParsedMetadata` match.
    private val metadataPositions: MutableMap<Metadata, Double> = mutableMapOf()
    override fun onMetadata(exoMetadata: Metadata) {
        // Metadata with no entries produces no event.
        if (exoMetadata.length() == 0) return
        // Prefers the position stored by onParsedMetadata for matching metadata, so the player
        // event carries the same time as the source event.
        val positionTime = getPlaybackPosition(metadata = exoMetadata)
        val metadataEvent = exoMetadata.toPlayerMetadataEvent(positionTime)
        if (metadataEvent != null) scope.launch { eventEmitter.emit(metadataEvent) }
    }
    override fun onParsedMetadata(metadata: Metadata, positionTime: Double, groupIndex: Int?) {
        // Without a group index there is no window to resolve the source from, so the metadata is
        // ignored.
        if (metadata.length() == 0 || groupIndex == null) return
        // groupIndex is used as a window index into the current timeline, and the window's media
        // item supplies the source id.
        val windowTime = exoPlayer.currentTimeline.getWindow(groupIndex, Timeline.Window()).mediaItem
        val source = sourceProvider.getSource(windowTime.getSourceId())
        val windowInformation = store.getSourceStore(SourceStore2::class, source.id).getWindowInformation().value
        // When the store has no window information yet, the raw position is used unchanged.
        val time =
            if (windowInformation == null) {
                positionTime
            } else {
                scaleByType(position = positionTime, type = source.config.type, windowInformation = windowInformation)
            }
        // Stored before the source event is emitted, keyed without presentation time so that a
        // later onMetadata call for the same entries finds it.
        metadataPositions += metadata.withoutPresentationTime() to time
        metadata.toSourceMetadataEvent(time)?.let { source.eventEmitter.emit(it) }
    }
    override fun dispose() {
        scope.cancel()
    }
    /**
     * The only place entries are removed; until this is called, each parsed metadata adds or
     * overwrites one entry.
     */
    fun clearPositions() {
        metadataPositions.clear()
    }
    private fun getPlaybackPosition(metadata: Metadata): Double {
        return metadataPositions[metadata.withoutPresentationTime()] ?: store.playbackState.currentTime.value

    }
    /**
     * Live windows keep the position as given; other windows convert it through the window state
     * according to the source type.
     */
    private fun scaleByType(position: Double, type: SourceType, windowInformation: WindowState): Double {
        if (windowInformation.isLive()) {
            return position
        }
        return windowInformation.scaleToType(position, type)
    }

}
