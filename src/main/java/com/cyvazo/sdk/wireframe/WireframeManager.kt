/*
 * Keeps an in-memory history of captured frames, oldest first, and serves it back as Wireframe
 * timelines. Frames enter through extract or extractEmpty and then addFrame, which drops a frame
 * that isSame as the newest one, trims the history, appends the frame and notifies every
 * registered listener. The limit is either a frame count or a maximum age in milliseconds,
 * measured from each frame's first scene time, and setting a new limit trims at once. Readers can
 * copy frames out without removing them, or use popWireframe to consume everything up to a time
 * pointer.
 */
package com.cyvazo.sdk.wireframe

import android.content.Context
import com.cyvazo.sdk.wireframe.extension.create
import com.cyvazo.sdk.wireframe.extension.createEmpty
import com.cyvazo.sdk.wireframe.extension.isSame
import com.cyvazo.sdk.wireframe.model.FrameData
import com.cyvazo.sdk.wireframe.model.Wireframe
import com.cyvazo.sdk.wireframe.model.WireframeHistoryLimit
import com.cyvazo.sdk.wireframe.stats.Stats
import java.util.LinkedList

internal object WireframeManager {

    private val frames = LinkedList<FrameData>()

    /**
     * 180000 ms, so by default three minutes of frames are kept.
     */
    private var historyLimit: WireframeHistoryLimit = WireframeHistoryLimit.Duration(180000)

    fun getHistoryLimit(): WireframeHistoryLimit = historyLimit

    fun setHistoryLimit(value: WireframeHistoryLimit) {
        historyLimit = value
        trimHistory()
    }

    private fun trimHistory() {
        when (val limit = historyLimit) {
            is WireframeHistoryLimit.Count -> {
                // If the buffer is already within the limit, overflow is zero or negative and
                // repeat does nothing; with count 10 and 13 frames, the 3 oldest are removed.
                val overflow = frames.size - limit.count
                repeat(overflow) { frames.removeFirst() }
            }
            is WireframeHistoryLimit.Duration -> {
                val time = System.currentTimeMillis()

                while (true) {
                    // The loop relies on the list running from oldest to newest, so it stops at
                    // the first frame that is young enough; an empty buffer ends it through break.
                    val oldest = frames.firstOrNull()?.frame?.scenes?.first() ?: break
                    val age = time - oldest.time
                    if (age > limit.duration) {
                        frames.removeFirst() // Remove oldest if older than allowed
                    } else {
                        break
                    }
                }
            }
        }
    }

    fun extractEmpty(width: Int, height: Int) {
        val time = System.currentTimeMillis()
        val data = Wireframe.createEmpty(width, height, time)
        // Only the first frame of the empty wireframe is kept, paired with the current extraction
        // stats.
        val frameData = FrameData(data.frames.first(), createStats())
        addFrame(frameData)
    }

    fun peakWireframe(timePtr: Long): Wireframe {
        val prepare = frames.mapTo(ArrayList()) { it.frame }
        return Wireframe.create(prepare, timePtr)
    }

    fun extract(context: Context): FrameData {
        val frameData = WireframeExtractor.extract(context)
        addFrame(frameData)
        return frameData
    }

    fun peakFrames(): List<FrameData> {
        // Returns the live buffer rather than a copy, so callers see later additions and removals.
        return frames
    }

    fun peakPreviousFrame(): FrameData? {
        // This is the second-to-last frame; with zero or one frame the index is -2 or -1, and
        // getOrNull returns null.
        return frames.getOrNull(frames.lastIndex - 1)
    }

    fun peakWireframe(from: Long, to: Long): Wireframe {
        val currentFrames = frames.toList()

        val relativeFrameFrames = mutableListOf<Wireframe.Frame>().also { out ->
            currentFrames.forEach {
                val it0 = it.frame.scenes.first()
                // Only frames strictly after from are kept and rebased to from; with from=1000, a
                // scene at 1500 becomes time 500.
                val relativeOffset = it0.time - from
                if (relativeOffset > 0) {
                    val scene = it0.copy(time = relativeOffset)
                    out += Wireframe.Frame(listOf(scene))
                }
            }
        }

        val mutable = relativeFrameFrames.toMutableList()

        val sorted =
            currentFrames.sortedWith(compareBy { it0 -> it0.frame.scenes.first().time })
        // Because the list is sorted ascending, this finds the oldest frame at or before from and
        // places it at relative time 0.
        var startFrame: Wireframe.Frame? = sorted.firstOrNull {
            it.frame.scenes.first().time <= from
        }?.let {
            Wireframe.Frame(listOf(it.frame.scenes.first().copy(time = 0)))
        }

        // If every frame is later than from, the oldest frame is used as the start instead.
        if (startFrame == null) {
            startFrame = sorted.firstOrNull()?.frame?.let {
                Wireframe.Frame(listOf(it.scenes.first().copy(time = 0)))
            }
        }

        startFrame?.let { mutable += it }
        // The newest frame is repeated at the end of the window; with from=1000 and to=5000 it is
        // placed at 4000.
        currentFrames.lastOrNull()?.frame?.let {
            mutable += Wireframe.Frame(listOf(it.scenes.first().copy(time = to - from)))
        }

        return Wireframe(mutable.sortedBy { it.scenes.first().time })
    }

    fun popWireframe(timePtr: Long): Wireframe {
        val wireframe = peakWireframe(timePtr)
        // Removes the frames whose first scene is at or before timePtr; the returned wireframe was
        // built before this, so it still contains them.
        frames.removeAll {
            (it.frame.scenes.first().time - timePtr) <= 0
        }
        return wireframe
    }

    /**
     * ExtractionStats counters are in nanoseconds and are divided by 1,000,000 into milliseconds,
     * so 2,500,000 ns becomes 2.5 ms; counts pass through unchanged.
     */
    private fun createStats(): Stats {
        val data = ExtractionStats
        return Stats(
            data.totalTimeNanos / 1_000_000f,
            data.firstTimeNanos / 1_000_000f,
            data.firstCount,
            data.secondTimeNanos / 1_000_000f,
            data.secondCount,
            data.thirdTimeNanos / 1_000_000f,
            data.thirdCount,
            data.itemCount
        )
    }

    interface Listener {
        fun onNewFrame(frameData: FrameData)
    }


    private fun addFrame(frame: FrameData) {
        // Trimming happens before the append, so with a Count limit of 10 and 10 stored frames,
        // the buffer holds 11 afterwards.
        if (frames.lastOrNull()?.frame?.isSame(frame.frame) != true) {
            // Make history LIMIT check
            trimHistory()

            // Add frame to buffer
            frames.add(frame)

            // Dispatch callbacks
            listeners.forEach { it.onNewFrame(frame) }
        }
    }

    /**
     * Being a set, the same listener added twice is held and notified once, and notification order
     * is not defined.
     */
    val listeners: MutableSet<Listener> = HashSet()

}
