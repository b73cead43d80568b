/*
 * Wraps an existing Player, forwards every Player call to it unchanged, and fans out playback
 * events to a set of VideoAdPlayerCallback listeners. On construction it subscribes to error,
 * pause, play, playing, playback-finished, source-loaded and time-changed events on the wrapped
 * player and turns each into the matching callback method. Time changes go to a
 * PlaybackTimeTracker, which reads the live callback set, time and duration. A flag tells the
 * first Play after loadUrl apart from later ones. Content completion and resume come from no event
 * here, so callers must invoke them explicitly.
 */
package com.bitmovin.player.core.ads

import android.view.Surface
import android.view.SurfaceHolder
import android.view.ViewGroup
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.buffer.BufferApi
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.EventListener
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.playlist.PlaylistApi
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.core.advertising.VideoAdPlayerCallback
import kotlin.reflect.KClass

internal class AdAwarePlayer(private val player: Player) : Player {
    /**
     * Add and remove each replace this read-only set with a new one instead of mutating it. A
     * forEach already in progress keeps iterating the old set, even if a callback adds or removes
     * listeners. Adding the same callback twice leaves a single entry.
     */
    private var videoAdPlayerCallbacks = setOf<VideoAdPlayerCallback>()
    /**
     * The tracker gets property references rather than values, so each read sees the current
     * callback set, time and duration instead of the state at construction.
     */
    private val playbackTimeTracker =
        PlaybackTimeTracker(::videoAdPlayerCallbacks, ::currentTime, ::duration)

    // True until the first Play event after a source has been loaded
    private var awaitingFirstPlay = true

    /**
     * Listeners go through this class's own on, which forwards them to the wrapped player. This
     * block must stay below the property declarations, because Kotlin runs initializers in order
     * and events arriving before then would find the tracker and flag uninitialized.
     */
    init {
        on(PlayerEvent.Error::class, ::onError)
        on(PlayerEvent.Paused::class, ::onPaused)
        on(PlayerEvent.Play::class, ::onPlay)
        on(PlayerEvent.Playing::class, ::onPlaying)
        on(PlayerEvent.PlaybackFinished::class, ::onPlaybackFinished)
        on(SourceEvent.Loaded::class, ::onSourceLoaded)
        on(PlayerEvent.TimeChanged::class, ::onTimeChanged)
    }

    private fun notifyError() = videoAdPlayerCallbacks.forEach { it.onError() }

    fun addVideoAdPlayerCallback(videoAdPlayerCallback: VideoAdPlayerCallback) {
        videoAdPlayerCallbacks = videoAdPlayerCallbacks + videoAdPlayerCallback
    }

    /**
     * Nothing in this class calls this or notifyContentResume; callers decide when content has
     * completed or resumed.
     */
    fun notifyContentComplete() = videoAdPlayerCallbacks.forEach { it.onContentComplete() }

    fun notifyContentResume() = videoAdPlayerCallbacks.forEach { it.onContentResume() }

    override fun load(playlistConfig: PlaylistConfig) {
        player.load(playlistConfig)
    }

    /**
     * This and every other Player override from here on delegates directly to the wrapped player
     * with no extra bookkeeping.
     */
    override fun <E : Event> next(eventClass: Class<E>, eventListener: EventListener<in E>) {
        player.next(eventClass, eventListener)
    }

    override fun <E : Event> off(eventListener: EventListener<in E>) {
        player.off(eventListener)
    }

    override fun <E : Event> on(eventClass: Class<E>, eventListener: EventListener<in E>) {
        player.on(eventClass, eventListener)
    }

    override fun setSurface(surface: Surface?) {
        player.setSurface(surface)
    }

    private fun onError(error: PlayerEvent.Error) = notifyError()

    override fun load(source: Source) {
        player.load(source)
    }

    override fun <E : Event> next(eventClass: KClass<E>, action: (E) -> Unit) {
        player.next(eventClass, action)
    }

    override fun <E : Event> off(eventClass: Class<E>, eventListener: EventListener<in E>) {
        player.off(eventClass, eventListener)
    }

