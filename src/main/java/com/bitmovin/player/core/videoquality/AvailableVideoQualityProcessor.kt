/*
 * Combines the playing period, the per-source video qualities and the ad playback state into one
 * stream. Each change to the resulting quality list becomes removed, added and changed source
 * events. While an ad plays the list counts as empty, so qualities are reported removed and then
 * re-added when the ad ends. The two mutable fields are touched only by the collector, and dispose
 * cancels the scope that runs it.
 */
package com.bitmovin.player.core.videoquality

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.ads.AdState
import com.bitmovin.player.core.ads.isPlayingAd
import com.bitmovin.player.core.event.EventEmitter3
import com.bitmovin.player.core.mediasource.matches
import com.bitmovin.player.core.store.SourceStore3
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * A processor that tracks available video qualities and emits events to
 * inform players of changes to what's currently available.
 */
internal class AvailableVideoQualityProcessor(
    scopeProvider: ScopeProvider,
    store: SourceStore3,
    eventEmitter: EventEmitter3,
) : Disposable {
    private val scope: CoroutineScope = scopeProvider.createMainScope()
    /**
     * Last quality list taken from the source; it is treated as empty while filterEnabled is set.
     */
    private var availableQualities: List<VideoQuality> = listOf()
    private var filterEnabled: Boolean = false

    /**
     * Turns ad state into true while an ad plays; that value acts as the filter flag.
     */
    private class MappedQualityFlow(
        private val flow: Flow<AdState>,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect {
                collector.emit(it.isPlayingAd())
            }
        }
    }

    init {
        scope.launch {
            combine(
                store.sourceState.playingPeriod.flow,
                store.sourceState.videoQualities.flow,
                MappedQualityFlow(store.playbackState.adState.flow),
            ) { source, qualities, isFilterEnabled ->
                // Qualities of the first entry that matches the current source, if any
                val trackGroup = qualities[qualities.keys.firstOrNull { it.matches(source) }]
                trackGroup to isFilterEnabled
            }.collect { (trackGroup, isFilterEnabled) ->
                val newQualities = if (isFilterEnabled) emptyList() else (trackGroup ?: emptyList())
                // The previous list is rebuilt as it was last reported, so an ad that ends looks
                // like every quality being added.
                val oldQualities = if (filterEnabled) emptyList() else availableQualities

                availableQualities = newQualities
                filterEnabled = isFilterEnabled

                // Equal lists, compared in order, emit nothing, for example a repeated emission
                // with unchanged qualities and ad state.
                if (oldQualities == newQualities) {
                    return@collect
                }

                // List subtraction goes by equality: old [A, B] and new [B, C] give removed A and
                // added C, followed by one changed event.
                val removedQualities = oldQualities - newQualities
                for (quality in removedQualities) {
                    eventEmitter.emit(SourceEvent.VideoQualityRemoved(quality))
                }

                val addedQualities = newQualities - oldQualities
                for (quality in addedQualities) {
                    eventEmitter.emit(SourceEvent.VideoQualityAdded(quality))
                }

                eventEmitter.emit(SourceEvent.VideoQualitiesChanged(oldQualities, newQualities))
            }
        }
    }

    override fun dispose() {
        scope.cancel()
    }
}
