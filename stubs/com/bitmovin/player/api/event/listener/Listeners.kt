// Stand-in for the Bitmovin Player SDK's v2 event listeners (com.bitmovin.player.api.event.listener),
// which no registry serves: OnXListener has the one callback onX(XEvent).
package com.bitmovin.player.api.event.listener

import com.bitmovin.player.api.event.data.*

interface EventListener

fun interface OnAdBreakFinishedListener : EventListener {
    fun onAdBreakFinished(event: AdBreakFinishedEvent)
}

fun interface OnAdBreakStartedListener : EventListener {
    fun onAdBreakStarted(event: AdBreakStartedEvent)
}

fun interface OnAdClickedListener : EventListener {
    fun onAdClicked(event: AdClickedEvent)
}

fun interface OnAdErrorListener : EventListener {
    fun onAdError(event: AdErrorEvent)
}

fun interface OnAdFinishedListener : EventListener {
    fun onAdFinished(event: AdFinishedEvent)
}

fun interface OnAdScheduledListener : EventListener {
    fun onAdScheduled(event: AdScheduledEvent)
}

fun interface OnAdSkippedListener : EventListener {
    fun onAdSkipped(event: AdSkippedEvent)
}

fun interface OnAdStartedListener : EventListener {
    fun onAdStarted(event: AdStartedEvent)
}

fun interface OnAudioAddedListener : EventListener {
    fun onAudioAdded(event: AudioAddedEvent)
}

fun interface OnAudioChangedListener : EventListener {
    fun onAudioChanged(event: AudioChangedEvent)
}

fun interface OnAudioDownloadQualityChangedListener : EventListener {
    fun onAudioDownloadQualityChanged(event: AudioDownloadQualityChangedEvent)
}

fun interface OnAudioPlaybackQualityChangedListener : EventListener {
    fun onAudioPlaybackQualityChanged(event: AudioPlaybackQualityChangedEvent)
}

fun interface OnAudioQualityChangedListener : EventListener {
    fun onAudioQualityChanged(event: AudioQualityChangedEvent)
}

fun interface OnAudioRemovedListener : EventListener {
    fun onAudioRemoved(event: AudioRemovedEvent)
}

fun interface OnCastAvailableListener : EventListener {
    fun onCastAvailable(event: CastAvailableEvent)
}

fun interface OnCastPausedListener : EventListener {
    fun onCastPaused(event: CastPausedEvent)
}

fun interface OnCastPlaybackFinishedListener : EventListener {
    fun onCastPlaybackFinished(event: CastPlaybackFinishedEvent)
}

fun interface OnCastPlayingListener : EventListener {
    fun onCastPlaying(event: CastPlayingEvent)
}

fun interface OnCastStartListener : EventListener {
    fun onCastStart(event: CastStartEvent)
}

fun interface OnCastStartedListener : EventListener {
    fun onCastStarted(event: CastStartedEvent)
}

fun interface OnCastStoppedListener : EventListener {
    fun onCastStopped(event: CastStoppedEvent)
}

fun interface OnCastTimeUpdatedListener : EventListener {
    fun onCastTimeUpdated(event: CastTimeUpdatedEvent)
}

fun interface OnCastWaitingForDeviceListener : EventListener {
    fun onCastWaitingForDevice(event: CastWaitingForDeviceEvent)
}

fun interface OnConfigurationUpdatedListener : EventListener {
    fun onConfigurationUpdated(event: ConfigurationUpdatedEvent)
}

fun interface OnCueEnterListener : EventListener {
    fun onCueEnter(event: CueEnterEvent)
}

fun interface OnCueExitListener : EventListener {
    fun onCueExit(event: CueExitEvent)
}

fun interface OnDestroyListener : EventListener {
    fun onDestroy(event: DestroyEvent)
}

fun interface OnDvrWindowExceededListener : EventListener {
    fun onDvrWindowExceeded(event: DvrWindowExceededEvent)
}

fun interface OnErrorListener : EventListener {
    fun onError(event: ErrorEvent)
}

fun interface OnFullscreenEnterListener : EventListener {
    fun onFullscreenEnter(event: FullscreenEnterEvent)
}