    override fun <E : Event> on(eventClass: KClass<E>, action: (E) -> Unit) {
        player.on(eventClass, action)
    }

    override fun setSurface(holder: SurfaceHolder?) {
        player.setSurface(holder)
    }

    private fun onPaused(paused: PlayerEvent.Paused) {
        videoAdPlayerCallbacks.forEach { it.onPaused(paused.time) }
    }

    override fun load(sourceConfig: SourceConfig) {
        player.load(sourceConfig)
    }

    override fun <E : Event> off(action: (E) -> Unit) {
        player.off(action)
    }

    /**
     * For the first Play after construction or loadUrl, every callback gets onFirstPlay. For later
     * ones, every callback gets onPlay with the event time. The flag is cleared only after the
     * loop, so all callbacks in one event take the same branch. It is cleared even when no
     * callbacks are registered.
     */
    private fun onPlay(play: PlayerEvent.Play) {
        videoAdPlayerCallbacks.forEach {
            if (awaitingFirstPlay)
                it.onFirstPlay()
            else
                it.onPlay(play.time)
        }
        awaitingFirstPlay = false
    }

    override fun <E : Event> off(eventClass: KClass<E>, action: (E) -> Unit) {
        player.off(eventClass, action)
    }

    private fun onPlaybackFinished(finished: PlayerEvent.PlaybackFinished) =
        videoAdPlayerCallbacks.forEach { it.onPlaybackFinished() }

    private fun onPlaying(playing: PlayerEvent.Playing) =
        videoAdPlayerCallbacks.forEach { it.onPlaying(playing.time) }

    private fun onSourceLoaded(loaded: SourceEvent.Loaded) =
        videoAdPlayerCallbacks.forEach { it.onSourceLoaded() }

    private fun onTimeChanged(changed: PlayerEvent.TimeChanged) =
        playbackTimeTracker.onEvent(changed)

    /**
     * Only this path resets awaitingFirstPlay. Loading through load(Source), load(SourceConfig) or
     * load(PlaylistConfig) leaves the flag as it was, so a Play after those is reported as onPlay.
     */
    fun loadUrl(url: String) {
        // Fall back to a progressive source when the type can't be derived from the URL
        val sourceConfig = try {
            SourceConfig.fromUrl(url)
        } catch (e: IllegalArgumentException) {
            // Only IllegalArgumentException falls back; any other exception from fromUrl
            // propagates and nothing is loaded or announced.
            SourceConfig(url, SourceType.Progressive)
        }
        // Callbacks learn of the config before the wrapped player starts loading it.
        videoAdPlayerCallbacks.forEach { it.onLoad(sourceConfig) }

        load(sourceConfig)
        // Re-armed after each load, so a second loadUrl call makes its next Play count as a first
        // play again.
        awaitingFirstPlay = true
    }

    /**
     * Removing a callback that was never added leaves the set unchanged.
     */
    fun removeVideoAdPlayerCallback(videoAdPlayerCallback: VideoAdPlayerCallback) {
        videoAdPlayerCallbacks = videoAdPlayerCallbacks - videoAdPlayerCallback
    }

    override fun castStop() {
        player.castStop()
    }

    override fun castVideo() {
        player.castVideo()
    }

    /**
     * Only the wrapped player is destroyed; registered callbacks stay in the set.
     */
    override fun destroy() {
        player.destroy()
    }

    override fun getAudio(): AudioTrack? = player.getAudio()

    override fun getAudioQuality(): AudioQuality? = player.getAudioQuality()

    override fun getAvailableAudio(): List<AudioTrack> = player.getAvailableAudio()

    override fun getAvailableAudioQualities(): List<AudioQuality> = player.getAvailableAudioQualities()

    override fun getAvailableSubtitles(): List<SubtitleTrack> = player.getAvailableSubtitles()

    override fun getAvailableVideoQualities(): List<VideoQuality> = player.getAvailableVideoQualities()

