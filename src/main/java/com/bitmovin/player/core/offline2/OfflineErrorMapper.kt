/*
 * Forwards offline error events to an offline content manager listener after translating them.
 * Offline DRM codes become source error events with the matching source code. Other offline codes
 * become offline error events, and events of any other type pass through unchanged. Message and
 * data are carried over as they are.
 */
package com.bitmovin.player.core.offline2

import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.OfflineErrorCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.event.OfflineEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.offline.OfflineContentManagerListener
import com.bitmovin.player.api.offline.OfflineErrorEvent
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.core.event.EventEmitter

internal fun mapErrorEvent(event: ErrorEvent): ErrorEvent = convertError(event)

// DRM errors of offline content are reported as source errors
private fun convertError(event: ErrorEvent): ErrorEvent = when (event) {
    is OfflineEvent.Error -> when (event.code) {
        // For example, an offline DrmGeneral error carrying data X reaches the listener as a
        // source DrmGeneral error that still carries X.
        OfflineErrorCode.DrmUnsupported -> SourceEvent.Error(
            code = SourceErrorCode.DrmUnsupported,
            message = event.message,
            data = event.data,
        )
        OfflineErrorCode.DrmGeneral -> SourceEvent.Error(
            code = SourceErrorCode.DrmGeneral,
            message = event.message,
            data = event.data,
        )
        else -> OfflineErrorEvent(
            code = event.code,
            message = event.message,
            data = event.data,
        )
    }
    else -> event
}

/**
 * Each call adds another subscription, and the listener is always given the source config it was
 * registered with.
 */
internal fun EventEmitter.registerErrorListener(
    sourceConfig: SourceConfig,
    listener: OfflineContentManagerListener,
) {
    on(OfflineEvent.Error::class) {
        listener.onError(sourceConfig, mapErrorEvent(it))
    }
}
