/*
 * Computes time shift, live-edge offset and maximum time shift for the active source. Each getter
 * reads that source's window information on every call and returns 0.0 unless it is a
 * PlaybackTimeState. A main-scope coroutine follows the active source id, and for each source it
 * captures the first PlaybackTimeState as a time mapping. computeLiveEdge uses that mapping to
 * place the edge in wall-clock terms. dispose cancels the scope and stops both coroutines.
 */
package com.bitmovin.player.core.time

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.mediaitem.TimeProvider
import com.bitmovin.player.core.mediaitem.resolvePosition
import com.bitmovin.player.core.mediaitem.toSeconds
import com.bitmovin.player.core.store.PlayerStore
import com.bitmovin.player.core.store.SourceStore
import com.bitmovin.player.core.store.collectLatestSourceId
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

internal class DefaultLiveEdgeProvider(
    private val store: PlayerStore,
    private val exoPlayer: ExoPlayerWrapper,
    private val timeProvider: TimeProvider,
    scopeProvider: ScopeProvider,
    private val playerConfig: PlayerConfig,
) : LiveEdgeProvider {

    private val scope = scopeProvider.createMainScope()
    private var timeMapping: TimeMapping? = null

    init {
        var collectJob: Job? = null

        scope.launch {
            store.playbackState.collectLatestSourceId { sourceId ->
                collectJob?.cancel()
                // Cleared first so that, until the new source reports a PlaybackTimeState,
                // computeLiveEdge falls back to the raw state position rather than reusing the
                // previous source's mapping.
                timeMapping = null
                collectJob = scope.launch {
                    store.get<SourceStore>(sourceId).captureLiveEdge()
                }
            }
        }
    }

    /**
     * Only applies while time shifting is enabled. It is the negated state position converted to
     * seconds, and it drops to 0.0 when that exceeds minTimeShiftBufferDepth.
     */
    override val maxTimeShift: Double
        get() = getLiveState()?.takeIf { playerConfig.playbackConfig.isTimeShiftEnabled }
            ?.let { (-it.position).toSeconds() }
            ?.takeIf { it <= playerConfig.liveConfig.minTimeShiftBufferDepth }
            ?: 0.0

    override fun getTimeShift(): Double {
        val liveState = getLiveState() ?: return 0.0
        val currentTime = exoPlayer.currentPosition
        val liveEdge = computeLiveEdge(liveState)
        // Negative when the player position lies behind the computed live edge.
        val timeShift = currentTime - liveEdge
        return timeShift.toSeconds()
    }

    override fun getLiveEdgeOffset(): Double =
        getLiveState()?.let { computeLiveEdge(it).toSeconds() } ?: 0.0

    private fun getLiveState(): PlaybackTimeState? {
        val activeSourceId = store.playbackState.sourceId.value
        val store = store.get<SourceStore>(activeSourceId)
        return store.windowInformation.value as? PlaybackTimeState
    }

    /**
     * Computes the live edge from the current playback time state and the captured time mapping.
     */
    private fun computeLiveEdge(liveState: PlaybackTimeState): Long {
        val timeMapping = this.timeMapping ?: return liveState.position
        val timestamp = timeProvider.resolvePosition(liveState.timestamp)
        // The resolved timestamp's distance past the captured media time moves the mapped
        // wall-clock time forward, and the state's time shift is then subtracted. For example,
        // mediaTime 1000, wallClockTime 5000, resolved timestamp 1400 and timeShift 200 give 5000
        // + 400 - 200 = 5200.
        val offset = timestamp - timeMapping.mediaTime
        val wallClockEdge = timeMapping.wallClockTime + offset
        val timeShift = liveState.timeShift()
        return wallClockEdge - timeShift
    }

    /**
     * Captures the first [PlaybackTimeState] of the given source as the [timeMapping].
     */
    private suspend fun SourceStore.captureLiveEdge() {
        // take(1) ends collection after the first PlaybackTimeState, so the mapping stays fixed
        // until the active source id changes again.
        windowInformation.stateFlow
            .filterIsInstance<PlaybackTimeState>()
            .take(1)
            .collect { state -> timeMapping = TimeMapping.from(state) }
    }

    override fun dispose() {
        scope.cancel()
    }
}
