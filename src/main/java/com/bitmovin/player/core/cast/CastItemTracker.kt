/*
 * Mirrors the receiver's current queue item id into the current cast source. A remote client
 * change feeds the id from its media status into an observed property. If the id changed and the
 * mapper is ready, the mapped source is pushed to the sources manager at once. Otherwise a pending
 * flag is set, and onMappingChanged, registered in init, pushes castSource once the mapper is
 * ready.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.core.playback.CastSource
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import kotlin.properties.Delegates

internal class CastItemTracker(
    private val castSourcesMapper: CastSourcesMapper,
    private val castSourcesManager: CastSourcesManager,
) : CastSessionListener {

    private var syncPending = false

    private var lastItemId: Int = -1

    // Updates the current source right away when the mapping is ready, otherwise defers it.
    private var currentItemId: Int? by Delegates.observable(null) { _, oldValue, newValue ->
        val isReady = castSourcesMapper.isReady
        // An unchanged id never pushes a source; it only sets the pending flag to whether the
        // mapping is still not ready.
        if (oldValue == newValue || !isReady) {
            syncPending = !isReady
        } else {
            syncPending = false
            // A null id is looked up as -1.
            castSourcesManager.setCurrentSource(
                castSourcesMapper.getSource(newValue ?: -1),
            )
        }
    }

    init {
        castSourcesMapper.setOnMappingChanged(::onMappingChanged)
    }

    val castSource: CastSource?
        get() = castSourcesMapper.getSource(currentItemId ?: -1)

    fun onMappingChanged() {
        // Runs only after a deferred id change; clearing the flag first keeps repeated mapping
        // notifications from pushing again.
        if (castSourcesMapper.isReady && syncPending) {
            syncPending = false
            castSourcesManager.setCurrentSource(castSource)
        }
    }

    override fun reset() {
        syncPending = false
        // Assigning null runs the observer, so a non-null id with a ready mapper pushes the -1
        // lookup, and an unready mapper sets the flag back to true.
        currentItemId = null
        lastItemId = -1
    }

    override fun onRemoteClientChanged(remoteClient: RemoteMediaClient?) {
        // A missing client or media status yields null.
        currentItemId = remoteClient?.mediaStatus?.currentItemId
    }
}
