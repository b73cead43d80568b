/*
 * Watches the source's window state and, whenever the DASH manifest on the source's timeline
 * window changes, turns every event-stream event in that manifest's periods into player Metadata.
 * Items not seen in the previous parse are announced as MetadataParsed events with type "EMSG",
 * and the whole set then replaces the contents of the metadata schedule. The last manifest and the
 * last metadata set are kept between updates so that unchanged manifests are skipped and known
 * events are not announced twice. Disposing cancels the collection scope and forgets the previous
 * set.
 */
package com.bitmovin.player.core.metadata

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.event.EventEmitter
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.exoplayer.findWindow
import com.bitmovin.player.core.mediaitem.MetadataSchedule
import com.bitmovin.player.core.mediaitem.msToSeconds
import com.bitmovin.player.core.mediaitem.msToUs
import com.bitmovin.player.core.mediaitem.secondsToMs
import com.bitmovin.player.core.mediaitem.usToMs
import com.bitmovin.player.core.store.SourceStore
import com.bitmovin.player.core.time.WindowState
import com.bitmovin.player.core.time.isDynamic
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class DashEventStreamMetadataTranslator(
    scopeProvider: ScopeProvider,
    private val sourceId: String,
    private val store: SourceStore,
    private val eventEmitter: EventEmitter,
    private val exoPlayer: ExoPlayerWrapper,
    private val schedule: MetadataSchedule<MetadataHolder>,
) : Disposable {

    /**
     * Scope in which the window-state collection runs; cancelled in dispose.
     */
    private val scope = scopeProvider.createMainScope()
    private var manifest: DashManifest? = null
    private var previousMetadata: Set<Metadata> = setOf()

    init {
        store.state.windowState.value.filterNotNull().onEach { state ->
            val window = exoPlayer.currentTimeline.findWindow(sourceId)
            val newManifest = window?.getManifestFromWindow()
            // A missing window or non-DASH manifest gives null here, so the stored manifest is
            // kept and nothing is parsed.
            val changedManifest = newManifest.takeIf { manifest != newManifest }
            changedManifest?.let {
                manifest = it
                parseEventMessages(it, state)
            }
        }
            .launchIn(scope)
    }

    override fun dispose() {
        scope.cancel()
        previousMetadata = setOf()
    }

    private fun parseEventMessages(manifest: DashManifest, state: WindowState) {
        // Collecting into a set merges events whose Metadata compare equal, across all streams and
        // periods.
        val metadata = manifest.getPeriods().flatMapTo(mutableSetOf()) { period ->
            period.eventStreams.flatMap { stream ->
                stream.presentationTimesUs.toList().zip(stream.events.toList())
                    .map { (timeUs, message) ->
                        // Event times of dynamic manifests are relative to the availability start time
                        val timeMs =
                            timeUs.usToMs() + period.startMs + if (state.isDynamic()) manifest.availabilityStartTimeMs else 0L
                        Metadata(
                            listOf(message.toPlayerEventMessage()),
                            timeMs.msToSeconds(),
                        )
                    }.onEach {
                        // Only events missing from the previous parse are emitted, so a refreshed
                        // manifest does not re-announce known events.
                        if (!previousMetadata.contains(it)) {
                            eventEmitter.emit(SourceEvent.MetadataParsed(it, "EMSG"))
                        }
                    }
            }
        }
        // The new set fully replaces the old one, so an event dropped from the manifest and later
        // restored is emitted again.
        previousMetadata = metadata
        scheduleMetadata(metadata.toList())
    }

    private fun scheduleMetadata(list: List<Metadata>) {
        // The schedule is rebuilt from scratch so it mirrors only the latest manifest.
        schedule.clear()
        for (item in list) {
            val holder = MetadataHolder(item, "EMSG")
            val eventMessage = item.getEventMessages().firstOrNull()
            // Start time goes from seconds to ms, while the first event message's duration goes
            // from ms to us, falling back to 0 when it has no duration.
            schedule.add(holder, item.startTime.secondsToMs(), eventMessage?.durationMs?.msToUs() ?: 0)
        }
    }
}
