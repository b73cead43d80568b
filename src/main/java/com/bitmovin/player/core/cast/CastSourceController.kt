/*
 * Tracks which cast queue item id belongs to each source, rebuilding the map from the CastContext
 * media queue whenever the queue reports a change or casting starts. Matching is purely
 * positional: the nth source gets the nth item id. Every assignment to the map notifies
 * onSourcesChanged. Cast start and stop events attach and detach this object as the queue
 * callback, and destroy undoes both registrations and clears the map.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.core.event.PlayerEventEmitter
import com.bitmovin.player.core.playback.CastSource
import com.bitmovin.player.core.playback.SourceProvider
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.MediaQueue
import kotlin.properties.Delegates

internal class CastSourceController(
    private val castContext: CastContext,
    private val eventEmitter: PlayerEventEmitter,
    private val sourceProvider: SourceProvider,
) : MediaQueue.Callback(), CastSourceListener {

    override var onSourcesChanged: (() -> Unit)? = null

    /**
     * Observable fires on each assignment, even when the new map equals the old one, such as an
     * empty map replacing an empty map.
     */
    private var sourceCastIdMapping: Map<CastSource, Int> by Delegates.observable(
        emptyMap(),
    ) { _, _, _ ->
        onSourcesChanged?.invoke()
    }

    init {
        eventEmitter.on(PlayerEvent.CastStarted::class, ::onCastStarted)

        eventEmitter.on(PlayerEvent.CastStopped::class, ::onCastStopped)

        refreshSourceCastIdMapping()
    }

    // Pairs each source with the cast item id at the same queue position
    private fun refreshSourceCastIdMapping() {
        // Without a media queue the previous mapping is left untouched.
        val mediaQueue = castContext.getMediaQueue() ?: return
        val castSources = sourceProvider.sources
        val castItemIds = mediaQueue.itemIds.toTypedArray()

        // For sources [A, B] and ids [7, 9] the map is {A=7, B=9}; three ids against two sources
        // give an empty map.
        if (castItemIds.size != castSources.size) {
            sourceCastIdMapping = emptyMap()
        } else {
            sourceCastIdMapping = castSources.zip(castItemIds).toMap()
        }
    }

    /**
     * An empty map reads as not cast, even when there are no sources.
     */
    override fun hasAllSourcesCast(): Boolean {
        return sourceCastIdMapping.isNotEmpty() &&
            sourceCastIdMapping.size == sourceProvider.sources.size
    }

    override fun getSourceByCastId(castId: Int): CastSource? {
        return sourceCastIdMapping.entries.firstOrNull { it.value == castId }?.key
    }

    override fun getCastIdForSource(source: Source): Int? {
        return sourceCastIdMapping[source]
    }

    override fun destroy() {
        eventEmitter.off(::onCastStarted)
        eventEmitter.off(::onCastStopped)
        castContext.getMediaQueue()?.unregisterCallback(this)
        sourceCastIdMapping = emptyMap()
    }

    override fun itemsInsertedInRange(startIndex: Int, count: Int) {
        refreshSourceCastIdMapping()
    }

    override fun itemsRemovedAtIndexes(indexes: IntArray) {
        refreshSourceCastIdMapping()
    }

    override fun itemsUpdatedAtIndexes(indexes: IntArray) {
        refreshSourceCastIdMapping()
    }

    override fun mediaQueueChanged() {
        refreshSourceCastIdMapping()
    }

    private fun onCastStarted(event: PlayerEvent.CastStarted) {
        sourceCastIdMapping = emptyMap()
        val castMediaQueue = castContext.getMediaQueue() ?: return
        // Unregistering first keeps repeated CastStarted events from registering this callback
        // twice.
        castMediaQueue.unregisterCallback(this)
        castMediaQueue.registerCallback(this)
        refreshSourceCastIdMapping()
    }

    private fun onCastStopped(event: PlayerEvent.CastStopped) {
        castContext.getMediaQueue()?.unregisterCallback(this)
    }
}
