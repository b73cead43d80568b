/*
 * Keeps the supplied SubtitleTrackController attached to whichever subtitle track is currently
 * selected on the active source. The outer collector follows the active source id, and for each
 * new id it cancels the previous per-source job and starts one collecting that source's selected
 * subtitle track. On each track emission, the old track's controller is detached and the new one
 * is attached; both steps apply only when the controller is a PaymentCoreComponentContract.
 */
package com.bitmovin.player.core.subtitle

import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrackController
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.store.PlayerStore
import com.bitmovin.player.core.store.SourceState
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Passes the given [SubtitleTrackController] to the controller of the selected subtitle track
 * of the active source and removes it from the previously selected one.
 */
internal class ExternallyControlledSubtitleHandler(
    store: PlayerStore,
    scopeProvider: ScopeProvider,
    subtitleTrackController: SubtitleTrackController
) : Disposable {

    /**
     * The last track handled, so its controller can be detached when the selection changes.
     */
    private var selectedTrack: SubtitleTrack? = null
    /**
     * Only one per-source collection runs at a time.
     */
    private var trackJob: Job? = null
    private val scope = scopeProvider.createMainScope()

    init {
        scope.launch {
            store.playbackState.activeSourceId.flow.collect { sourceId ->
                trackJob?.cancel()

                trackJob = scope.launch {
                    val sourceStore = store.getSourceState(SourceState::class, sourceId)
                    sourceStore.selectedSubtitleTrack.flow.collect { track ->
                        (selectedTrack?.controller as? PaymentCoreComponentContract)?.setController(null)
                        (track?.controller as? PaymentCoreComponentContract)?.setController(subtitleTrackController)
                        selectedTrack = track
                    }
                }
            }
        }
    }

    override fun dispose() {
        // Cancels both the outer and the per-source collectors.
        scope.cancel()
    }
}