    override fun getBuffer(): BufferApi = player.getBuffer()

    override fun getConfig(): PlayerConfig = player.getConfig()

    /**
     * Read by the tracker through its property reference on each time-changed event, together with
     * duration below.
     */
    override val currentTime: Double
        get() = player.currentTime

    override fun getCurrentVideoFrameRate(): Float = player.getCurrentVideoFrameRate()

    override fun getDroppedVideoFrames(): Int = player.getDroppedVideoFrames()

    override val duration: Double
        get() = player.duration

    override fun getLowLatency(): LowLatencyApi? = player.getLowLatency()

    override fun getMaxTimeShift(): Double = player.getMaxTimeShift()

    override fun getPlaybackAudioData(): AudioQuality? = player.getPlaybackAudioData()

    override fun getPlaybackSpeed(): Float = player.getPlaybackSpeed()

    override fun getPlaybackTimeOffsetToAbsoluteTime(): Double = player.getPlaybackTimeOffsetToAbsoluteTime()

    override fun getPlaybackTimeOffsetToRelativeTime(): Double = player.getPlaybackTimeOffsetToRelativeTime()

    override fun getPlaybackVideoData(): VideoQuality? = player.getPlaybackVideoData()

    override fun getPlaylist(): PlaylistApi = player.getPlaylist()

    override fun getSource(): Source? = player.getSource()

    override fun getSubtitle(): SubtitleTrack? = player.getSubtitle()

    override fun getThumbnail(time: Double): Thumbnail? = player.getThumbnail(time)

    override fun getTimeShift(): Double = player.getTimeShift()

    override fun getVideoQuality(): VideoQuality? = player.getVideoQuality()

    override fun getVolume(): Int = player.getVolume()

    override fun getVr(): VrApi = player.getVr()

    override fun isAd(): Boolean = player.isAd()

    override fun isCastAvailable(): Boolean = player.isCastAvailable()

    override fun isCasting(): Boolean = player.isCasting()

    override fun isLive(): Boolean = player.isLive()

    override fun isMuted(): Boolean = player.isMuted()

    override fun isPaused(): Boolean = player.isPaused()

    override fun isPlaying(): Boolean = player.isPlaying()

    override fun isStalled(): Boolean = player.isStalled()

    override fun mute() {
        player.mute()
    }

    override fun onPause() {
        player.onPause()
    }

    override fun onResume() {
        player.onResume()
    }

    override fun onStart() {
        player.onStart()
    }

    override fun onStop() {
        player.onStop()
    }

    override fun pause() {
        player.pause()
    }

    override fun play() {
        player.play()
    }

    override fun preload() {
        player.preload()
    }

    override fun removeSubtitle(trackId: String) {
        player.removeSubtitle(trackId)
    }

    override fun scheduleAd(adItem: AdItem) {
        player.scheduleAd(adItem)
    }

    override fun seek(time: Double) {
        player.seek(time)
    }

    override fun setAdViewGroup(group: ViewGroup?) {
        player.setAdViewGroup(group)
    }

    override fun setAudio(trackId: String) {
        player.setAudio(trackId)
    }

    override fun setAudioQuality(qualityId: String) {
        player.setAudioQuality(qualityId)
    }

    override fun setMaxSelectableVideoBitrate(maxBitrate: Int) {
        player.setMaxSelectableVideoBitrate(maxBitrate)
    }

    override fun setPlaybackSpeed(playbackSpeed: Float) {
        player.setPlaybackSpeed(playbackSpeed)
    }

    override fun setSubtitle(trackId: String?) {
        player.setSubtitle(trackId)
    }

    override fun setVideoQuality(qualityId: String) {
        player.setVideoQuality(qualityId)
    }

    override fun setVolume(volume: Int) {
        player.setVolume(volume)
    }

    override fun skipAd() {
        player.skipAd()
    }

    override fun timeShift(time: Double) {
        player.timeShift(time)
    }

    override fun unload() {
        player.unload()
    }

    override fun unmute() {
        player.unmute()
    }
}
