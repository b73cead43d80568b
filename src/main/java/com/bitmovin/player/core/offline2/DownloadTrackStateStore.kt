/*
 * Keeps the stored per-track states of an offline content in step with a download. The two public
 * calls only post work to the IO handler. The posted work builds a provider for the content's
 * track-state file, loads every stored state, edits the list in memory and saves the whole list
 * back. Track keys come from the download request's MIME type and stream keys, so removal and
 * update of one request target the same keys. A handler runs its posted tasks one at a time in
 * order, so edits posted through one handler never interleave.
 */
package com.bitmovin.player.core.offline2

import android.os.Handler
import com.bitmovin.player.core.mediaitem.MediaMimeType
import com.bitmovin.player.core.offlineutil.OfflineSourceFactory
import com.bitmovin.player.core.offlinesource.trackStateFilePath
import com.bitmovin.player.core.streamkey.DashStreamKey
import com.bitmovin.player.core.streamkey.HlsStreamKey
import com.bitmovin.player.core.streamkey.SmoothStreamKey
import com.bitmovin.player.core.trackstate.BitProgressiveKey
import com.bitmovin.player.core.trackstate.BitThumbnailKey
import com.bitmovin.player.core.storage.TrackState
import com.bitmovin.player.core.storage.TrackStateKey
import com.bitmovin.player.core.storage.TrackStateProvider
import com.bitmovin.player.offline.OfflineContent
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.StreamKey
import java.io.IOException
import java.util.Collections

internal class DownloadTrackStateStore(private val ioHandler: Handler) {

    companion object {
        /**
         * HLS and Smooth keys keep group index, stream index and track identifier but drop the
         * period index, which only the DASH key carries.
         */
        fun StreamKey.toHlsKey(): HlsStreamKey {
            return HlsStreamKey(this.groupIndex, this.streamIndex, this.trackIdentifier())
        }

        fun StreamKey.toDashKey(): DashStreamKey {
            return DashStreamKey(this.periodIndex, this.groupIndex, this.streamIndex, this.trackIdentifier())
        }

        fun StreamKey.toSmoothKey(): SmoothStreamKey {
            return SmoothStreamKey(this.groupIndex, this.streamIndex, this.trackIdentifier())
        }
    }

    /**
     * Returns at once; the file may still hold the old states when this returns.
     */
    fun removeTracks(offlineContent: OfflineContent, download: Download) {
        ioHandler.post {
            doRemoveTracks(offlineContent, this@DownloadTrackStateStore, download)
        }
    }

    fun updateTrackStates(offlineContent: OfflineContent, download: Download) {
        ioHandler.post {
            doUpdateTracks(offlineContent, this@DownloadTrackStateStore, download)
        }
    }

    /**
     * `store` is always this same instance, so the builders and the merge below run on the
     * receiver.
     */
    private fun doRemoveTracks(
        offlineContent: OfflineContent,
        store: DownloadTrackStateStore,
        download: Download
    ) {
        val trackStateProvider = TrackStateProvider(offlineContent.trackStateFilePath())
        val keysToRemove = store.buildTrackKeys(download)

        try {
            trackStateProvider.save(
                *trackStateProvider
                    .load(*OfflineSourceFactory.extractors)
                    .toMutableList()
                    .also { states ->
                        if (keysToRemove.isEmpty()) {
                            states.clear()
                        } else {
                            states.removeAll { it.key in keysToRemove }
                        }
                    }
                    .toTypedArray()
            )
        } catch (e: IOException) {
            // Load and save failures are only printed; neither caller hears of them.
            e.printStackTrace()
        }
    }

    private fun doUpdateTracks(
        offlineContent: OfflineContent,
        store: DownloadTrackStateStore,
        download: Download
    ) {
        val trackStateProvider = TrackStateProvider(offlineContent.trackStateFilePath())
        val updatedStates = store.buildTrackStates(download)

        try {
            trackStateProvider.save(
                *trackStateProvider
                    .load(*OfflineSourceFactory.extractors)
                    .toList()
                    .toMutableList()
                    .also { states ->
                        if (updatedStates.isEmpty()) {
                            // Without keys, the download's state is written onto every stored
                            // track instead.
                            states.forEach { it.updateState(download.state) }
                        } else {
                            store.mergeTrackStates(
                                current = states,
                                updated = updatedStates,
                            )
                        }
                    }
                    .toTypedArray()
            )
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Each key is paired with the download's current state. For example, two DASH stream keys on a
     * downloading request give two states that both hold the downloading state.
     */
    private fun buildTrackStates(download: Download): List<TrackState> {
        return buildTrackKeys(download)
            .map { TrackState(it, download.state) }
    }

    private fun buildTrackKeys(download: Download): List<TrackStateKey<*>> {
        // Adaptive formats get one key per stream key. MP4 and WebVTT get one fixed key each,
        // whatever the stream keys are.
        return when (download.request.mimeType) {
            MediaMimeType.Dash.mimeType -> download.request.streamKeys.map {
                it.toDashKey()
            }
            MediaMimeType.Hls.mimeType -> download.request.streamKeys.map {
                it.toHlsKey()
            }
            MediaMimeType.SmoothStreaming.mimeType -> download.request.streamKeys.map {
                it.toSmoothKey()
            }
            MediaMimeType.Container.Mp4.mimeType -> Collections.singletonList(BitProgressiveKey())
            MediaMimeType.TextFormat.WebVtt.mimeType -> Collections.singletonList(BitThumbnailKey())
            else -> emptyList()
        }
    }

    /**
     * Replaces by key rather than updating in place. For example, current [A, B] with updated [B']
     * gives [A, B']: replaced entries move to the end, and two updated states with the same key
     * are both kept.
     */
    private fun mergeTrackStates(
        current: MutableList<TrackState>,
        updated: List<TrackState>
    ): MutableList<TrackState> {
        current.removeAll { t -> updated.any { it.key == t.key } }
        current.addAll(updated)
        return current
    }
}
