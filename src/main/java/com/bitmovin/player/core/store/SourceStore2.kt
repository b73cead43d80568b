/*
 * Keeps the player's state for one source as separate observable values and changes them only
 * through dispatch. Each SourceAction branch below writes one observable by reducing its mutable
 * view. Scalar fields are replaced outright. Maps keyed by CombinedPeriodId are merged per key, so
 * entries for other periods survive. The denylisted subtitle set is unioned with each update.
 * Remote track and selection values are stored beside their local counterparts, and dispatch never
 * derives one from the other.
 */
package com.bitmovin.player.core.store

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.core.buffer.BufferedRange
import com.bitmovin.player.core.audio.SelectedAudio
import com.bitmovin.player.core.mediasource.CombinedPeriodId
import com.bitmovin.player.core.mediasource.PeriodUidRegistry
import com.bitmovin.player.core.time.WindowState
import com.bitmovin.player.core.videoquality.VideoQualityDefaults
import com.bitmovin.player.core.audioquality.AudioQualityDefaults

/**
 * Every parameter has a default, so a new store starts empty: loading state Unloaded, nullable
 * values null, collections empty, and both the preferred audio quality and the selected video
 * quality set to their Auto defaults. Buffered ranges start as BufferedRange(null, null) rather
 * than null, so readers always get a range object.
 */
