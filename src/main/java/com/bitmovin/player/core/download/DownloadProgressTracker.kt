package com.bitmovin.player.core.download

import android.os.Looper
import com.bitmovin.player.core.downloadmanager.DownloadManagerWrapper
import com.bitmovin.player.core.internal.ThreadingUtil
import com.google.android.exoplayer2.offline.Download
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Reports the weighted progress of registered task IDs on the main thread. While tracking, it
 * recomputes every updateIntervalMs on its own HandlerThread.
 */
internal open class DownloadProgressTracker(
    private val downloadManager: DownloadManagerWrapper,
    private var updateIntervalMs: Long,
) : Runnable {
    /**
     * The thread starts at construction and ends only through quitThread.
     */
    private val progressThread = createHandlerThread("ProgressHandlerThread").apply { start() }
    private val mainHandler = createHandler(Looper.getMainLooper())
    private val progressHandler = createHandler(progressThread.looper)
    private val taskIds = CopyOnWriteArrayList<String>()
    private var isTracking: Boolean = false

    private var progressListener: ((Float) -> Unit)? = null

    open fun setProgressListener(listener: ((Float) -> Unit)?) {
        progressListener = listener
    }

    open fun getProgressListener(): ((Float) -> Unit)? = progressListener

    /**
     * Checks if there are any active download tasks in progress or being removed.
     */
    @Synchronized
    open fun hasActiveTasks(): Boolean {
        // Only downloads registered here count; queued, paused or finished ones do not make this
        // true.
        return downloadManager.currentDownloads
            .filter { taskIds.contains(it.request.id) }
            .any {
                it.state == Download.STATE_DOWNLOADING || it.state == Download.STATE_REMOVING
            }
    }

    /**
     * Checks if there are any download tasks registered in the progress tracker.
     */
    @Synchronized
    open fun hasTasks(): Boolean {
        return taskIds.size > 0
    }

    @Synchronized
    open fun quitThread() {
        progressThread.quit()
    }

    /**
     * Starts tracking downloads.
     */
    @Synchronized
    open fun startTracking() {
        isTracking = true
        updateProgress()
    }

    /**
     * Stops tracking downloads.
     */
    @Synchronized
    open fun stopTracking() {
        isTracking = false
        progressHandler.removeCallbacks(this)
    }

    /**
     * Notifies the current download progress and, while tracking, replaces any pending update with a new delayed one.
     */
    @Synchronized
    open fun updateProgress() {
        // Makes sure the subsequent logic runs in the tracker thread instead.
        if (Looper.myLooper() != progressThread.looper) {
            progressHandler.post(this)
            return
        }

        notifyProgress(computeProgress().toFloat())
        if (isTracking) {
            // Dropping the pending callback first keeps at most one scheduled update.
            progressHandler.removeCallbacks(this)
            progressHandler.postDelayed(this, updateIntervalMs)
        }
    }

    override fun run() {
        updateProgress()
    }

    /**
     * Adds a new task to be tracked
     *
     * @param taskId The ID of the task to add
     */
    @Synchronized
    open fun addTask(taskId: String) {
        // Keeps each ID at most once, so a download is never weighted twice.
        if (!taskIds.contains(taskId)) {
            taskIds.add(taskId)
        }
    }

    /**
     * Removes a task being tracked
     *
     * @param taskId The ID of the task to remove
     */
    @Synchronized
    open fun removeTask(taskId: String) {
        if (taskIds.contains(taskId)) {
            taskIds.remove(taskId)
        }
    }

    @Synchronized
    open fun computeProgress(): Double {
        // Completed downloads count as 100%. Example: completed weight 10 plus one audio download
        // (weight 4) at 50% gives (1000 + 200) / 14 ≈ 85.7.
        var totalWeight = downloadManager.getCompletedWeight()
        var totalWeightedProgress = totalWeight * 100.0
        val currentDownloads = downloadManager.currentDownloads
        currentDownloads
            .filter { taskIds.contains(it.request.id) }
            .forEach { download ->
                totalWeight += download.weight()
                // Negative percentages (unknown progress) count as 0.
                totalWeightedProgress +=
                    (download.percentDownloaded.coerceAtLeast(0f) * download.weight()).toDouble()
            }
        // With nothing completed or registered, this reports 0 instead of dividing by zero.
        return if (totalWeight != 0) totalWeightedProgress / totalWeight else 0.0
    }

    @Synchronized
    open fun clearTasks() {
        // Stops tracking first so no pending update runs against the emptied list.
        stopTracking()
        taskIds.clear()
    }

    private fun notifyProgress(percentage: Float) {
        // Listeners are always invoked on the main thread.
        ThreadingUtil.runOnMainThread(mainHandler) {
            getProgressListener()?.invoke(percentage)
        }
    }
}
