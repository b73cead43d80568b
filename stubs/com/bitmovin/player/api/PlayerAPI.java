// Stand-in for the Bitmovin Player SDK's v2 player API (com.bitmovin.player.api.PlayerAPI), which no
// registry serves. The project's BitmovinPlayer implements it by handing each call to its local or
// cast player; the defaults here are what a player answers for a feature it doesn't have (VR, ads,
// alternative tracks and qualities, low latency, time shift).
package com.bitmovin.player.api;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.bitmovin.player.config.PlayerConfiguration;
import com.bitmovin.player.config.Thumbnail;
import com.bitmovin.player.config.advertising.AdItem;
import com.bitmovin.player.config.live.LowLatencySynchronizationConfiguration;
import com.bitmovin.player.config.media.SourceConfiguration;
import com.bitmovin.player.config.quality.AudioQuality;
import com.bitmovin.player.config.quality.VideoQuality;
import com.bitmovin.player.config.track.AudioTrack;
import com.bitmovin.player.config.track.SubtitleTrack;
import com.bitmovin.player.config.track.SubtitleTrackController;
import com.bitmovin.player.config.vr.Vector3;
import com.bitmovin.player.config.vr.ViewingDirection;
import com.bitmovin.player.vr.VrRenderer;
import com.bitmovin.player.vr.orientation.OrientationProvider;

public interface PlayerAPI {
    void load(SourceConfiguration sourceConfig);
    void unload();
    void setup(PlayerConfiguration config);
    void play();
    void pause();
    void seek(double time);
    void mute();
    void unmute();
    void destroy();
    double getCurrentTime();
    double getDuration();
    boolean isPlaying();
    boolean isPaused();
    boolean isStalled();
    boolean isLive();
    boolean isMuted();
    int getVolume();
    void setVolume(int volume);
    float getPlaybackSpeed();
    void setPlaybackSpeed(float playbackSpeed);
    void setSurface(Surface surface);
    void setSurface(SurfaceHolder surfaceHolder);

    /**
     * This default gives null, and LocalPlayer does not override it. The SDK's player returns the
     * configuration it was set up with.
     */
    default PlayerConfiguration getConfig() { return null; }
    /**
     * Does nothing here. The SDK's player starts loading the current source before play is called.
     */
    default void preload() {}
    default void timeShift(double offset) {}
    default double getTimeShift() { return 0; }
    default double getMaxTimeShift() { return 0; }
    /**
     * The buffer lengths and the dropped-frame count below read 0 from these defaults, where the
     * SDK's player reports its measured values.
     */
    default double getAudioBufferLength() { return 0; }
    default double getVideoBufferLength() { return 0; }
    default int getDroppedVideoFrames() { return 0; }
    default Thumbnail getThumbnail(double time) { return null; }
    default SubtitleTrackController addSubtitle(SubtitleTrack subtitleTrack) { return null; }
    default void removeSubtitle(String id) {}
    default void setSubtitle(String id) {}
    default SubtitleTrack getSubtitle() { return null; }
    default SubtitleTrack[] getAvailableSubtitles() { return new SubtitleTrack[0]; }
    default void setAudio(String id) {}
    default AudioTrack getAudio() { return null; }
    default AudioTrack[] getAvailableAudio() { return new AudioTrack[0]; }
    default void setAudioQuality(String audioQuality) {}
    default AudioQuality getAudioQuality() { return null; }
    default AudioQuality[] getAvailableAudioQualities() { return new AudioQuality[0]; }
    default void setVideoQuality(String quality) {}
    default VideoQuality getVideoQuality() { return null; }
    default VideoQuality getPlaybackVideoData() { return null; }
    default VideoQuality[] getAvailableVideoQualities() { return new VideoQuality[0]; }
    default void setMaxSelectableVideoBitrate(int kbps) {}
    default double getLatency() { return 0; }
    default double getTargetLatency() { return 0; }
    default void setTargetLatency(double latency) {}
    default LowLatencySynchronizationConfiguration getCatchupConfiguration() { return null; }
    default void setCatchupConfiguration(LowLatencySynchronizationConfiguration configuration) {}
    default LowLatencySynchronizationConfiguration getFallbackConfiguration() { return null; }
    default void setFallbackConfiguration(LowLatencySynchronizationConfiguration configuration) {}
    default boolean isAd() { return false; }
    default void scheduleAd(AdItem ad) {}
    default void skipAd() {}
    default void setAdViewGroup(ViewGroup adContainer) {}
    default void setVrRenderer(VrRenderer vrRenderer) {}
    default boolean isStereo() { return false; }
    default void setStereo(boolean stereo) {}
    default ViewingDirection getViewingDirection() { return null; }
    default void setViewingDirection(ViewingDirection viewingDirection) {}
    default void moveViewingDirection(Vector3 vector) {}
    default double getViewingDirectionChangeEventInterval() { return 0; }
    default void setViewingDirectionChangeEventInterval(double sec) {}
    default double getViewingDirectionChangeThreshold() { return 0; }
    default void setViewingDirectionChangeThreshold(double degree) {}
    default boolean isGyroscopeEnabled() { return false; }
    default void enableGyroscope() {}
    default void disableGyroscope() {}
    default OrientationProvider getGyroscopicOrientationProvider() { return null; }
    default void setGyroscopicOrientationProvider(OrientationProvider orientationProvider) {}
    default boolean isTouchControlEnabled() { return false; }
    default void enableTouchControl() {}
    default void disableTouchControl() {}
    default OrientationProvider getTouchOrientationProvider() { return null; }
    default void setTouchOrientationProvider(OrientationProvider orientationProvider) {}
}