internal class SourceStore2(
    sourceId: String,
    val loadingState: ObservableValue<LoadingState> = ValueObservable(LoadingState.Unloaded),
    val windowInformation: ObservableValue<WindowState?> = ValueObservable(null),
    val remoteDuration: ObservableValue<Double?> = ValueObservable(null),

    val activePeriodId: ObservableValue<PeriodUidRegistry?> = ValueObservable(null),
    val availableVideoQualities: ObservableValue<Map<CombinedPeriodId, List<VideoQuality>>> = ValueObservable(emptyMap()),

    val sideLoadedSubtitleTracks: ObservableValue<List<SubtitleTrack>> = ValueObservable(emptyList()),
    val manifestSubtitleTracks: ObservableValue<Map<CombinedPeriodId, List<SubtitleTrack>>> = ValueObservable(emptyMap()),
    val denylistedSubtitleTracks: ObservableValue<Set<SubtitleTrack>> = ValueObservable(emptySet()),

    val remoteSubtitleTracks: ObservableValue<List<SubtitleTrack>> = ValueObservable(emptyList()),

    val availableAudio: ObservableValue<Map<CombinedPeriodId, Map<AudioTrack, List<AudioQuality>>>> = ValueObservable(emptyMap()),

    val remoteAudioTracks: ObservableValue<List<AudioTrack>> = ValueObservable(emptyList()),

    val preferredAudioTrack: ObservableValue<AudioTrack?> = ValueObservable(null),
    val preferredAudioQuality: ObservableValue<AudioQuality> = ValueObservable(AudioQualityDefaults.Auto),

    val selectedAudio: ObservableValue<Map<CombinedPeriodId, SelectedAudio?>> = ValueObservable(emptyMap()),
    val remoteSelectedAudioTrack: ObservableValue<AudioTrack?> = ValueObservable(null),

    val selectedSubtitleTrack: ObservableValue<SubtitleTrack?> = ValueObservable(null),
    val remoteSelectedSubtitleTrack: ObservableValue<SubtitleTrack?> = ValueObservable(null),

    val videoDownloadQuality: ObservableValue<VideoQuality?> = ValueObservable(null),
    val audioDownloadQuality: ObservableValue<AudioQuality?> = ValueObservable(null),

    val bufferedVideoRange: ObservableValue<BufferedRange> = ValueObservable(BufferedRange(null, null)),
    val bufferedAudioRange: ObservableValue<BufferedRange> = ValueObservable(BufferedRange(null, null)),
    val selectedVideoQuality: ObservableValue<VideoQuality> = ValueObservable(VideoQualityDefaults.Auto)
) : BaseStore<SourceAction>(sourceId) {
    // Passes only the source id and an Unloaded loading state; every other field falls back to its
    // primary-constructor default.
    constructor(sourceId: String) : this(sourceId, ValueObservable(LoadingState.Unloaded))

    // Each branch calls reduce with a lambda. Most lambdas ignore the current value and return the
    // action's payload, so the last dispatch wins. The per-period maps and the denylist build on
    // the current value instead.
    override fun dispatch(action: SourceAction) {
        // The branches handle SourceAction types independently, so the order in which actions are
        // dispatched only matters for actions that target the same field.
        when (action) {
            is SourceAction.UpdateLoadingState -> loadingState.asMutable().reduce { action.loadingState }
            is SourceAction.UpdateWindowInformation -> windowInformation.asMutable().reduce { action.windowInformation }
            is SourceAction.UpdateRemoteDuration -> remoteDuration.asMutable().reduce { action.remoteDuration }
            is SourceAction.UpdateAvailableVideoQualities -> availableVideoQualities.asMutable().reduce {
                // Map plus pair adds or replaces one key. For example, {A=[q1]} plus (B to [q2])
                // gives {A=[q1], B=[q2]}, while plus (A to [q3]) gives {A=[q3]}: the list for a
                // period is replaced, not appended.
                it + (action.periodId to action.qualities)
            }
            is SourceAction.UpdateSideLoadedSubtitleTracks -> sideLoadedSubtitleTracks.asMutable().reduce { action.tracks }
            is SourceAction.UpdateManifestSubtitleTracks -> manifestSubtitleTracks.asMutable().reduce {
                // Manifest tracks use the same per-period merge, so updating one period leaves the
                // other periods' tracks in place.
                it + (action.periodId to action.tracks)
            }
            is SourceAction.UpdateDenylistedSubtitleTracks -> denylistedSubtitleTracks.asMutable().reduce { it + action.tracks }
            is SourceAction.UpdateRemoteSubtitleTracks -> remoteSubtitleTracks.asMutable().reduce { action.tracks }
            is SourceAction.UpdateAvailableAudio -> availableAudio.asMutable().reduce {
                // Stores, per period, a map from each audio track to its qualities; a new update
                // for a period replaces that period's whole track map.
                it + (action.periodId to action.qualities)
            }
            is SourceAction.UpdateRemoteAudioTracks -> remoteAudioTracks.asMutable().reduce { action.tracks }
            is SourceAction.UpdatePreferredAudioQuality -> preferredAudioQuality.asMutable().reduce { action.quality }
            is SourceAction.UpdatePreferredAudioTrack -> preferredAudioTrack.asMutable().reduce { action.track }
            is SourceAction.UpdateSelectedAudio -> selectedAudio.asMutable().reduce {
                // A null audioTrack stores an explicit null for the period rather than removing
                // the key, so containsKey stays true. Qualities and source are wrapped into
                // SelectedAudio only when a track is present; otherwise they are dropped.
                it + (action.periodId to action.audioTrack?.let { track ->
                    SelectedAudio(track, action.qualities, action.source)
                })
            }
            is SourceAction.UpdateRemoteSelectedAudioTrack -> remoteSelectedAudioTrack.asMutable().reduce { action.track }
            is SourceAction.UpdateSelectedSubtitleTrack -> selectedSubtitleTrack.asMutable().reduce { action.track }
            is SourceAction.UpdateRemoteSelectedSubtitleTrack -> remoteSelectedSubtitleTrack.asMutable().reduce { action.track }
            is SourceAction.UpdateActivePeriodId -> activePeriodId.asMutable().reduce { action.periodId }
            is SourceAction.UpdateVideoDownloadQuality -> videoDownloadQuality.asMutable().reduce { action.quality }
            is SourceAction.UpdateAudioDownloadQuality -> audioDownloadQuality.asMutable().reduce { action.quality }
            is SourceAction.UpdateBufferedVideoRange -> bufferedVideoRange.asMutable().reduce { action.range }
            is SourceAction.UpdateBufferedAudioRange -> bufferedAudioRange.asMutable().reduce { action.range }
            is SourceAction.UpdateSelectedVideoQuality -> selectedVideoQuality.asMutable().reduce { action.quality }
        }
    }
}
