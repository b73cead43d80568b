/*
 * Exposes player, user-interface, casting and VR controls to JavaScript in a WebView, with every
 * bridge method marked for the WebView's JavaScript interface. Calls from the web UI arrive as
 * primitives or JSON strings, and structured results go back as strings encoded with the shared
 * web-UI JSON format, which also decodes JSON arguments. Play, pause, seek and time-shift are
 * launched on a coroutine scope created at construction, while every other call reaches the
 * player, UI or cast API directly. dispose cancels that scope, so launched calls still pending, or
 * requested afterwards, never run.
 */
package com.bitmovin.player.ui.web.bridge

import android.net.Uri
import android.webkit.JavascriptInterface

import com.bitmovin.player.api.Player
import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.casting.RemoteControlApi
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.api.ui.UserInterfaceApi
import com.bitmovin.player.api.vr.orientation.Vector3
import com.bitmovin.player.api.vr.orientation.ViewingDirection
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.internal.JsonConverter
import com.bitmovin.player.core.internal.ThumbnailHelper

import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

/**
 * Implements PlayerUiListener only to forward the three listener callbacks from the web page to
 * the wrapped playerUiListener unchanged.
 */
internal class PlayerUiJavascriptBridge(
    private val player: Player,
    private val userInterface: UserInterfaceApi,
    private val playerUiListener: PlayerUiListener,
    private val cast: RemoteControlApi,
    scopeProvider: ScopeProvider,
) : PlayerUiListener, Disposable {

    /**
     * Owned by this bridge for its whole life and cancelled only in dispose.
     */
    private val scope = scopeProvider.createMainScope()

    @JavascriptInterface
    fun castVideo() = cast.castVideo()

    @JavascriptInterface
    fun castStop() = cast.castStop()

    @JavascriptInterface
    override fun onUnsupportedUiVersionDetected() = playerUiListener.onUnsupportedUiVersionDetected()

    @JavascriptInterface
    fun play() {
        // Hands the call to the scope instead of running it on the thread that invoked the bridge,
        // so this method returns before playback actually starts.
        scope.launch {
            player.play()
        }
    }

    @JavascriptInterface
    fun pause() {
        scope.launch {
            player.pause()
        }
    }

    /**
     * Unlike play or seek, this and the other setters call the player directly on whichever thread
     * invoked the bridge.
     */
    @JavascriptInterface
    fun setPlaybackSpeed(speed: Float) = player.setPlaybackSpeed(speed)

    @JavascriptInterface
    fun getPlaybackSpeed(): Float = player.playbackSpeed

    @JavascriptInterface
    fun getCurrentTime() = player.currentTime

    /**
     * Clamps any negative duration to zero, so a duration of -1.0 reaches the page as 0.0.
     */
    @JavascriptInterface
    fun getDuration(): Double = player.duration.coerceAtLeast(0.0)

    @JavascriptInterface
    fun getMaxTimeShift() = player.maxTimeShift

    @JavascriptInterface
    fun timeShift(targetTime: Double) {
        scope.launch {
            player.timeShift(targetTime)
        }
    }

    @JavascriptInterface
    fun seek(time: Double) {
        scope.launch {
            player.seek(time)
        }
    }

    @JavascriptInterface
    fun getTimeShift() = player.timeShift

    @JavascriptInterface
    fun mute() = player.mute()

    @JavascriptInterface
    fun unmute() = player.unmute()

    @JavascriptInterface
    fun getVolume() = player.volume

    @JavascriptInterface
    fun setVolume(volume: Int) {
        player.volume = volume
    }

    @JavascriptInterface
    fun getAudioQuality(): String = player.audioQuality
        .encodeToJsonForWeb()

    @JavascriptInterface
    fun getVideoQuality(): String = player.videoQuality
        .encodeToJsonForWeb()

    @JavascriptInterface
    fun getPlaybackVideoData(): String = player.playbackVideoData
        .encodeToJsonForWeb()

    @JavascriptInterface
    fun getPlaybackAudioData(): String = player.playbackAudioData
        .encodeToJsonForWeb()

    @JavascriptInterface
    fun setAudioQuality(qualityId: String) = player.setAudioQuality(qualityId)

    @JavascriptInterface
    fun setVideoQuality(qualityId: String) = player.setVideoQuality(qualityId)

    @JavascriptInterface
    fun getAudio(): String = player.audio.encodeToJsonForWeb()

    @JavascriptInterface
    fun getSubtitle(): String = player.subtitle.encodeToJsonForWeb()

    /**
     * With no source loaded, this returns an encoded empty list rather than null, so the page
     * always receives a JSON array.
     */
    @JavascriptInterface
    fun getAvailableAudio(): String = player.source?.availableAudioTracks
        ?.encodeToJsonForWeb()
        ?: emptyList<AudioTrack>().encodeToJsonForWeb()

    @JavascriptInterface
    fun getAvailableVideoQualities(): String = player.availableVideoQualities
        .encodeToJsonForWeb()

    @JavascriptInterface
    fun getAvailableAudioQualities(): String = player.availableAudioQualities
        .encodeToJsonForWeb()

    @JavascriptInterface
    fun getAvailableSubtitles(): String = player.availableSubtitles
        .encodeToJsonForWeb()

    @JavascriptInterface
    fun setAudio(trackId: String) = player.setAudio(trackId)

    @JavascriptInterface
    fun setSubtitle(subtitleTrackId: String?) = player.setSubtitle(subtitleTrackId)

    @JavascriptInterface
    fun isMuted() = player.isMuted

    @JavascriptInterface
    fun isPlaying() = player.isPlaying

    @JavascriptInterface
    fun isPaused() = player.isPaused

    @JavascriptInterface
    fun isStalled() = player.isStalled

    @JavascriptInterface
    fun getDroppedVideoFrames(): Int = player.droppedVideoFrames

    /**
     * Reads only the forward-duration buffer level for video, and the audio method below does the
     * same for audio.
     */
    @JavascriptInterface
    fun getVideoBufferLength(): Double = player.buffer
        .getLevel(BufferType.ForwardDuration, MediaType.Video)
        .level

    @JavascriptInterface
    fun getAudioBufferLength(): Double = player.buffer
        .getLevel(BufferType.ForwardDuration, MediaType.Audio)
        .level

    /**
     * Returns null unless a source exists and has finished loading, so a source that is still
     * loading yields no config.
     */
    @JavascriptInterface
    fun getSource(): String? = player.source
        ?.takeIf { it.loadingState == LoadingState.Loaded }
        ?.let { source -> source.config.encodeToJsonForWeb() }

    @JavascriptInterface
    override fun uiReady() = playerUiListener.uiReady()

    @JavascriptInterface
    fun enterFullscreen() = userInterface.enterFullscreen()

    @JavascriptInterface
    fun exitFullscreen() = userInterface.exitFullscreen()

    @JavascriptInterface
    fun isFullscreen() = userInterface.isFullscreen

    @JavascriptInterface
    fun isLive() = player.isLive

    @JavascriptInterface
    fun isPictureInPictureAvailable() = userInterface.isPictureInPictureAvailable

    @JavascriptInterface
    fun enterPictureInPicture() = userInterface.enterPictureInPicture()

    @JavascriptInterface
    fun exitPictureInPicture() = userInterface.exitPictureInPicture()

    @JavascriptInterface
    fun isPictureInPicture() = userInterface.isPictureInPicture

    /**
     * When the player has no thumbnail for the time, the null passes through rewriteUriForWeb
     * untouched and is encoded as the JSON literal null.
     */
    @JavascriptInterface
    fun getThumbnail(time: Double): String = player.getThumbnail(time)
        ?.rewriteUriForWeb()
        .encodeToJsonForWeb()

    @JavascriptInterface
    fun isCastAvailable(): Boolean = cast.isCastAvailable

    @JavascriptInterface
    fun isCasting(): Boolean = cast.isCasting

    @JavascriptInterface
    fun enableGyroscope() {
        player.vr.isGyroscopeEnabled = true
    }

    @JavascriptInterface
    fun disableGyroscope() {
        player.vr.isGyroscopeEnabled = false
    }

    @JavascriptInterface
    fun isGyroscopeEnabled(): Boolean = player.vr.isGyroscopeEnabled

    @JavascriptInterface
    fun setViewingDirection(viewingDirection: String?) {
        // A null argument, or the JSON literal null, decodes to a null direction because the
        // target type is nullable.
        player.vr.setViewingDirection(viewingDirection?.decodeFromJsonForWeb<ViewingDirection?>())
    }

    @JavascriptInterface
    fun moveViewingDirection(viewingDirectionOffset: String?) {
        // A null offset becomes a zero vector, so the call moves the view by nothing instead of
        // failing.
        player.vr.moveViewingDirection(
            viewingDirectionOffset?.decodeFromJsonForWeb<Vector3>()
                ?: Vector3(0.0, 0.0, 0.0),
        )
    }

    @JavascriptInterface
    fun getViewingDirection(): String = player.vr.viewingDirection
        .encodeToJsonForWeb()

    @JavascriptInterface
    fun getViewingDirectionChangeThreshold(): Double = player.vr.viewingDirectionChangeThreshold

    @JavascriptInterface
    fun setViewingDirectionChangeThreshold(threshold: Double) {
        player.vr.viewingDirectionChangeThreshold = threshold
    }

    @JavascriptInterface
    fun getViewingDirectionChangeEventInterval(): Double = player.vr.viewingDirectionChangeEventInterval

    @JavascriptInterface
    fun setViewingDirectionChangeEventInterval(interval: Double) {
        player.vr.viewingDirectionChangeEventInterval = interval
    }

    @JavascriptInterface
    fun getStereo(): Boolean = player.vr.isStereo

    @JavascriptInterface
    fun setStereo(stereo: Boolean) {
        player.vr.isStereo = stereo
    }

    @JavascriptInterface
    fun getConfig(): String = player.config
        .encodeToJsonForWeb()

    @JavascriptInterface
    override fun setUiSizes(contentWidth: Double, contentHeight: Double) =
        playerUiListener.setUiSizes(contentWidth, contentHeight)

    /**
     * After this, any launched player call is cancelled, but direct calls such as getters and
     * setters keep working.
     */
    override fun dispose() {
        scope.cancel()
    }

    /**
     * Being reified, the serializer is picked from the static type at the call site, including
     * nullability, which is what lets getThumbnail encode a nullable Thumbnail.
     */
    private inline fun <reified T> T.encodeToJsonForWeb() = JsonConverter.webUi
        .encodeToString(this)

    private inline fun <reified T> String.decodeFromJsonForWeb() = JsonConverter.webUi
        .decodeFromString<T>(this)

    /**
     * Only thumbnails whose URI uses the file scheme are rebuilt. For example, a file URI
     * containing a newline between "a" and "b.jpg" becomes one containing "a%0Ab.jpg". A thumbnail
     * with any other scheme is returned as the same instance.
     */
    private fun Thumbnail.rewriteUriForWeb(): Thumbnail = let {
        if (it.uri.scheme == "file") {
            // Escape new lines in local file URIs
            val rewrittenUri = it.uri.toString().replace("\n", "%0A")

            // Builds a new Thumbnail through the helper instead of changing the original, so the
            // player's own thumbnail keeps its unescaped URI.
            return@let ThumbnailHelper.generateThumbnailWithNewUri(it, Uri.parse(rewrittenUri))
        }

        return@let this
    }
}
