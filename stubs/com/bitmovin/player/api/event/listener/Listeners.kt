// Stand-in for the Bitmovin Player SDK's v2 event listeners (com.bitmovin.player.api.event.listener),
// which no registry serves: OnXListener has the one callback onX(XEvent).
package com.bitmovin.player.api.event.listener

import com.bitmovin.player.api.event.data.*

interface EventListener

interface OnAdBreakFinishedListener : EventListener {
    fun onAdBreakFinished(event: AdBreakFinishedEvent)
}

interface OnAdBreakStartedListener : EventListener {
    fun onAdBreakStarted(event: AdBreakStartedEvent)
}

interface OnAdClickedListener : EventListener {
    fun onAdClicked(event: AdClickedEvent)
}

interface OnAdErrorListener : EventListener {
    fun onAdError(event: AdErrorEvent)
}

interface OnAdFinishedListener : EventListener {
    fun onAdFinished(event: AdFinishedEvent)
}

interface OnAdScheduledListener : EventListener {
    fun onAdScheduled(event: AdScheduledEvent)
}

interface OnAdSkippedListener : EventListener {
    fun onAdSkipped(event: AdSkippedEvent)
}

interface OnAdStartedListener : EventListener {
    fun onAdStarted(event: AdStartedEvent)
}

interface OnAudioAddedListener : EventListener {
    fun onAudioAdded(event: AudioAddedEvent)
}

interface OnAudioChangedListener : EventListener {
    fun onAudioChanged(event: AudioChangedEvent)
}

interface OnAudioDownloadQualityChangedListener : EventListener {
    fun onAudioDownloadQualityChanged(event: AudioDownloadQualityChangedEvent)
}

interface OnAudioPlaybackQualityChangedListener : EventListener {
    fun onAudioPlaybackQualityChanged(event: AudioPlaybackQualityChangedEvent)
}

interface OnAudioQualityChangedListener : EventListener {
    fun onAudioQualityChanged(event: AudioQualityChangedEvent)
}

interface OnAudioRemovedListener : EventListener {
    fun onAudioRemoved(event: AudioRemovedEvent)
}

interface OnCastAvailableListener : EventListener {
    fun onCastAvailable(event: CastAvailableEvent)
}

interface OnCastPausedListener : EventListener {
    fun onCastPaused(event: CastPausedEvent)
}

interface OnCastPlaybackFinishedListener : EventListener {
    fun onCastPlaybackFinished(event: CastPlaybackFinishedEvent)
}

interface OnCastPlayingListener : EventListener {
    fun onCastPlaying(event: CastPlayingEvent)
}

interface OnCastStartListener : EventListener {
    fun onCastStart(event: CastStartEvent)
}

interface OnCastStartedListener : EventListener {
    fun onCastStarted(event: CastStartedEvent)
}

interface OnCastStoppedListener : EventListener {
    fun onCastStopped(event: CastStoppedEvent)
}

interface OnCastTimeUpdatedListener : EventListener {
    fun onCastTimeUpdated(event: CastTimeUpdatedEvent)
}

interface OnCastWaitingForDeviceListener : EventListener {
    fun onCastWaitingForDevice(event: CastWaitingForDeviceEvent)
}

interface OnConfigurationUpdatedListener : EventListener {
    fun onConfigurationUpdated(event: ConfigurationUpdatedEvent)
}

interface OnCueEnterListener : EventListener {
    fun onCueEnter(event: CueEnterEvent)
}

interface OnCueExitListener : EventListener {
    fun onCueExit(event: CueExitEvent)
}

interface OnDestroyListener : EventListener {
    fun onDestroy(event: DestroyEvent)
}

interface OnDvrWindowExceededListener : EventListener {
    fun onDvrWindowExceeded(event: DvrWindowExceededEvent)
}

interface OnErrorListener : EventListener {
    fun onError(event: ErrorEvent)
}

