// Stand-in for the Bitmovin Player SDK's v2 player events (com.bitmovin.player.api.event.data), which
// no registry serves: one class per event that the v2 code and the v2 player stand-in send or
// listen for. Times are in seconds. VideoQualityChangedEvent and VideoPlaybackQualityChangedEvent
// are the project's own.
package com.bitmovin.player.api.event.data

import com.bitmovin.player.config.Configuration

abstract class BitmovinPlayerEvent {
    var timestamp: Long = System.currentTimeMillis()
}

/** Where a cast is going: the receiver's name and the time it starts at. */
class CastPayload(val currentTime: Double, val deviceName: String?)

class AdBreakFinishedEvent : BitmovinPlayerEvent()
class AdBreakStartedEvent : BitmovinPlayerEvent()
class AdClickedEvent : BitmovinPlayerEvent()
class AdErrorEvent : BitmovinPlayerEvent()
class AdFinishedEvent : BitmovinPlayerEvent()
class AdScheduledEvent : BitmovinPlayerEvent()
class AdSkippedEvent : BitmovinPlayerEvent()
class AdStartedEvent : BitmovinPlayerEvent()
/**
 * This event and the other ad, audio, subtitle and cue events here carry no data. The SDK's
 * versions carry what changed, such as the old and new track.
 */
class AudioAddedEvent : BitmovinPlayerEvent()
class AudioChangedEvent : BitmovinPlayerEvent()
class AudioDownloadQualityChangedEvent : BitmovinPlayerEvent()
class AudioPlaybackQualityChangedEvent : BitmovinPlayerEvent()
class AudioQualityChangedEvent : BitmovinPlayerEvent()
class AudioRemovedEvent : BitmovinPlayerEvent()
class CastAvailableEvent : BitmovinPlayerEvent()
class CastPausedEvent : BitmovinPlayerEvent()
class CastPlaybackFinishedEvent : BitmovinPlayerEvent()
class CastPlayingEvent : BitmovinPlayerEvent()
class CastStartEvent : BitmovinPlayerEvent()
class CastStartedEvent(val deviceName: String?) : BitmovinPlayerEvent()
class CastStoppedEvent : BitmovinPlayerEvent()
class CastTimeUpdatedEvent : BitmovinPlayerEvent()
class CastWaitingForDeviceEvent(deviceName: String?, currentTime: Double) : BitmovinPlayerEvent() {
    val castPayload = CastPayload(currentTime, deviceName)
}
class ConfigurationUpdatedEvent(val configuration: Configuration) : BitmovinPlayerEvent()
class CueEnterEvent : BitmovinPlayerEvent()
class CueExitEvent : BitmovinPlayerEvent()
class DestroyEvent : BitmovinPlayerEvent()
class DvrWindowExceededEvent : BitmovinPlayerEvent()
class ErrorEvent(val code: Int, val message: String?) : BitmovinPlayerEvent()
class FullscreenEnterEvent : BitmovinPlayerEvent()
class FullscreenExitEvent : BitmovinPlayerEvent()
class MutedEvent : BitmovinPlayerEvent()
class PausedEvent(val time: Double) : BitmovinPlayerEvent()
class PictureInPictureAvailabilityChangedEvent(val isPictureInPictureAvailable: Boolean) : BitmovinPlayerEvent()
class PictureInPictureEnterEvent : BitmovinPlayerEvent()
class PictureInPictureExitEvent : BitmovinPlayerEvent()
class PlayEvent(val time: Double) : BitmovinPlayerEvent()
class PlaybackFinishedEvent : BitmovinPlayerEvent()
class PlayingEvent(val time: Double) : BitmovinPlayerEvent()
class ReadyEvent : BitmovinPlayerEvent()
class RenderFirstFrameEvent : BitmovinPlayerEvent()
class SeekEvent(val position: Double, val seekTarget: Double) : BitmovinPlayerEvent()
class SeekedEvent : BitmovinPlayerEvent()
class SourceLoadedEvent : BitmovinPlayerEvent()
class SourceUnloadedEvent : BitmovinPlayerEvent()
class StallEndedEvent : BitmovinPlayerEvent()
class StallStartedEvent : BitmovinPlayerEvent()
class SubtitleAddedEvent : BitmovinPlayerEvent()
class SubtitleChangedEvent : BitmovinPlayerEvent()
class SubtitleRemovedEvent : BitmovinPlayerEvent()
class TimeChangedEvent(val time: Double) : BitmovinPlayerEvent()
class TimeShiftEvent : BitmovinPlayerEvent()
class TimeShiftedEvent : BitmovinPlayerEvent()
class UnmutedEvent : BitmovinPlayerEvent()
class VRStereoChangedEvent : BitmovinPlayerEvent()
class VRViewingDirectionChangeEvent : BitmovinPlayerEvent()
class VRViewingDirectionChangedEvent : BitmovinPlayerEvent()
class VideoDownloadQualityChangedEvent : BitmovinPlayerEvent()
class VideoSizeChangedEvent(val width: Int, val height: Int, val aspectRatio: Float) : BitmovinPlayerEvent()
