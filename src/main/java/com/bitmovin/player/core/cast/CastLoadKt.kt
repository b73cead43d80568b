/*
 * Event helpers for loading a media queue on a cast receiver. Load results become Info events and
 * media errors become RemotePlaybackFailed warnings. loadQueue compares a queue with a loader
 * built from the client's k() by the ComponentFactory.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.event.EventEmitter
import com.bitmovin.player.core.mediaitem.ComponentFactory
import com.google.android.gms.cast.MediaError
import com.google.android.gms.common.api.Status

/**
 * The message reports only the result's status.
 */
private fun EventEmitter.emitLoadStatusInfo(result: jc.e_2.c_2) {
    emit(
        PlayerEvent.Info(
            "Loading the stream on the connected cast-compatible device resulted in cast status ${result.status}. " +
                "See https://developers.google.com/android/reference/com/google/android/gms/cast/CastStatusCodes for details. "
        )
    )
}

private fun EventEmitter.emitLoadErrorWarning(error: MediaError, status: Status) {
    // trimIndent removes the shared leading indentation and the blank first and last lines of the
    // raw string, so the warning text starts at column zero.
    emit(
        PlayerEvent.Warning(
            PlayerWarningCode.RemotePlaybackFailed,
            """
        A media error occurred when loading the stream on the connected cast-compatible device:
        Cast Status: $status
        Reason: ${error.K1()}
        Type: ${error.type}
        Detailed error code: ${error.J1()}

        See https://developers.google.com/android/reference/com/google/android/gms/cast/MediaError for details.
        """.trimIndent()
        )
    )
}

/**
 * Passes the receiver and the scope provider to the ComponentFactory, which returns the loader
 * that loadQueue compares against.
 */
private fun jc.b_2.createMediaQueueLoader(
    dependencyCreator: ComponentFactory,
    scopeProvider: ScopeProvider
): MediaQueueLoader = dependencyCreator.createMediaQueue(this, scopeProvider)

// Returns true when the queue on the receiver already matches the given queue.
internal suspend fun jc.e_2.loadQueue(
    queue: CastMediaQueue,
    dependencyCreator: ComponentFactory,
    scopeProvider: ScopeProvider
): Boolean = queue.isMediaQueueEqual(
    k().createMediaQueueLoader(dependencyCreator, scopeProvider)
)

/**
 * emitLoadStatus and emitLoadError are thin internal wrappers over the private emitters above.
 */
internal fun EventEmitter.emitLoadStatus(result: jc.e_2.c_2) = emitLoadStatusInfo(result)

internal fun EventEmitter.emitLoadError(error: MediaError, status: Status) = emitLoadErrorWarning(error, status)
