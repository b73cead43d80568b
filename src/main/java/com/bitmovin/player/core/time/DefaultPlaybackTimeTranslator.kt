/*
 * Publishes the current playback time to the player store every 25 ms, taking it from the local or
 * the remote provider depending on the ad state. A collector started in init watches ad state
 * changes: Connected cancels both polling jobs and starts remote polling, Disconnected cancels
 * both and starts local polling, and other states leave the running job in place. syncPlaybackTime
 * makes one immediate dispatch using the same choice of provider. dispose cancels the shared
 * scope, which stops the collector and any polling job.
 */
package com.bitmovin.player.core.time

import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.connection.AdState
import com.bitmovin.player.core.store.PlayerStore
import com.bitmovin.player.core.store.StoreActions
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class DefaultPlaybackTimeTranslator constructor(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val localPlaybackTimeProvider: PlaybackTimeProvider,
    private val remotePlaybackTimeProvider: PlaybackTimeProvider?
) : PlaybackTimeTranslator {

    /**
     * Owns the collector and both polling jobs, so cancelling it in dispose ends all of them.
     */
    private val scope = scopeProvider.createMainScope()
    /**
     * Since each ad state switch cancels both jobs before launching one, at most one polling job
     * is active at a time.
     */
    private var localUpdateJob: Job? = null
    private var remoteUpdateJob: Job? = null

    init {
        // Switch the periodic time updates between the remote and the local time provider
        scope.launch {
            store.playbackState.adState.onAdStateChanged().collect { adState ->
                when (adState) {
                    AdState.Connected -> {
                        localUpdateJob?.cancel()
                        remoteUpdateJob?.cancel()
                        remoteUpdateJob = scope.launch { continuouslyUpdateRemotePlaybackTime() }
                    }
                    AdState.Disconnected -> {
                        remoteUpdateJob?.cancel()
                        localUpdateJob?.cancel()
                        localUpdateJob = scope.launch { continuouslyUpdateLocalPlaybackTime() }
                    }
                    else -> {}
                }
            }
        }
    }

    override fun syncPlaybackTime() {
        val adState = store.playbackState.adState.value
        when (adState) {
            // Reads the ad state once; in any other state nothing is dispatched.
            AdState.Connected -> store.dispatch(StoreActions.TimeUpdateAction(remotePlaybackTimeProvider!!.getCurrentTime()))
            AdState.Disconnected -> store.dispatch(StoreActions.TimeUpdateAction(localPlaybackTimeProvider.getCurrentTime()))
            else -> {}
        }
    }

    override fun dispose() {
        scope.cancel()
    }

    private suspend fun continuouslyUpdateLocalPlaybackTime() {
        // Cancellation ends the loop either here or by delay throwing, so no further dispatch
        // happens after a switch.
        while (coroutineContext.isActive) {
            store.dispatch(StoreActions.TimeUpdateAction(localPlaybackTimeProvider.getCurrentTime()))
            delay(TIME_UPDATE_INTERVAL_MS)
        }
    }

    private suspend fun continuouslyUpdateRemotePlaybackTime() {
        while (coroutineContext.isActive) {
            store.dispatch(StoreActions.TimeUpdateAction(remotePlaybackTimeProvider!!.getCurrentTime()))
            delay(TIME_UPDATE_INTERVAL_MS)
        }
    }

    companion object {
        /**
         * 25 ms gives about 40 time updates per second.
         */
        private const val TIME_UPDATE_INTERVAL_MS = 25L
    }
}
