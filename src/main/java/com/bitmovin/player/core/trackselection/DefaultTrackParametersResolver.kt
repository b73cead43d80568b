/*
 * Builds track selector parameters for one source and media period from the choices held in that
 * source's SourceStore. Starting from a copy of the base parameters, it layers audio, video and
 * subtitle overrides, and each helper writes into the same builder. If either the store or the
 * source for the id is missing, the base parameters are returned unchanged.
 */
package com.bitmovin.player.core.trackselection

import com.bitmovin.player.core.playback.SourceProvider
import com.bitmovin.player.core.store.SourceStore
import com.bitmovin.player.core.store.Store
import com.google.android.exoplayer2.source.MediaPeriodId
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo

internal class DefaultTrackParametersResolver(
    private val store: Store,
    private val sourceProvider: SourceProvider,
) : TrackParametersResolver {
    override fun applyTrackOverrides(
        baseParameters: DefaultTrackSelector.Parameters,
        sourceId: String,
        mediaPeriodId: MediaPeriodId,
        mappedTrackInfo: MappedTrackInfo,
    ): DefaultTrackSelector.Parameters {
        // Both lookups must succeed, because the store supplies the preferences and the source
        // supplies the trackGroupMapper used for audio.
        val sourceStore = store.get(SourceStore::class, sourceId) ?: return baseParameters
        val source = sourceProvider.getSource(sourceId) ?: return baseParameters

        // buildUpon starts a new builder from baseParameters, so the caller's object is not
        // modified.
        return baseParameters.buildUpon().apply {
            // The selected audio track is only taken into account for the currently active period.
            val selectedTrackForTheGivenPeriod = getSelectedAudioTrack(
                mediaPeriodId = mediaPeriodId,
                sourcePeriodStore = sourceStore,
            )
            applyAudioOverrides(
                mappedTrackInfo = mappedTrackInfo,
                trackGroupMapper = source.trackGroupMapper,
                preferredAudioTrack = sourceStore.preferredAudioTrack.value,
                preferredAudioQuality = sourceStore.preferredAudioQuality.value,
                selectedAudioTrack = selectedTrackForTheGivenPeriod,
            )
            applyVideoOverrides(
                mappedTrackInfo = mappedTrackInfo,
                selectedVideoQuality = sourceStore.selectedVideoQuality.value,
            )
            // Runs even when no subtitle is selected, since a null track disables the text
            // renderer.
            applySubtitleOverrides(
                mappedTrackInfo = mappedTrackInfo,
                selectedSubtitleTrack = sourceStore.selectedSubtitleTrack.value,
            )
        }.build()
    }
}
