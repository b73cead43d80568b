/*
 * Keeps per-stream-key download states in a concurrent map keyed by each key's wrapper.
 * NotDownloaded is never stored; it is returned for absent keys, so setting it removes the entry,
 * and clear resets every key to it.
 */
package com.bitmovin.player.core.download

import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.google.android.exoplayer2.offline.StreamKey
import java.util.concurrent.ConcurrentHashMap

internal open class OfflineOptionStateStore {

    private val stateByKey = ConcurrentHashMap<StreamKeyWrapper, OfflineOptionEntryState>()

    fun getState(key: StreamKey): OfflineOptionEntryState {
        return stateByKey[key.toStreamKeyWrapper()] ?: OfflineOptionEntryState.NotDownloaded
    }

    fun setState(key: StreamKey, state: OfflineOptionEntryState) {
        if (state == OfflineOptionEntryState.NotDownloaded) {
            stateByKey.remove(key.toStreamKeyWrapper())
        } else {
            stateByKey[key.toStreamKeyWrapper()] = state
        }
    }

    open fun clear() {
        stateByKey.clear()
    }
}
