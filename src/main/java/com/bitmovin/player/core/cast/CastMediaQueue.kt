/*
 * Compares the sources against a receiver's media queue and builds queue data to load them there.
 * Both paths turn each CastSource into a source controller through the ComponentFactory, using the
 * shared RemoteControlConfig, so matching and building go through the same per-source object.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.core.mediaitem.ComponentFactory
import com.bitmovin.player.core.playback.CastSource
import com.google.android.gms.cast.MediaQueueData
import com.google.android.gms.cast.MediaQueueItem

internal class CastMediaQueue(
    private val sources: List<CastSource>,
    private val remoteControlConfig: RemoteControlConfig,
    private val dependencyCreator: ComponentFactory,
) {
    suspend fun isMediaQueueEqual(mediaQueue: MediaQueueLoader): Boolean = isMediaQueueEqualAsync(mediaQueue)

    private suspend fun isMediaQueueEqualAsync(mediaQueue: MediaQueueLoader): Boolean {
        // A length mismatch returns false before any controller is created.
        if (mediaQueue.itemCount() != sources.size) {
            return false
        }

        // Items are compared by position; return@use false leaves the block at the first missing
        // item, missing media or mismatch, and true is reached only when every position matched.
        return mediaQueue.use {
            sources.map {
                dependencyCreator.createSourceController(it.config, remoteControlConfig)
            }.forEachIndexed { index, sourceController ->
                val mediaItem = mediaQueue.getItemAt(index) ?: return@use false
                val mediaInfo = mediaItem.media ?: return@use false

                if (!sourceController.matches(mediaInfo.L1())) {
                    return@use false
                }
            }

            true
        }
    }

    /**
     * Builds a [MediaQueueData] object for the specified sources
     *
     * @param startIndex Index of the queue item to start playback with
     * @return A MediaQueueData object from all the sources
     */
    fun buildMediaQueueData(startIndex: Int): MediaQueueData {
        val queueBuilder = MediaQueueData.Builder()

        sources
            .map {
                val sourceController = dependencyCreator.createSourceController(it.config, remoteControlConfig)
                sourceController.createMediaInfo()
            }
            .map {
                // Autoplay on every item lets the receiver move on to the next source when one
                // ends.
                MediaQueueItem.Builder(it).apply {
                    setAutoplay(true)
                }.build()
            }
            .let { queueBuilder.setItems(it) }
            .setStartIndex(startIndex)

        return queueBuilder.build()
    }
}
