/*
 * Keeps playback of a live stream at a chosen latency and reports duration, latency and time-shift
 * values to the player. Player events start and stop two coroutine loops on the main scope: while
 * playing, one loop nudges the playback speed or time-shifts toward a target latency; while
 * paused, stalled or after a time shift, the other records the current latency as the new target.
 * The shared `latencyOffset` carries the target between the loops, with -1.0 meaning "use the
 * configured target latency". `setPlaybackService` must be called before any event arrives or any
 * getter runs, since nearly every path reads `playbackService`.
 */
package com.bitmovin.player.core.time

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.live.LowLatencyConfig
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.buffer.BufferGuard
import com.bitmovin.player.core.event.EventEmitter2
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.exoplayer.getWindowOrNull
import com.bitmovin.player.core.mediaitem.TimeProvider
import com.bitmovin.player.core.mediaitem.millisToSeconds
import com.bitmovin.player.core.playback.ConfigService
import com.bitmovin.player.core.playback.PlaybackService
import com.bitmovin.player.core.playback2.isActiveState
import com.bitmovin.player.core.store.PlayerStore
import com.google.android.exoplayer2.C
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.abs

internal class DefaultTimeService(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val eventEmitter: EventEmitter2,
    private val configService: ConfigService,
    private val bufferGuard: BufferGuard,
    private val exoPlayer: ExoPlayerWrapper,
    private val timeProvider: TimeProvider,
    private val liveEdgeProvider: LiveEdgeProvider
) : TimeService {

    private val scope: CoroutineScope = scopeProvider.createMainScope()
    /**
     * Must be set through `setPlaybackService` before use; being `lateinit`, reading it earlier
     * throws.
     */
    private lateinit var playbackService: PlaybackService

    private var adjustLatencyJob: Job? = null
    private var targetLatencyJob: Job? = null

    private var pendingLatencyDelta = 0.0
    private var lowLatencyConfig: LowLatencyConfig? = null
    /**
     * Latency in seconds that the playback loop steers toward; any negative value, -1.0 by
     * default, falls back to the configured target latency.
     */
    private var latencyOffset = -1.0
    /**
     * Set just before this class issues its own time shift, so the next TimeShift event clears it
     * instead of turning that shift's target into a new offset.
     */
    private var timeShifting = false
    /**
     * Clock reading from the previous playback tick; -1 at first, so the first tick sees a large
     * gap.
     */
    private var lastUpdateTime: Long = -1
    private var disposed = false

    private val playListener = { _: PlayerEvent.Play ->
        if (!disposed) {
            targetLatencyJob?.cancel()
            if (playbackService.isLive()) {
                startAdjustLatencyDuringPlaybackJob()
            }
        }
    }

    private val pausedListener = { _: PlayerEvent.Paused ->
        if (!disposed) {
            adjustLatencyJob?.cancel()
            if (playbackService.isLive()) {
                startAdjustTargetLatencyJob()
            }
        }
    }

    private val stallStartedListener = { _: PlayerEvent.StallStarted ->
        if (!disposed) {
            if (playbackService.isLive()) {
                startAdjustTargetLatencyJob()
            }
        }
    }

    /**
     * The target-latency loop keeps running after a stall ends while playback is not active, so it
     * keeps tracking the latency until Play arrives.
     */
    private val stallEndedListener = { _: PlayerEvent.StallEnded ->
        if (!disposed) {
            if (playbackService.isLive() && isPlaying()) {
                targetLatencyJob?.cancel()
            }
        }
    }

    /**
     * A user time shift to target -10 stores an offset of 10 seconds behind live; the loop started
     * here keeps updating it while not playing.
     */
    private val timeShiftListener = { event: PlayerEvent.TimeShift ->
        if (!disposed) {
            startAdjustTargetLatencyJob()
            when {
                timeShifting -> timeShifting = false
                else -> setLatencyOffset(-event.target)
            }
        }
    }

    private val playlistTransitionListener = { _: PlayerEvent.PlaylistTransition ->
        if (!disposed) {
            resetLatencyState()
        }
    }

    init {
        resetLatencyState()
        eventEmitter.on(PlayerEvent.Play::class, playListener)
        eventEmitter.on(PlayerEvent.Paused::class, pausedListener)
        eventEmitter.on(PlayerEvent.StallStarted::class, stallStartedListener)
        eventEmitter.on(PlayerEvent.StallEnded::class, stallEndedListener)
        eventEmitter.on(PlayerEvent.TimeShift::class, timeShiftListener)
        eventEmitter.on(PlayerEvent.PlaylistTransition::class, playlistTransitionListener)
    }

    /**
     * Replaces any catch-up, fallback or target values set through the setters with the ones from
     * the player configuration.
     */
    private fun resetLatencyState() {
        pendingLatencyDelta = 0.0
        lowLatencyConfig = getDefaultLowLatencyConfig()
    }

    /**
     * Runs every 25 ms until cancelled, either by Paused or by being restarted; both steps are
     * skipped while the source is not live.
     */
    private fun startAdjustLatencyDuringPlaybackJob() {
        adjustLatencyJob?.cancel()
        adjustLatencyJob = scope.launch {
            var dvrWindowExceeded = false
            while (isActive) {
                if (playbackService.isLive()) {
                    updateLatencyOffset()
                    adjustPlaybackRate()
                    // DvrWindowExceeded fires only when the state changes from inside to outside
                    // the window; while it stays exceeded, the check runs without emitting, and it
                    // is re-armed once the position returns inside.
                    dvrWindowExceeded = if (dvrWindowExceeded) exceedsDvrWindow() else checkDvrWindowExceeded()
                }
                delay(25)
            }
        }
    }

    /**
     * Polls every 100 ms; once the DVR window is exceeded, it resets the offset to the configured
     * target and stops itself.
     */
    private fun startAdjustTargetLatencyJob() {
        targetLatencyJob?.cancel()
        targetLatencyJob = scope.launch {
            while (isActive) {
                if (!isPlaying()) {
                    setLatencyOffset(-liveEdgeProvider.liveLatency())
                }
                if (checkDvrWindowExceeded()) {
                    setLatencyOffset(0.0)
                    cancel()
                }
                delay(100)
            }
        }
    }

    private fun getDefaultLowLatencyConfig(): LowLatencyConfig? {
        return configService.config.liveConfig.lowLatencyConfig
    }

    private fun isPlaying(): Boolean {
        return store.playbackState.state.value.isActiveState()
    }

    private fun checkDvrWindowExceeded(): Boolean {
        if (exceedsDvrWindow()) {
            eventEmitter.emit(PlayerEvent.DvrWindowExceeded())
            return true
        }

        return false
    }

    /**
     * Only the first window of the current timeline is checked. With no window, the position
     * counts as outside the DVR window.
     */
    private fun exceedsDvrWindow(): Boolean {
        val timeline = exoPlayer.currentTimeline
        val windowIndex = 0
        timeline.getWindowOrNull(windowIndex)?.let { window ->
            val seekable = millisToSeconds(window.defaultPositionMs)
            val dvrWindowLength = configService.dvrWindowLength
            val currentPosition = millisToSeconds(exoPlayer.currentPosition)

            // True when the position plus the configured DVR window length lies before the default
            // position moved back by `maxTimeShift`.
            return (currentPosition + dvrWindowLength) < seekable + maxTimeShift
        }

        return true
    }

    /**
     * Does nothing when no low-latency config exists. Example: target 3 s and current latency 5 s
     * give a delta of -2, which calls for catch-up.
     */
    private fun adjustPlaybackRate() {
        val lowLatencyConfig = lowLatencyConfig ?: return

        val currentLatency = latency
        val targetLatency = when {
            latencyOffset < 0.0 -> lowLatencyConfig.targetLatency
            else -> latencyOffset
        }

        val latencyDelta = targetLatency - currentLatency
        val synchronizationPerformed = applyLatencyCorrection(latencyDelta, lowLatencyConfig)

        if (!synchronizationPerformed) {
            // reset playback speed
            playbackService.applyPlaybackSpeed(0f)
        }
    }

    /**
     * Corrects the stored offset for latency gained or lost while playing at a speed other than
     * 1.0, so that speeding up does not keep chasing an offset already reached.
     */
    private fun updateLatencyOffset() {
        val now = timeProvider.getCurrentTime()
        val millisSinceLastUpdate = now - lastUpdateTime

        lastUpdateTime = now
        // A tick after a pause or the first tick lands here, which also renews `lastUpdateTime`
        // for the next tick.
        if (millisSinceLastUpdate > 75) {
            // Skip the correction after a long gap since the last update
            return
        }

        val playbackSpeed = playbackService.playbackSpeed
        if (playbackSpeed == 1.0f) {
            return
        }

        val elapsedTimeInSeconds = millisToSeconds(millisSinceLastUpdate)
        val positionTimeInSeconds = elapsedTimeInSeconds * playbackSpeed
        // Example: 25 ms at speed 1.2 advances the position 0.03 s in 0.025 s of real time,
        // lowering the offset by 0.005 s.
        val nextLatencyOffset = latencyOffset + elapsedTimeInSeconds - positionTimeInSeconds
        setLatencyOffset(nextLatencyOffset)
    }

    /**
     * Zero is stored as the -1.0 sentinel, so an offset of zero means "use the configured target"
     * rather than "play at the live edge".
     */
    private fun setLatencyOffset(offset: Double) {
        latencyOffset = when (offset) {
            0.0 -> -1.0
            else -> offset
        }
    }

    /**
     * A negative delta (latency above target) uses the catch-up config, and only when the buffer
     * guard is enabled; a positive delta (too close to live) uses the fallback config; an exact
     * match returns false.
     */
    private fun applyLatencyCorrection(latencyDelta: Double, lowLatencySynchronizationConfig: LowLatencyConfig): Boolean {
        return when {
            latencyDelta < 0 -> {
                if (bufferGuard.isEnabled()) {
                    val catchupConfig = lowLatencySynchronizationConfig.catchupConfig
                    applySyncCorrection(latencyDelta, catchupConfig, lowLatencySynchronizationConfig)
                } else {
                    false
                }
            }
            latencyDelta > 0 -> applySyncCorrection(latencyDelta, lowLatencySynchronizationConfig.fallbackConfig, lowLatencySynchronizationConfig)
            else -> false
        }
    }

    /**
     * The seek threshold is tested first. Example: with seek threshold 5 and rate threshold 0.5, a
     * delta of -6 time-shifts to the target latency, -1 changes the speed, and -0.3 returns false.
     */
    private fun applySyncCorrection(latencyDelta: Double, synchronizationConfig: LowLatencySynchronizationConfig, lowLatencySynchronizationConfig: LowLatencyConfig): Boolean {
        val latencyDeltAbs = abs(latencyDelta)
        val playbackRateThresholdExceeded = synchronizationConfig.playbackRateThreshold < latencyDeltAbs

        if (synchronizationConfig.seekThreshold < latencyDeltAbs) {
            // Set timeShifting true to prevent unwanted latencyOffset reset
            timeShifting = true
            // Perform aggressive time shift to reduce lag
            playbackService.timeShift(-lowLatencySynchronizationConfig.targetLatency)
            return true
        }
        if (playbackRateThresholdExceeded) {
            playbackService.applyPlaybackSpeed(synchronizationConfig.playbackRate)
            return true
        }

        return false
    }

    override fun setPlaybackService(playbackService: PlaybackService) {
        this.playbackService = playbackService
    }

    /**
     * The `disposed` flag makes any event still delivered after this point a no-op; cancelling the
     * scope stops both loops.
     */
    override fun dispose() {
        disposed = true
        scope.cancel()
        eventEmitter.off(playListener)
        eventEmitter.off(pausedListener)
        eventEmitter.off(stallStartedListener)
        eventEmitter.off(stallEndedListener)
        eventEmitter.off(timeShiftListener)
        eventEmitter.off(playlistTransitionListener)
        liveEdgeProvider.dispose()
    }

    override fun getCatchupConfig(): LowLatencySynchronizationConfig? {
        return lowLatencyConfig?.catchupConfig
    }

    /**
     * Creates a default config when none exists, so later getters and the playback loop then see a
     * non-null config.
     */
    override fun setCatchupConfig(catchupConfig: LowLatencySynchronizationConfig) {
        if (lowLatencyConfig == null) {
            lowLatencyConfig = LowLatencyConfig()
        }
        lowLatencyConfig!!.catchupConfig = catchupConfig
    }

    override fun getDuration(): Double {
        if (playbackService.isLive()) {
            return Double.POSITIVE_INFINITY
        }
        val duration = exoPlayer.duration
        // Converts milliseconds to seconds; returns -1.0 when the duration is not known yet.
        return if (duration != C.TIME_UNSET) millisToSeconds(duration) else -1.0
    }

    override fun getFallbackConfig(): LowLatencySynchronizationConfig? {
        return lowLatencyConfig?.fallbackConfig
    }

    override fun getLatency(): Double {
        return -liveEdgeProvider.liveLatency() // Calculate seconds behind this instead of negative time offset
    }

    override fun getMaxTimeShift(): Double {
        return liveEdgeProvider.maxTimeShift
    }

    /**
     * -1.0 signals that no low-latency config exists.
     */
    override fun getTargetLatency(): Double {
        return lowLatencyConfig?.targetLatency ?: -1.0
    }

    override fun setTargetLatency(targetLatency: Double) {
        when (lowLatencyConfig) {
            null -> lowLatencyConfig = LowLatencyConfig(targetLatency = targetLatency)
            else -> lowLatencyConfig?.targetLatency = targetLatency
        }
    }

    override fun getTimeShift(): Double {
        val timeShiftToLatency = toTimeShift(liveEdgeProvider.liveLatency())
        // Clamps the result so it is never below `maxTimeShift`.
        return maxOf(timeShiftToLatency, maxTimeShift)
    }

    override fun setFallbackConfig(fallbackConfig: LowLatencySynchronizationConfig) {
        if (lowLatencyConfig == null) {
            lowLatencyConfig = LowLatencyConfig()
        }
        lowLatencyConfig!!.fallbackConfig = fallbackConfig
    }

    override fun liveEdgeOffset(): Double {
        return liveEdgeProvider.liveEdgeOffset()
    }
}
