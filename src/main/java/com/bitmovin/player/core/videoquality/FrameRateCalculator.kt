package com.bitmovin.player.core.videoquality

import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.mediaitem.TimeProvider
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Class for calculating and providing Frame Rate based on rendered video frames.
 *
 * @param bitmovinExoPlayer An instance of [ExoPlayerWrapper] used to get notified about rendered frames.
 */
internal class FrameRateCalculator(
    private val bitmovinExoPlayer: ExoPlayerWrapper,
    private val timeProvider: TimeProvider,
) : FrameRateProvider {

    private val frameTimestamps = mutableListOf<Long>()
    /**
     * Guards frameTimestamps, which the frame-rendered listener writes and
     * getCurrentVideoFrameRate reads.
     */
    private val lock = ReentrantLock()

    init {
        bitmovinExoPlayer.addFrameRenderedListener(::onFrameRendered)
    }

    override fun getCurrentVideoFrameRate(): Float {
        return calculateFrameRate()
    }

    private fun calculateFrameRate(): Float {
        val oneSecondFromNowInMillis = timeProvider.getCurrentTime() - 1000

        // Only the frames rendered within the last second are taken into account.
        val framesInLastSecond = lock.withLock {
            // Timestamps are appended in call order, so the newest sit at the end and
            // takeLastWhile stops at the first older one.
            frameTimestamps.takeLastWhile { it >= oneSecondFromNowInMillis }
        }

        // If there's not enough frames or none at all within the last second, simply return it.
        // We can't extrapolate an estimated Frame Rate from this data.
        if (framesInLastSecond.size < 2) {
            return framesInLastSecond.size.toFloat()
        }

        // Compute Frame Rate based on the average time difference between rendered frames within the last second.
        val averageFrameDuration = averageTimeDifference(framesInLastSecond)
        // Converts the average gap in milliseconds to frames per second: a 40 ms gap gives 25.
        return (1 / averageFrameDuration) * 1000
    }

    private fun onFrameRendered(): Boolean {
        lock.withLock {
            val currentTimeMillis = timeProvider.getCurrentTime()
            // Pruning on every frame keeps the list to about one second of timestamps.
            frameTimestamps.removeWhere { timestamp ->
                timestamp < currentTimeMillis - 1000
            }
            return frameTimestamps.add(currentTimeMillis)
        }
    }

    override fun dispose() {
        bitmovinExoPlayer.removeFrameRenderedListener(::onFrameRendered)
    }
}