interface OnFullscreenEnterListener : EventListener {
    fun onFullscreenEnter(event: FullscreenEnterEvent)
}

interface OnFullscreenExitListener : EventListener {
    fun onFullscreenExit(event: FullscreenExitEvent)
}

interface OnMutedListener : EventListener {
    fun onMuted(event: MutedEvent)
}

interface OnPausedListener : EventListener {
    fun onPaused(event: PausedEvent)
}

interface OnPictureInPictureAvailabilityChangedListener : EventListener {
    fun onPictureInPictureAvailabilityChanged(event: PictureInPictureAvailabilityChangedEvent)
}

interface OnPictureInPictureEnterListener : EventListener {
    fun onPictureInPictureEnter(event: PictureInPictureEnterEvent)
}

interface OnPictureInPictureExitListener : EventListener {
    fun onPictureInPictureExit(event: PictureInPictureExitEvent)
}

interface OnPlayListener : EventListener {
    fun onPlay(event: PlayEvent)
}

interface OnPlaybackFinishedListener : EventListener {
    fun onPlaybackFinished(event: PlaybackFinishedEvent)
}

interface OnPlayingListener : EventListener {
    fun onPlaying(event: PlayingEvent)
}

interface OnReadyListener : EventListener {
    fun onReady(event: ReadyEvent)
}

interface OnRenderFirstFrameListener : EventListener {
    fun onRenderFirstFrame(event: RenderFirstFrameEvent)
}

interface OnSeekListener : EventListener {
    fun onSeek(event: SeekEvent)
}

interface OnSeekedListener : EventListener {
    fun onSeeked(event: SeekedEvent)
}

interface OnSourceLoadedListener : EventListener {
    fun onSourceLoaded(event: SourceLoadedEvent)
}

interface OnSourceUnloadedListener : EventListener {
    fun onSourceUnloaded(event: SourceUnloadedEvent)
}

interface OnStallEndedListener : EventListener {
    fun onStallEnded(event: StallEndedEvent)
}

interface OnStallStartedListener : EventListener {
    fun onStallStarted(event: StallStartedEvent)
}

interface OnSubtitleAddedListener : EventListener {
    fun onSubtitleAdded(event: SubtitleAddedEvent)
}

interface OnSubtitleChangedListener : EventListener {
    fun onSubtitleChanged(event: SubtitleChangedEvent)
}

interface OnSubtitleRemovedListener : EventListener {
    fun onSubtitleRemoved(event: SubtitleRemovedEvent)
}

interface OnTimeChangedListener : EventListener {
    fun onTimeChanged(event: TimeChangedEvent)
}

interface OnTimeShiftListener : EventListener {
    fun onTimeShift(event: TimeShiftEvent)
}

interface OnTimeShiftedListener : EventListener {
    fun onTimeShifted(event: TimeShiftedEvent)
}

interface OnUnmutedListener : EventListener {
    fun onUnmuted(event: UnmutedEvent)
}

interface OnVRStereoChangedListener : EventListener {
    fun onVRStereoChanged(event: VRStereoChangedEvent)
}

interface OnVRViewingDirectionChangeListener : EventListener {
    fun onVRViewingDirectionChange(event: VRViewingDirectionChangeEvent)
}

interface OnVRViewingDirectionChangedListener : EventListener {
    fun onVRViewingDirectionChanged(event: VRViewingDirectionChangedEvent)
}

interface OnVideoDownloadQualityChangedListener : EventListener {
    fun onVideoDownloadQualityChanged(event: VideoDownloadQualityChangedEvent)
}

interface OnVideoPlaybackQualityChangedListener : EventListener {
    fun onVideoPlaybackQualityChanged(event: VideoPlaybackQualityChangedEvent)
}

interface OnVideoQualityChangedListener : EventListener {
    fun onVideoQualityChanged(event: VideoQualityChangedEvent)
}

interface OnVideoSizeChangedListener : EventListener {
    fun onVideoSizeChanged(event: VideoSizeChangedEvent)
}
