/*
 * Turns playlist and single-source requests into Cast queue operations on the active session.
 * loadPlaylist fills unset arguments from the player config and the current local source, then
 * hands the whole queue to the media loader. queueSourceAt builds media info for one source and
 * inserts it into the receiver queue. jumpToSource relies on the mapper's source-to-item-id
 * mapping. All three methods return without effect when there is no active session.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.core.mediaitem.ComponentFactory
import com.bitmovin.player.core.playback.CastSource
import com.bitmovin.player.core.playback.SourceProvider
import com.bitmovin.player.core.source.createCastSources
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.CastContext

internal class CastPlaylistLoader(
    private val playerConfig: PlayerConfig,
    private val dependencyCreator: ComponentFactory,
    private val sourceProvider: SourceProvider,
    private val castContext: CastContext,
    private val castMediaLoader: CastMediaLoader,
    private val castSourcesMapper: CastSourcesMapper,
) {

    fun loadPlaylist(
        playlistConfig: PlaylistConfig,
        startTime: Double,
        autoplay: Boolean? = null,
        startIndex: Int? = null,
        startOffset: Double? = null,
        shouldReset: Boolean = false,
    ) {
        val source = sourceProvider.currentSource
        val session = castContext.activeSession ?: return

        val castSources = createCastSources(playlistConfig)
        val remoteControlConfig = playerConfig.remoteControlConfig
        val finalAutoplay = autoplay ?: playerConfig.playbackConfig.isAutoplayEnabled
        // Example: when the current source is null or not in the playlist, indexOf gives -1 and
        // coerceAtLeast turns it into 0, so the queue starts at its first item unless startIndex
        // is passed.
        val index = startIndex ?: playlistConfig.sources.indexOf(source).coerceAtLeast(0)
        // Without an explicit offset, it comes from the current source's config options, and it
        // stays null when there is no source or no options.
        val finalStartOffset = startOffset ?: source?.config?.options
            ?.let { getStartOffsetOrNull(it) }

        castMediaLoader.loadMediaQueue(
            session,
            castSources,
            remoteControlConfig,
            finalAutoplay,
            startTime,
            index,
            finalStartOffset,
            shouldReset,
        )
    }

    fun queueSourceAt(source: CastSource, index: Int) {
        castContext.activeSession?.remoteMediaClient?.let { remoteClient ->
            val sourceConfig: SourceConfig = source.config
            val sourceController = dependencyCreator.createSourceController(sourceConfig, playerConfig.remoteControlConfig)
            val mediaInfo: MediaInfo = sourceController.buildMediaInfo()

            val item = MediaQueueItem.Builder(mediaInfo).build()
            // The new item goes before the item now at index; per the Cast SDK an index with no
            // item gives the invalid item id, which appends the item at the end of the queue.
            val itemIdAtIndex = remoteClient.mediaQueue.itemIdAtIndex(index)
            remoteClient.queueInsertItems(arrayOf(item), itemIdAtIndex, null)
        }
    }

    fun jumpToSource(source: Source) {
        castContext.activeSession?.remoteMediaClient?.let { remoteClient ->
            castSourcesMapper.mapSourceToItemId(source)?.let { itemId ->
                remoteClient.queueJumpToItem(itemId, null)
            }
        }
    }
}
