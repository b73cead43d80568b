// Stand-in for the Bitmovin Player SDK's v3 player events (com.bitmovin.player.api.event.PlayerEvent),
// which no registry serves: the events the app and the v2 player stand-in subscribe to. Times are in
// seconds.
package com.bitmovin.player.api.event

sealed class PlayerEvent {
    val timestamp: Long = System.currentTimeMillis()

    class Ready : PlayerEvent()
    /** The player has a loaded source. */
    class Active : PlayerEvent()
    class Play(val time: Double) : PlayerEvent()
    class Playing(val time: Double) : PlayerEvent()
    class Paused(val time: Double) : PlayerEvent()
    class TimeChanged(val time: Double) : PlayerEvent()
    class Seek(val from: Double, val to: Double) : PlayerEvent()
    class Seeked : PlayerEvent()
    class StallStarted : PlayerEvent()
    class StallEnded : PlayerEvent()
    class PlaybackFinished : PlayerEvent()
    class RenderFirstFrame : PlayerEvent()
    class VideoSizeChanged(val width: Int, val height: Int, val pixelWidthHeightRatio: Float) : PlayerEvent()
    class Muted : PlayerEvent()
    class Unmuted : PlayerEvent()
    /**
     * Here the code is ExoPlayer's PlaybackException error code as an Int. The SDK's error event
     * carries the SDK's own error code type.
     */
    class Error(val code: Int, val message: String?) : PlayerEvent()
    class Destroy : PlayerEvent()
    /** Sent by a cast receiver; a local player never sends it. */
    class CastTimeUpdated : PlayerEvent()
}
