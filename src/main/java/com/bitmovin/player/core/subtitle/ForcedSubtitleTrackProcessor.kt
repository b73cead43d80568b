/*
 * Automatically selects a forced subtitle track that matches the audio language of the active
 * period. It combines the selected subtitle track and selected audio flows and resolves the audio
 * for the period matching the active period id. It then passes that audio's language and the
 * subtitle track to selectForcedTrack, which may dispatch ForcedSubtitleSelected.
 */
package com.bitmovin.player.core.subtitle

import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.mediasource.matches
import com.bitmovin.player.core.store.SourceAction
import com.bitmovin.player.core.store.SourceStore
import com.bitmovin.player.core.store.subtitleTracks
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

internal class ForcedSubtitleTrackProcessor(
    private val sourceId: String,
    private val store: SourceStore,
    scopeProvider: ScopeProvider,
) : Disposable {

    private val scope = scopeProvider.createMainScope()

    init {
        scope.launch {
            combine(
                store.state.selectedSubtitleTrack.flow,
                store.state.selectedAudio.flow,
            ) { track, selectedAudioMap ->
                val currentPeriodId = store.state.activePeriodId.value
                // Takes the first period key matching the active period id; activeAudio stays null
                // when none matches.
                val activeAudioPeriodId = store.state.selectedAudio.value.keys.firstOrNull { key ->
                    key.matches(currentPeriodId)
                }
                val activeAudio = activeAudioPeriodId?.let {
                    selectedAudioMap[it]
                }

                track to activeAudio
            }.collect { (track, audio) ->
                selectForcedTrack(
                    audioLanguage = audio?.audioTrack?.language,
                    subtitleTrack = track,
                )
            }
        }
    }

    private fun selectForcedTrack(audioLanguage: String?, subtitleTrack: SubtitleTrack?) {
        // Without a known audio language, nothing is chosen.
        if (audioLanguage == null) return
        // With audio "de", a non-forced "en" track stays selected, while a forced "en" track is
        // replaced.
        if (subtitleTrack != null && !subtitleTrack.isForcedSubtitleFor(audioLanguage)) return

        // Takes the first forced track in the audio language; if none exists, the selection is
        // left alone.
        val subtitleByLanguage = store.state
            .subtitleTracks()
            .firstOrNull { track -> track.isForced && track.language == audioLanguage } ?: return

        store.dispatch(SourceAction.ForcedSubtitleSelected(sourceId, subtitleByLanguage))
    }


    override fun dispose() {
        scope.cancel()
    }
}
