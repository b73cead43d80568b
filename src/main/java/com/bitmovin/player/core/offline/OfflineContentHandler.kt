/*
 * Manages offline download of content fetched as one progressive MP4 file plus WebVTT subtitles.
 * Downloads are told apart by the MIME type of their request: MP4 changes drive the private entry
 * state, and WebVTT changes go to the subtitle handling of AbstractOfflineHandler. getOptions
 * exposes that state as options, and getDownloadRequests and getKeysToRemove turn a chosen option
 * action back into requests or ids. Both use the same fixed stream key, so a later delete targets
 * the download that a download request created.
 */
package com.bitmovin.player.core.offline

import android.content.Context
import android.net.Uri
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.core.download.AbstractOfflineHandler
import com.bitmovin.player.core.download.EntryStateResolver
import com.bitmovin.player.core.helper.DownloadHelperFactory
import com.bitmovin.player.core.mediaitem.MediaMimeType
import com.bitmovin.player.core.mediaitem.SubtitleTimeUtils
import com.bitmovin.player.core.serialization.DownloadDataSerializer
import com.bitmovin.player.core.storage.TrackState
import com.bitmovin.player.core.deficiency.WarningCallback
import com.bitmovin.player.offline.OfflineContent
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.upstream.DataSource

internal class OfflineContentHandler(
    offlineContent: OfflineContent,
    userAgent: String,
    context: Context,
    warningCallback: WarningCallback
) : AbstractOfflineHandler(offlineContent, userAgent, context, MediaMimeType.Container.Mp4.mimeType, warningCallback) {

    /**
     * State of the single MP4 entry. It starts as NotDownloaded and is set back to that value by
     * resetState and by removal of the MP4 download.
     */
    private var state: OfflineOptionEntryState = OfflineOptionEntryState.NotDownloaded

    /**
     * Each track for which processTrackState returns false overwrites state in turn, so the last
     * such track decides it; if there is none, state keeps its value.
     */
    override fun updateTrackStates(trackStates: Array<TrackState>) {
        trackStates
            .filterNot(::processTrackState)
            .forEach {
                state = EntryStateResolver.toEntryState(it.state)
            }
    }

    override fun onDownloadChanged(download: Download) {
        super.onDownloadChanged(download)
        var shouldRevalidateOptions = false
        if (SubtitleTimeUtils.objectsEqual(download.request.mimeType, MediaMimeType.Container.Mp4.mimeType)) {
            // resolveState merges the current entry state with the download's state. contentState
            // is then kept equal to state.
            val newState = EntryStateResolver.resolveState(state, download.state)
            if (newState != state) {
                shouldRevalidateOptions = true
            }
            contentState = newState
            state = newState
        } else if (SubtitleTimeUtils.objectsEqual(download.request.mimeType, MediaMimeType.TextFormat.WebVtt.mimeType)) {
            shouldRevalidateOptions = updateSubtitleState(download)
        }

        // Listeners are told only when something changed and the download is not completed. For
        // example, an MP4 moving from NotDownloaded to downloading triggers onOptionsChanged, but
        // a change reported with STATE_COMPLETED does not.
        if (shouldRevalidateOptions && download.state != Download.STATE_COMPLETED) {
            onOptionsChanged()
        }
    }

    override fun onDownloadRemoved(download: Download) {
        super.onDownloadRemoved(download)
        if (SubtitleTimeUtils.objectsEqual(download.request.mimeType, MediaMimeType.Container.Mp4.mimeType)) {
            contentState = OfflineOptionEntryState.NotDownloaded
            state = OfflineOptionEntryState.NotDownloaded
        } else if (SubtitleTimeUtils.objectsEqual(download.request.mimeType, MediaMimeType.TextFormat.WebVtt.mimeType)) {
            resetSubtitleState()
        }
    }

    override fun getOptions(): OfflineContentOptions {
        // Throws IllegalStateException with this message if called before preparation.
        check(isPrepared()) { "DownloadHandler not prepared" }
        val subtitleData = subtitleData()
        return EntryStateResolver.createOptions(state, subtitleData)
    }

    override fun resetState() {
        state = OfflineOptionEntryState.NotDownloaded
    }

    override fun createDownloadHelper(dataSourceFactory: DataSource.Factory, context: Context): DownloadHelper {
        return DownloadHelperFactory.create(offlineContent, mimeType(), context)
    }

    override fun getKeysToRemove(offlineContentOptions: OfflineContentOptions): List<String> {
        val streamKeysToRemove = super.getKeysToRemove(offlineContentOptions).toMutableList()

        // Without an action in the options, only the keys chosen by the base class are removed.
        val action = EntryStateResolver.findAction(offlineContentOptions) ?: return streamKeysToRemove

        if (action == OfflineOptionEntryAction.Delete) {
            // The MP4 is one stream, so one fixed key StreamKey(0, 0, 0) identifies it. It matches
            // the id used for the download request.
            streamKeysToRemove.add(toDownloadId(StreamKey(0, 0, 0)))
        }

        return streamKeysToRemove
    }

    override fun getDownloadRequests(offlineContentOptions: OfflineContentOptions): List<DownloadRequest> {
        val requests = super.getDownloadRequests(offlineContentOptions).toMutableList()

        // Serialization runs before the action check, so it happens even when no request is added.
        val downloadData = DownloadDataSerializer.serialize(data)

        val action = EntryStateResolver.findAction(offlineContentOptions) ?: return requests

        if (action == OfflineOptionEntryAction.Download) {
            // The MIME type is set to MP4 so that onDownloadChanged routes this download's updates
            // to the entry state. The URI comes straight from the source config URL.
            requests.add(
                DownloadRequest.Builder(toDownloadId(StreamKey(0, 0, 0)), Uri.parse(offlineContent.sourceConfig.url))
                    .setMimeType(MediaMimeType.Container.Mp4.mimeType)
                    .setData(downloadData)
                    .build()
            )
        }
        return requests
    }
}
