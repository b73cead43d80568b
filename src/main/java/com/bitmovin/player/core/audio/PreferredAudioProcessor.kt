/*
 * Re-runs track selection whenever the preferred audio track or preferred audio quality in the
 * source store emits, until dispose cancels the scope.
 */
package com.bitmovin.player.core.audio

import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.trackselection.SourceConfigProvider
import com.bitmovin.player.core.store.SourceStore3
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

internal class PreferredAudioProcessor(
    private val store: SourceStore3,
    private val trackSelector: SourceConfigProvider,
    scopeProvider: ScopeProvider
) : Disposable {

    private val scope = scopeProvider.createMainScope()

    init {
        scope.launch {
            // Any change of the preferred audio settings triggers a new track selection
            combine(
                store.sourceStore.preferredAudioTrack.asFlow(),
                store.sourceStore.preferredAudioQuality.asFlow()
            ) {}.collect {
                // The combined value is ignored; combine emits only once both flows have emitted,
                // then on each later emission of either.
                trackSelector.refresh()
            }
        }
    }

    override fun dispose() {
        // Cancelling stops the collection, so no refresh follows dispose.
        scope.cancel()
    }
}
