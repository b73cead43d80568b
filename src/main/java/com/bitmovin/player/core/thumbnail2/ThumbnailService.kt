/*
 * Supplies thumbnails for one source from three origins: a URL track from the source config, image
 * streams declared in an HLS multivariant playlist, or translation of a DASH manifest at lookup
 * time. Once the source is loaded, the configured track is parsed in the main scope, and timeline
 * changes drive HLS image-stream loading. Parsed tracks from both go into the shared timeline
 * store. Lookups try DASH translation first when no configured track exists, then the store. The
 * hasThumbnailTrack flag turns off both the HLS and the DASH paths.
 */
package com.bitmovin.player.core.thumbnail2

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.dash.DashBaseUrlRetrievalStrategy
import com.bitmovin.player.core.deficiency.DeficiencyService
import com.bitmovin.player.core.event.EventEmitter3
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.exoplayer.findWindow
import com.bitmovin.player.core.exoplayer.getDashManifest
import com.bitmovin.player.core.exoplayer.getPeriodIndexAtPosition
import com.bitmovin.player.core.mediaitem.AttributeParser
import com.bitmovin.player.core.mediaitem.DisplaySizeProvider
import com.bitmovin.player.core.playback.SourceProvider
import com.bitmovin.player.core.store.Reducers
import com.bitmovin.player.core.store.SourceStore3
import com.bitmovin.player.core.thumbnail.ImageMediaPlaylistParser
import com.bitmovin.player.core.thumbnail.ImageStreamParseResult
import com.bitmovin.player.core.thumbnail.parseImageStreamInfo
import com.bitmovin.player.core.thumbnail3.DashThumbnailTranslator
import com.bitmovin.player.core.thumbnail3.ThumbnailResult
import com.bitmovin.player.core.webvtt.WebVttThumbnailTrackParser
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.hls.HlsManifest
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class ThumbnailService(
    private val sourceId: String,
    scopeProvider: ScopeProvider,
    private val store: SourceStore3,
    private val eventEmitter: EventEmitter3,
    private val sourceProvider: SourceProvider,
    private val playerConfig: PlayerConfig,
    private val exoPlayer: ExoPlayerWrapper,
    private val deviceInformationProvider: DisplaySizeProvider,
    private val deficiencyService: DeficiencyService,
    private val thumbnailTimelineStore: TimelineStore,
    private val webVttThumbnailTrackParser: WebVttThumbnailTrackParser,
    private val impThumbnailParser: ImageMediaPlaylistParser,
    private val dashThumbnailTranslator: DashThumbnailTranslator,
    private val hlsManifestParser: AttributeParser,
    private val dashBaseUrlRetrievalStrategy: DashBaseUrlRetrievalStrategy,
) : ThumbnailProvider {
    /**
     * Main scope for every load, so cancelling it in dispose stops any parse still running.
     */
    private val scope = scopeProvider.createMainScope()
    private val playerListener = object : Player.Listener {
        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            handleTimelineChange(timeline)
        }
    }
    /**
     * Holds the latest load so that startThumbnailLoad can cancel it before starting another.
     */
    private var loadJob: Job? = null
    /**
     * Last HLS manifest seen for this source, or null when the window is missing or not HLS; lets
     * a timeline change with the same manifest skip reloading.
     */
    private var currentManifest: HlsManifest? = null
    /**
     * Set once a configured track URL starts loading; from then on HLS image streams and DASH
     * translation are ignored.
     */
    private var hasThumbnailTrack = false

    init {
        // Runs once the source is loaded; the current timeline is handled here because the
        // listener only reacts to later changes.
        Reducers.onSourceLoaded(store.sourceState, scope) {
            loadThumbnailTrack()
            handleTimelineChange(exoPlayer.currentTimeline)
        }.also {
            // Registered at construction, before loading; timeline changes that arrive earlier are
            // dropped by the isUnloaded check in handleTimelineChange.
            exoPlayer.addListener(playerListener)
        }
    }

    /**
     * Loads the thumbnail track defined in the source config if present.
     * Emits a warning if the thumbnail track doesn't have an url set.
     */
    private fun loadThumbnailTrack() {
        // Without a configured track nothing loads here, and thumbnails may still come from the
        // HLS or DASH manifest.
        val thumbnailTrack = sourceProvider.getSource(sourceId).config.thumbnailTrack ?: return
        if (thumbnailTrack.url == null) {
            val message = "Thumbnail track was provided without an url."
            eventEmitter.emit(
                SourceEvent.Warning(
                    SourceWarningCode.ThumbnailLoadingFailed,
                    message
                )
            )
            logger.warn(message)
        } else {
            startThumbnailLoad(ThumbnailSourceConfig.UrlSource(thumbnailTrack.url))
            hasThumbnailTrack = true
        }
    }

    override fun dispose() {
        // Removing the listener first keeps timeline changes from launching work into the scope
        // that is cancelled next.
        exoPlayer.removeListener(playerListener)
        scope.cancel()
        thumbnailTimelineStore.clear()
    }

    override fun getThumbnail(time: Double): Thumbnail? {
        // Display grid point, used both by DASH translation and by track selection in the store.
        val resolution = deviceInformationProvider.getGridPoint()
        // 1. check for dash source and translate if we have one
        if (!hasThumbnailTrack) {
            val currentTimeline = exoPlayer.currentTimeline
            // When the timeline holds a DASH manifest for this source, the answer comes only from
            // translation, and the store is never reached, even when no period matches the time.
            currentTimeline.getDashManifest(sourceId)?.let { mpdManifest ->
                currentTimeline.getPeriodIndexAtPosition(
                    time,
                    sourceId,
                )?.let { periodIndex ->
                    val thumbnailResult = dashThumbnailTranslator.loadThumbnail(
                        time,
                        resolution,
                        mpdManifest,
                        periodIndex,
                        dashBaseUrlRetrievalStrategy::selectBaseUrl,
                    )
                    // A translation failure is reported as a parsing warning through the
                    // deficiency service and yields null, not an exception.
                    return when (thumbnailResult) {
                        is ThumbnailResult.Success -> thumbnailResult.thumbnail
                        is ThumbnailResult.Failure -> {
                            deficiencyService.report(
                                SourceEvent.Warning(
                                    SourceWarningCode.ThumbnailParsingFailed,
                                    thumbnailResult.message,
                                )
                            )
                            null
                        }
                    }
                } ?: return null
            }
        }

        // 2. check the loaded tracks for a match
        return thumbnailTimelineStore.getThumbnail(time, resolution)
    }

    /**
     * True while the source's loading state is Unloaded; timeline changes are ignored then.
     */
    private fun isUnloaded(): Boolean = store.sourceState.loadingState.value == LoadingState.Unloaded

    private fun loadImageManifest(manifest: HlsManifest) {
        scope.launch {
            // Only tags starting with EXT-X-IMAGE-STREAM-INF count, and each is parsed alone, so a
            // bad tag is reported and dropped while the rest still load.
            manifest.multivariantPlaylist.tags
                .filter { it.startsWith("#EXT-X-IMAGE-STREAM-INF") }
                .mapNotNull { line ->
                    when (val result = hlsManifestParser.parseImageStreamInfo(line)) {
                        is ImageStreamParseResult.Success -> result.info
                        is ImageStreamParseResult.Failure -> {
                            deficiencyService.report(result.warning)
                            null
                        }
                    }
                }.run {
                    // Called even with an empty list, which still clears the store and replaces
                    // any earlier load; the playlist's base URI is passed along with the parsed
                    // infos.
                    startThumbnailLoad(
                        ThumbnailSourceConfig.PlaylistSource(
                            manifest.multivariantPlaylist.baseUri,
                            this
                        )
                    )
                }
        }
    }

    private fun handleTimelineChange(timeline: Timeline) {
        // A configured track takes precedence over manifest image streams.
        if (hasThumbnailTrack || isUnloaded()) {
            return
        }

        val window = timeline.findWindow(sourceId)

        // A missing window or a non-HLS manifest gives null; changing from HLS to null is stored
        // but starts no load.
        val newManifest = window?.manifest as? HlsManifest
        if (currentManifest == newManifest) {
            return
        }
        // Stored before the live check, so a skipped live manifest is not retried until the
        // manifest changes.
        currentManifest = newManifest

        // Live windows are skipped unless the tweak enables image playlist parsing for live.
        if (window != null && window.shouldSkipImageParsing(playerConfig.tweaksConfig)) {
            return
        }
        currentManifest?.let {
            loadImageManifest(it)
        }
    }

    private fun startThumbnailLoad(source: ThumbnailSourceConfig) {
        // Replaces rather than adds: the previous load is cancelled and the store emptied before
        // the new parse starts.
        loadJob?.cancel()
        thumbnailTimelineStore.clear()
        loadJob = scope.launch {
            // The config type picks the parser: URL sources go to the WebVTT parser, playlist
            // sources to the image media playlist parser.
            val tracks = when (source) {
                is ThumbnailSourceConfig.UrlSource -> webVttThumbnailTrackParser.parse(source)
                is ThumbnailSourceConfig.PlaylistSource -> impThumbnailParser.parse(source)
            }
            thumbnailTimelineStore.addTracks(tracks)
        }
    }
}
