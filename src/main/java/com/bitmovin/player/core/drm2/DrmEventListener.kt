/*
 * Receives DRM session manager errors, logs them, and reports each to the DeficiencyService under
 * a source error code. HTTP failures carry the response code, expired keys carry no detail, and
 * anything else carries its message or an empty string.
 */
package com.bitmovin.player.core.drm2

import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.core.deficiency.DeficiencyService
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.KeysExpiredException
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.HttpDataSource

internal class DrmEventListener(
    private val deficiencyService: DeficiencyService,
) : DrmSessionEventListener {

    override fun onDrmSessionManagerError(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, error: Exception) {
        EventLogger.logger.error("DRM Session error: ", error)
        // For example, a key request answered with HTTP 403 is reported as DrmRequestFailed with
        // the detail "403".
        when (error) {
            is HttpDataSource.InvalidResponseCodeException -> deficiencyService.onError(SourceErrorCode.DrmRequestFailed, error, error.responseCode.toString())
            is KeysExpiredException -> deficiencyService.onError(SourceErrorCode.DrmKeyExpired, error)
            else -> deficiencyService.onError(SourceErrorCode.DrmGeneral, error, error.message ?: "")
        }
    }
}