fun interface OnFullscreenExitListener : EventListener {
    fun onFullscreenExit(event: FullscreenExitEvent)
}

fun interface OnMutedListener : EventListener {
    fun onMuted(event: MutedEvent)
}

fun interface OnPausedListener : EventListener {
    fun onPaused(event: PausedEvent)
}

fun interface OnPictureInPictureAvailabilityChangedListener : EventListener {
    fun onPictureInPictureAvailabilityChanged(event: PictureInPictureAvailabilityChangedEvent)
}

fun interface OnPictureInPictureEnterListener : EventListener {
    fun onPictureInPictureEnter(event: PictureInPictureEnterEvent)
}

fun interface OnPictureInPictureExitListener : EventListener {
    fun onPictureInPictureExit(event: PictureInPictureExitEvent)
}

fun interface OnPlayListener : EventListener {
    fun onPlay(event: PlayEvent)
}

fun interface OnPlaybackFinishedListener : EventListener {
    fun onPlaybackFinished(event: PlaybackFinishedEvent)
}

fun interface OnPlayingListener : EventListener {
    fun onPlaying(event: PlayingEvent)
}

fun interface OnReadyListener : EventListener {
    fun onReady(event: ReadyEvent)
}

fun interface OnRenderFirstFrameListener : EventListener {
    fun onRenderFirstFrame(event: RenderFirstFrameEvent)
}

fun interface OnSeekListener : EventListener {
    fun onSeek(event: SeekEvent)
}

fun interface OnSeekedListener : EventListener {
    fun onSeeked(event: SeekedEvent)
}

fun interface OnSourceLoadedListener : EventListener {
    fun onSourceLoaded(event: SourceLoadedEvent)
}

fun interface OnSourceUnloadedListener : EventListener {
    fun onSourceUnloaded(event: SourceUnloadedEvent)
}

fun interface OnStallEndedListener : EventListener {
    fun onStallEnded(event: StallEndedEvent)
}

fun interface OnStallStartedListener : EventListener {
    fun onStallStarted(event: StallStartedEvent)
}

fun interface OnSubtitleAddedListener : EventListener {
    fun onSubtitleAdded(event: SubtitleAddedEvent)
}

fun interface OnSubtitleChangedListener : EventListener {
    fun onSubtitleChanged(event: SubtitleChangedEvent)
}

fun interface OnSubtitleRemovedListener : EventListener {
    fun onSubtitleRemoved(event: SubtitleRemovedEvent)
}

fun interface OnTimeChangedListener : EventListener {
    fun onTimeChanged(event: TimeChangedEvent)
}

fun interface OnTimeShiftListener : EventListener {
    fun onTimeShift(event: TimeShiftEvent)
}

fun interface OnTimeShiftedListener : EventListener {
    fun onTimeShifted(event: TimeShiftedEvent)
}

fun interface OnUnmutedListener : EventListener {
    fun onUnmuted(event: UnmutedEvent)
}

fun interface OnVRStereoChangedListener : EventListener {
    fun onVRStereoChanged(event: VRStereoChangedEvent)
}

fun interface OnVRViewingDirectionChangeListener : EventListener {
    fun onVRViewingDirectionChange(event: VRViewingDirectionChangeEvent)
}

fun interface OnVRViewingDirectionChangedListener : EventListener {
    fun onVRViewingDirectionChanged(event: VRViewingDirectionChangedEvent)
}

fun interface OnVideoDownloadQualityChangedListener : EventListener {
    fun onVideoDownloadQualityChanged(event: VideoDownloadQualityChangedEvent)
}

fun interface OnVideoPlaybackQualityChangedListener : EventListener {
    fun onVideoPlaybackQualityChanged(event: VideoPlaybackQualityChangedEvent)
}

fun interface OnVideoQualityChangedListener : EventListener {
    fun onVideoQualityChanged(event: VideoQualityChangedEvent)
}

fun interface OnVideoSizeChangedListener : EventListener {
    fun onVideoSizeChanged(event: VideoSizeChangedEvent)
}
