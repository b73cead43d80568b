/*
 * Wraps a MediaSource so that period creation and release go through PeriodManager, while other
 * calls pass straight to the inner source. prepareSource installs an internal caller. On each
 * timeline refresh, that caller updates PeriodManager first, then the listener, then the player's
 * caller, so preloading can start before the player sees the timeline. createPeriod returns the
 * managed wrapper, and releasePeriod hands the unwrapped period back to the inner source.
 * prepareSource must run before releaseSource, which reuses the stored caller.
 */
package com.bitmovin.player.core.mediasource

import android.os.Handler
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId
import com.google.android.exoplayer2.source.MediaSource.MediaSourceCaller
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.upstream.Allocator
import com.google.android.exoplayer2.upstream.TransferListener

/**
 * A wrapper class around an ExoPlayer [MediaSource].
 *
 * This class allows to track states of created [MediaPeriod]s to allow external periods to be preloaded.
 */
internal class PeriodManagingMediaSource(
    private val mediaSource: MediaSource,
    private val periodManager: PeriodManager,
    private val mediaSourceListener: MediaSourceListener,
) : MediaSource {

    /**
     * The inner source is registered with this caller, not the player's, so releaseSource must
     * pass this one; reading it before prepareSource throws UninitializedPropertyAccessException.
     */
    private lateinit var internalCaller: MediaSourceCaller

    private fun notifySourceInfoRefreshed(caller: MediaSourceCaller, source: MediaSource, timeline: Timeline) {
        // PeriodManager goes first so index 0 can be preparing before the listener and player
        // react.
        periodManager.onTimelineChanged(timeline)
        mediaSourceListener.onTimelineChanged(this, timeline)
        // Reports this wrapper as the source, so the player sees the object it prepared rather
        // than the inner source.
        caller.onSourceInfoRefreshed(this, timeline)
    }

    override fun createPeriod(id: MediaPeriodId, allocator: Allocator, startPositionUs: Long): WrappedMediaPeriod {
        // Attaches the external id, allocator and start position first; getPeriod then returns
        // that same wrapper, because both look up the period uid.
        periodManager.createPeriod(id, allocator, startPositionUs)
        return periodManager.getPeriod(id)
    }

    override fun addDrmEventListener(handler: Handler, drmEventListener: DrmSessionEventListener) {
        mediaSource.addDrmEventListener(handler, drmEventListener)
    }

    override fun addEventListener(handler: Handler, eventListener: MediaSourceEventListener) {
        mediaSource.addEventListener(handler, eventListener)
    }

    override fun disable(caller: MediaSourceCaller) {
        mediaSource.disable(caller)
    }

    override fun enable(caller: MediaSourceCaller) {
        mediaSource.enable(caller)
    }

    override fun getMediaItem(): MediaItem {
        return mediaSource.mediaItem
    }

    override fun maybeThrowSourceInfoRefreshError() {
        mediaSource.maybeThrowSourceInfoRefreshError()
    }

    override fun prepareSource(caller: MediaSourceCaller, mediaTransferListener: TransferListener?, playerId: PlayerId) {
        // Each refresh from the inner source is routed through notifySourceInfoRefreshed together
        // with the player's caller captured here.
        internalCaller = MediaSourceCaller { source: MediaSource, timeline: Timeline ->
            notifySourceInfoRefreshed(caller, source, timeline)
        }
        mediaSource.prepareSource(internalCaller, mediaTransferListener, playerId)
        // Fires as soon as the inner prepareSource returns, which can be before any timeline has
        // arrived.
        mediaSourceListener.onSourcePrepared(this)
    }

    override fun releasePeriod(mediaPeriod: MediaPeriod) {
        periodManager.releasePeriod(mediaPeriod)
    }

    override fun releaseSource(caller: MediaSourceCaller) {
        // The caller argument is not passed on; the inner source only knows internalCaller.
        mediaSource.releaseSource(internalCaller)
        mediaSourceListener.onSourceReleased(this)
    }

    override fun removeDrmEventListener(eventListener: DrmSessionEventListener) {
        mediaSource.removeDrmEventListener(eventListener!!)
    }

    override fun removeEventListener(eventListener: MediaSourceEventListener) {
        mediaSource.removeEventListener(eventListener!!)
    }
}
