/*
 * Loads a list of cast sources onto a receiver as a media queue. loadMediaQueue builds the
 * remote-control form of the sources. For a session whose c() is true, it then launches on a main
 * scope, resets any earlier pending request and sends a MediaLoadRequestData, unless the receiver
 * already holds the same queue. The result callback reports through the EventEmitter and clears
 * pending state when the status is unsuccessful.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.event.EventEmitter
import com.bitmovin.player.core.mediaitem.ComponentFactory
import com.bitmovin.player.core.mediaitem.toMilliseconds
import com.bitmovin.player.core.playback.CastSource
import com.google.android.gms.cast.MediaLoadRequestData
import kotlinx.coroutines.launch

internal class CastMediaLoader(
    private val dependencyCreator: ComponentFactory,
    private val scopeProvider: ScopeProvider,
    private val eventEmitter: EventEmitter
) {
    private val scope = scopeProvider.createMainScope("CastMediaLoader")

    private var currentMediaId: String? = null
    private var pendingRequest: qc.f_2<jc.e_2.c_2>? = null

    fun loadMediaQueue(
        castSession: ic.d_2?,
        sources: List<CastSource>,
        remoteControlConfig: RemoteControlConfig,
        autoplay: Boolean,
        playbackSpeed: Double,
        startIndex: Int,
        startPosition: Double?,
        forceLoad: Boolean
    ) {
        // This is built before the session check, so it is created even when no load follows.
        val remoteControl = dependencyCreator.createRemoteControl(sources, remoteControlConfig)

        castSession?.takeIf { it.c() }?.let { session ->
            scope.launch {
                // State from the earlier request is reset first, so pendingRequest only ever holds
                // the request made in this run.
                pendingRequest?.a()
                pendingRequest = null
                currentMediaId = null

                session.r()?.let { client ->
                    if (forceLoad || !client.loadQueue(remoteControl, dependencyCreator, scopeProvider)) {
                        val mediaLoadRequestData = MediaLoadRequestData.Builder().apply {
                            h(remoteControl.buildMediaQueueData(startIndex))
                            setPlaybackRate(playbackSpeed)
                            setAutoplay(autoplay)
                            // The start position is set only when one is given, converted with
                            // toMilliseconds.
                            startPosition?.let { startPosition -> d(startPosition.toMilliseconds()) }
                        }.build()

                        val request = client.w(mediaLoadRequestData)
                        request.b(object : qc.i_2<jc.e_2.c_2> {
                            override fun onResult(result: jc.e_2.c_2) {
                                if (!result.status.O1()) {
                                    currentMediaId = null
                                    pendingRequest = null
                                }
                                // Each result produces exactly one event: a warning when j()
                                // returns an error, otherwise an Info carrying the status.
                                result.j()?.let { error ->
                                    eventEmitter.emitLoadError(error, result.status)
                                } ?: run {
                                    eventEmitter.emitLoadStatus(result)
                                }
                            }
                        })
                        pendingRequest = request
                    }
                }
            }
        }
    }
}
