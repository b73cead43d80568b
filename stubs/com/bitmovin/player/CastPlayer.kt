// Stand-in for the Bitmovin Player SDK's v2 cast player (com.bitmovin.player.CastPlayer), which no
// registry serves. Playing on a Google Cast receiver needs the SDK's receiver app, which this build
// does not have: the player offers the cast route dialog and ends a session through the project's
// BitmovinCastManager, and it never casts, so the facade keeps playing locally.
package com.bitmovin.player

import android.view.Surface
import android.view.SurfaceHolder
import com.bitmovin.player.api.PlayerAPI
import com.bitmovin.player.cast.BitmovinCastManager
import com.bitmovin.player.config.PlayerConfiguration
import com.bitmovin.player.config.media.SourceConfiguration
import com.bitmovin.player.services.ServiceRegistry
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession

class CastPlayer(private val castContext: CastContext, private val serviceRegistry: ServiceRegistry) : PlayerAPI {
    fun isCasting() = false
    fun isCastSessionActive() = false
    fun isCastAvailable() = BitmovinCastManager.getInstance().isCastAvailable
    fun castVideo() {
        BitmovinCastManager.getInstance().showDialog()
    }
    fun castStop() = BitmovinCastManager.getInstance().disconnect()
    fun startCasting(castSession: CastSession?, startTime: Double, autoplay: Boolean, playbackSpeed: Float) {}

    override fun load(sourceConfig: SourceConfiguration) {}
    override fun unload() {}
    override fun setup(config: PlayerConfiguration) {}
    override fun play() {}
    override fun pause() {}
    override fun seek(time: Double) {}
    override fun mute() {}
    override fun unmute() {}
    override fun destroy() {}
    /**
     * Times, volume and speed are fixed here whatever was loaded or set, unlike the SDK's cast
     * player, which reports the receiver's playback.
     */
    override fun getCurrentTime() = 0.0
    override fun getDuration() = 0.0
    override fun isPlaying() = false
    override fun isPaused() = false
    override fun isStalled() = false
    override fun isLive() = false
    override fun isMuted() = false
    override fun getVolume() = 0
    override fun setVolume(volume: Int) {}
    override fun getPlaybackSpeed() = 1f
    override fun setPlaybackSpeed(playbackSpeed: Float) {}
    override fun setSurface(surface: Surface?) {}
    override fun setSurface(surfaceHolder: SurfaceHolder?) {}
}
