/*
 * Gives each download a relative weight for averaging progress, and wraps construction of the
 * progress tracker, handler threads and handlers in plain top-level functions.
 */
package com.bitmovin.player.core.download

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.bitmovin.player.core.downloadmanager.DownloadManagerWrapper
import com.bitmovin.player.core.mediaitem.MediaMimeType
import com.bitmovin.player.core.offlinecontent.TrackStreamKey
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.offline.Download

/**
 * Estimated relative weight of the given download, used to weight its progress.
 *
 * @return the weight of the given download
 */
internal fun Download.weight(): Int {
    // WebVTT requests weigh 1 whatever stream keys they carry.
    if (request.mimeType == MediaMimeType.TextFormat.WebVtt.mimeType) return 1
    // Only the first stream key is inspected, and only when it is a TrackStreamKey; otherwise the
    // track type is null.
    val trackType = (request.streamKeys.firstOrNull() as? TrackStreamKey)?.trackType
    // Any other or missing track type falls through to null and then to 5; for example, a video
    // download at 50% adds 500 weighted points over a weight of 10.
    return when (trackType) {
        C.TRACK_TYPE_VIDEO -> 10
        C.TRACK_TYPE_AUDIO -> 4
        C.TRACK_TYPE_TEXT -> 1
        else -> null
    } ?: 5
}

internal fun createProgressTracker(
    downloadManager: DownloadManagerWrapper,
    updateIntervalMs: Long,
): DownloadProgressTracker {
    return DownloadProgressTracker(downloadManager, updateIntervalMs)
}

internal fun createHandlerThread(name: String): HandlerThread {
    return HandlerThread(name)
}

internal fun createHandler(looper: Looper): Handler {
    return Handler(looper)
}
