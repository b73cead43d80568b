package com.bitmovin.player.core.mediasource

import com.google.android.exoplayer2.source.MediaPeriod

/**
 * A [MediaPeriod.Callback] that buffers events that occur before a callback is set. Once a callback
 * set, all pending events are forwarded.
 */
internal class DeferredMediaPeriodCallback(private val mediaPeriod: MediaPeriod) : MediaPeriod.Callback {
    private var callback: MediaPeriod.Callback? = null

    private var prepared: Boolean = false
    private var continueLoadingRequested: Boolean = false
    /**
     * Becomes true only after pending events are replayed. The flags are never cleared, so calling
     * setCallback again replays them.
     */
    private var callbackAttached: Boolean = false

    /**
     * Forwards mediaPeriod rather than source, so the callback always sees the wrapping period.
     */
    override fun onContinueLoadingRequested(source: MediaPeriod) {
        continueLoadingRequested = true
        if (callbackAttached) callback?.onContinueLoadingRequested(mediaPeriod)
    }

    override fun onPrepared(source: MediaPeriod) {
        prepared = true
        if (callbackAttached) callback?.onPrepared(mediaPeriod)
    }

    fun setCallback(callback: MediaPeriod.Callback) {
        this.callback = callback

        // Forward any pending events
        if (prepared) callback.onPrepared(mediaPeriod)
        if (continueLoadingRequested) callback.onContinueLoadingRequested(mediaPeriod)

        callbackAttached = true
    }
}
