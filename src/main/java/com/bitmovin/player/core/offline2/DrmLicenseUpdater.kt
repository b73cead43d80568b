/*
 * Starts DRM license tasks for offline content when a download is created or completes, unless
 * disabled. `initialize` has to run before any download event, because the handler, user agent and
 * error callback are lateinit and an early event would throw. Each task is created by the content
 * from the stored user agent and the request's stream keys. It is given the shared callback and
 * then posted to the IO handler. The callback logs success and turns each failure into an error
 * code plus message data for the error callback.
 */
package com.bitmovin.player.core.offline2

import android.os.Build
import android.os.Handler
import com.bitmovin.player.api.deficiency.OfflineErrorCode
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.exception.UnsupportedDrmException
import com.bitmovin.player.base.internal.util.EnvironmentUtil
import com.bitmovin.player.offline.OfflineContent
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.util.Log
import java.io.IOException

internal class DrmLicenseUpdater {

    private val drmLicenseCallback = object : DrmLicenseTask.DrmLicenseCallback {
        override fun onSuccess(contentId: String, hasLicenseBeenReleased: Boolean) {
            Log.d("Bitmovin", "Finished DRM update for $contentId")
        }

        override fun onError(contentId: String, exception: Exception) {
            // Only DRM-session and IO failures pass their message along. For example, an
            // IOException with message "denied" yields FileAccessDenied with ["denied"], while
            // unsupported-DRM and other failures send an empty array.
            val (code, data) = when (exception) {
                is DrmSession.DrmSessionException -> {
                    SourceErrorCode.DrmGeneral to arrayOf(exception.message.orEmpty())
                }
                is IOException -> {
                    OfflineErrorCode.FileAccessDenied to arrayOf(exception.message.orEmpty())
                }
                is UnsupportedDrmException -> {
                    SourceErrorCode.DrmUnsupported to emptyArray<String>()
                }
                else -> {
                    PlayerErrorCode.General to emptyArray<String>()
                }
            }

            errorCallback(contentId, code, data)
        }
    }

    private lateinit var userAgent: String
    private lateinit var ioHandler: Handler
    private lateinit var errorCallback: (String, Any, Array<out String>) -> Unit
    /**
     * Checked only when a task is about to be posted; tasks that are already queued still run.
     */
    private var disabled = false

    fun initialize(
        ioHandler: Handler,
        userAgent: String,
        errorCallback: (String, Any, Array<out String>) -> Unit,
    ) {
        this.ioHandler = ioHandler
        this.userAgent = userAgent
        this.errorCallback = errorCallback
    }

    fun setDisabled(disabled: Boolean) {
        this.disabled = disabled
    }

    /**
     * Unlike completion, creation does not look at the download's state.
     */
    fun onDownloadCreated(offlineContent: OfflineContent, download: Download) {
        if (disabled) {
            return
        }

        postDrmUpdate(offlineContent, download.request.streamKeys)
    }

    fun onDownloadCompleted(offlineContent: OfflineContent, download: Download) {
        if (!disabled && download.state == Download.STATE_COMPLETED) {
            postDrmUpdate(offlineContent, download.request.streamKeys)
        }
    }

    private fun postDrmUpdate(
        content: OfflineContent,
        list: List<StreamKey>
    ) {
        // Below API 18 no task is made and no error is reported.
        if (EnvironmentUtil.getBuildSdkInt() < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return
        }

        content.createTask(userAgent, list).also {
            it.setListener(drmLicenseCallback)
            ioHandler.post(it)
        }
    }
}
