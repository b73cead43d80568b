/*
 * Picks the DrmSessionManager for one source id. If the player tweak useDrmSessionForClearSources
 * is on and the source has no DRM config, it reuses the manager from the source directly before it
 * in the playback order. Otherwise, or when no such manager exists, it creates a new one from the
 * factory. An info event is emitted whenever a manager is reused.
 */
package com.bitmovin.player.core.mediasource

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.core.drm.DrmSessionManagerFactory
import com.bitmovin.player.core.event.EventEmitter
import com.bitmovin.player.core.playback.CastSource
import com.bitmovin.player.core.playback.SourceProvider
import com.bitmovin.player.core.store.PlayerStore
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DrmSessionManager

/**
 * A [PlayerDrmSessionManagerProvider] that returns a DrmSessionManager with respect to
 * a given source
 */
internal class SourceDrmSessionManagerProvider (
    private val sourceId: String,
    private val playerConfig: PlayerConfig,
    private val playbackSessionStore: PlayerStore,
    private val sourceProvider: SourceProvider,
    private val drmSessionManagerProvider: DrmSessionManagerFactory,
    private val eventEmitter: EventEmitter<SourceEvent>,
) : PlayerDrmSessionManagerProvider {

    /**
     * The media item is ignored; the result depends only on sourceId.
     */
    override fun get(mediaItem: MediaItem): DrmSessionManager =
        getDrmSessionManager()

    override fun getDrmSessionManager(): DrmSessionManager {
        // The previous-source lookup is passed as a lambda, so it only runs when the clear-source
        // tweak applies.
        return selectDrmSessionManager(sourceProvider.getSource(sourceId)) {
            // The id of the source that directly precedes this source, if any
            val previousSourceId = playbackSessionStore.playbackState.sourceIds.value
                .zipWithNext { previous, next -> if (next == sourceId) previous else null }
                .firstOrNull { it != null }
            // Example: for ids [a, b, c] and sourceId c, zipWithNext yields null and then b, so b
            // is used; for a, or for an id not in the list, the result is null. If sourceId occurs
            // more than once, its first occurrence decides.
            val source = previousSourceId?.let { sourceProvider.getSource(it) }
            val sourceDrmSessionManagerProvider = source?.drmSessionManagerProvider
            sourceDrmSessionManagerProvider?.getDrmSessionManager()
        }
    }

    private fun selectDrmSessionManager(
        castSource: CastSource,
        getParentDrmSessionManager: () -> DrmSessionManager?,
    ): DrmSessionManager {
        // Only a clear source with the tweak on looks for a parent manager; a source with its own
        // DRM config always gets its own manager.
        val parentDrmSessionManagerForClearSource: DrmSessionManager? = if (playerConfig.tweaksConfig.useDrmSessionForClearSources &&
            castSource.config.drmConfig == null) {
            getParentDrmSessionManager()
        } else {
            null
        }

        if (parentDrmSessionManagerForClearSource != null) {
            eventEmitter.emit(SourceEvent.Info("Reusing DRM session from previous source for current clear source."))
        }

        // The factory is used when the tweak is off, when the source has DRM, or when no previous
        // source or manager was found.
        return parentDrmSessionManagerForClearSource ?: drmSessionManagerProvider.create(castSource)
    }
}
