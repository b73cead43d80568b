/*
 * Creates and prepares an ExoPlayer DownloadHelper on a dedicated handler thread and lets callers
 * wait for the result. createAndPrepareDownloadHandler blocks the caller while the helper is built
 * on that thread and prepare is started with this object as its callback. onPrepared and
 * onPrepareError then set two volatile flags, which waitForPreparation polls until one is set or
 * the timeout passes. close cancels the thread's coroutine context, quits the thread and releases
 * the helper.
 */
package com.bitmovin.player.core.offlineutil

import android.os.HandlerThread

import com.bitmovin.player.core.downloadhelper.DownloadHelperFactory
import com.bitmovin.player.core.mediaitem.ComponentFactory
import com.bitmovin.player.core.mediaitem.TimeProvider
import com.bitmovin.player.core.mediaitem.secondsToMillis
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.RendererCapabilities
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

import java.io.Closeable
import java.io.IOException

import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking

@Suppress("DEPRECATION")
internal class OffThreadDownloadHelper(
    private val dependencyCreator: ComponentFactory,
    private val timeProvider: TimeProvider,
) : DownloadHelper.Callback, Closeable {
    /**
     * Built and started lazily, the first time the scheduler or close needs it.
     */
    private val handlerThread: HandlerThread by lazy {
        dependencyCreator.createHandlerThread("OffThreadDownloadHelper").apply {
            start()
        }
    }
    /**
     * Coroutine context bound to the handler thread's looper. createAndPrepareDownloadHandler runs
     * on it and close cancels it.
     */
    private val looperHandler by lazy {
        dependencyCreator.createHandlerScheduler(handlerThread.looper)
    }
    var downloadHelper: DownloadHelper? = null
        private set
    /**
     * Volatile because the callbacks write these flags while waitForPreparation reads them from
     * the waiting thread.
     */
    @Volatile
    private var prepared = false
    @Volatile
    private var prepareFailed = false
    override fun close() {
        prepared = false
        looperHandler.cancel()
        if (handlerThread.isAlive) {
            handlerThread.quit()
        }
        downloadHelper?.release()
        downloadHelper = null
    }

    override fun onPrepareError(helper: DownloadHelper, e: IOException) {
        prepared = false
        prepareFailed = true
    }

    override fun onPrepared(helper: DownloadHelper) {
        prepared = true
        prepareFailed = false
    }

    // Runs on the handler thread and reuses an already created helper.
    fun createAndPrepareDownloadHandler(
        mediaItem: MediaItem,
        mediaSource: MediaSource?,
        trackSelectorParameters: DefaultTrackSelector.Parameters = DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT,
        rendererCapabilities: Array<RendererCapabilities> = emptyArray()
    ) = runBlocking(looperHandler) {
        // An existing helper is returned as is and not prepared again. Otherwise the new helper is
        // stored before prepare, so later calls reuse it.
        downloadHelper ?: DownloadHelperFactory.createDownloadHelper(mediaItem, mediaSource, trackSelectorParameters, rendererCapabilities).apply {
            downloadHelper = this
            prepare(this@OffThreadDownloadHelper)
        }
    }

    // Busy-waits until preparation succeeded, failed or the timeout elapsed.
    fun waitForPreparation(timeoutSeconds: Double): Boolean {
        val timeoutMilliseconds = timeoutSeconds.secondsToMillis()
        val startTime = timeProvider.currentTime
        // Loops without sleeping and yields each turn. It returns false both when preparation
        // failed and when the timeout elapsed.
        while(!prepared && !prepareFailed && (timeProvider.currentTime - startTime) < timeoutMilliseconds)
            Thread.yield()
        return prepared
    }
}
