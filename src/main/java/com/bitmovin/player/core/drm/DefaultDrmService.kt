/*
 * Watches the source's manifest state and, on each emission, looks up the current HLS manifest for
 * this source in the player timeline. It collects Widevine scheme data from every segment's DRM
 * init data and emits a DrmDataParsed event once per distinct scheme data entry. The set of
 * entries already seen lives for the whole service, so re-emitted manifests produce no duplicate
 * events. Collection runs in a main scope that dispose cancels.
 */
package com.bitmovin.player.core.drm

import com.bitmovin.player.api.drm.DrmData
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.event.SourceEventEmitter
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.exoplayer.getHlsManifest
import com.bitmovin.player.core.store.SourceStore
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.source.hls.HlsManifest
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Default implementation of the DRM service, which is responsible for
 * - parse Widevine DRM data (PSSH data) from segments (HLS) and propagate it
 */
internal class DefaultDrmService(
    private val sourceId: String,
    scopeProvider: ScopeProvider,
    store: SourceStore,
    private val eventEmitter: SourceEventEmitter,
    private val exoPlayer: ExoPlayerWrapper,
) : DrmDataSource {
    /**
     * Scheme data already handled; it only grows, so an entry is never reported twice during this
     * service's lifetime.
     */
    private val schemeDataSeen = arrayListOf<DrmInitData.SchemeData>()
    private val scope = scopeProvider.createMainScope()

    init {
        // Each emission of the wrapped manifest flow triggers a lookup; if the current timeline
        // holds no HLS manifest for this source, nothing happens.
        pv.f_2.z(store.state.manifest.flow)
            .onEach {
                getHlsManifest(exoPlayer.currentTimeline, sourceId)?.let { manifest ->
                    emitNewDrmData(manifest)
                }
            }.launchIn(scope)
    }

    /**
     * Stops the manifest collection; no further DrmDataParsed events are emitted afterwards.
     */
    override fun dispose() {
        scope.cancel()
    }

    private fun emitNewDrmData(manifest: HlsManifest) {
        // Ensure we do not emit the same DRM data again
        val segments = manifest.mediaPlaylist.segments

        // Segments without DRM init data contribute an empty list.
        val schemeDataInManifest = segments.flatMap { segment ->
            segment.drmInitData
                ?.let { initData ->
                    extractSchemeData(initData, WidevineConfig.UUID)
                }
                .orEmpty()
        }

        // Removes repeats within this manifest first, then drops anything seen in earlier
        // manifests.
        val newSchemeData = schemeDataInManifest.distinct().filterNot {
            schemeDataSeen.contains(it)
        }

        newSchemeData.forEach {
            schemeDataSeen.add(it)
            // The entry is marked as seen even when it carries no data, but only entries with data
            // produce an event.
            it.data?.let { schemeData ->
                eventEmitter.emit(SourceEvent.DrmDataParsed(DrmData(schemeData, DrmData.Type.PsshBox)))
            }
        }
    }
}
