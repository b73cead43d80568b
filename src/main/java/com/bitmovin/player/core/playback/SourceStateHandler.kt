/*
 * Reports one source's loading lifecycle to the store and to event listeners. load marks the
 * source Loading and emits Load, and onPrepared runs the registered callbacks, marks the source
 * Loaded and emits Loaded. onPrepared and onReleased are synchronized on the instance and set or
 * clear the prepared flag.
 */
package com.bitmovin.player.core.playback

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.core.event.EventEmitter3
import com.bitmovin.player.core.store.SourceAction
import com.bitmovin.player.core.store.SourceStore3

internal class SourceStateHandler(
    private val sourceId: String,
    private val eventEmitter: EventEmitter3,
    private val store: SourceStore3,
    private val sourceProvider: SourceProvider,
) : SourceListener {

    private var prepared = false
    private val listeners = mutableListOf<() -> Unit>()

    override fun load() {
        store.dispatch(SourceAction.SetLoadingState(sourceId, LoadingState.Loading))
        eventEmitter.emit(SourceEvent.Load(sourceProvider.getSource(sourceId)))
    }

    @Synchronized
    override fun onPrepared() {
        prepared = true
        listeners.forEach { listener ->
            listener()
        }
        // Dispatching first means the store already reads Loaded when the Loaded event is emitted.
        store.dispatch(SourceAction.SetLoadingState(sourceId, LoadingState.Loaded))
        eventEmitter.emit(SourceEvent.Loaded(sourceProvider.getSource(sourceId)))
    }

    @Synchronized
    override fun onReleased() {
        prepared = false
    }
}
