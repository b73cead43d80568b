/*
 * Holds a snapshot of player state filled from JSON: each field is read from the key named in its
 * SerializedName annotation and exposed through a matching getter. The class has no setters, so
 * after construction its values come only from deserialization or the field defaults.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.config.quality.AudioQuality;
import com.bitmovin.player.config.quality.VideoQuality;
import com.bitmovin.player.config.track.AudioTrack;
import com.bitmovin.player.config.track.SubtitleTrack;

import com.google.gson.annotations.SerializedName;

public class PlayerState {
  /**
   * Keys mirror player query calls such as hasEnded rather than the field names; a key that
   * differs in case or spelling leaves the field at its default.
   */
  @SerializedName("hasEnded")
  private boolean ended;

  /**
   * The explicit zero defaults hold when the JSON lacks the key, because the implicit no-argument
   * constructor runs the initializers before Gson fills the fields.
   */
  @SerializedName("getVolume")
  private int volume = 0;

  @SerializedName("isMuted")
  private boolean muted;

  /**
   * Object fields such as this track have no default and stay null when the key is missing, so
   * callers of getAudio must expect null.
   */
  @SerializedName("getAudio")
  private AudioTrack audio;

  @SerializedName("getSubtitle")
  private SubtitleTrack subtitle;

  @SerializedName("getCurrentTime")
  private double currentTime = 0;

  @SerializedName("getDuration")
  private double duration = 0;

  @SerializedName("isPlaying")
  private boolean playing;

  @SerializedName("isStalled")
  private boolean stalled;

  /**
   * Starts as an empty string instead of null, so getVersion is non-null when the key is absent.
   */
  @SerializedName("getVersion")
  private String version = "";

  @SerializedName("isLive")
  private boolean live;

  @SerializedName("getPlaybackVideoData")
  private VideoQuality playbackVideoData;

  @SerializedName("getPlaybackAudioData")
  private AudioQuality playbackAudioData;

  @SerializedName("getDownloadedAudioData")
  private AudioQuality downloadedAudioData;

  @SerializedName("getDownloadedVideoData")
  private VideoQuality downloadedVideoData;

  @SerializedName("getDroppedFrames")
  private int droppedFrames = 0;

  @SerializedName("getDroppedBufferLength")
  private double droppedBufferLength = 0;

  @SerializedName("getAudioBufferLength")
  private double audioBufferLength = 0;

  @SerializedName("getVideoBufferLength")
  private double videoBufferLength = 0;

  @SerializedName("getTotalStalledTime")
  private double totalStalledTime = 0;

  /**
   * Time-shift values are stored as given; nothing here checks timeShift against maxTimeShift.
   */
  @SerializedName("getMaxTimeShift")
  private double maxTimeShift = 0;

  @SerializedName("getTimeShift")
  private double timeShift = 0;

  @SerializedName("isReady")
  private boolean ready;

  public int getVolume() {
    return volume;
  }

  public boolean isMuted() {
    return muted;
  }

  public AudioTrack getAudio() {
    return audio;
  }

  public SubtitleTrack getSubtitle() {
    return subtitle;
  }

  public double getCurrentTime() {
    return currentTime;
  }

  public double getDuration() {
    return duration;
  }

  public boolean isPlaying() {
    return playing;
  }

  public boolean isStalled() {
    return stalled;
  }

  public boolean hasEnded() {
    return ended;
  }

  public String getVersion() {
    return version;
  }

  public boolean isLive() {
    return live;
  }

  public VideoQuality getPlaybackVideoData() {
    return playbackVideoData;
  }

  public AudioQuality getPlaybackAudioData() {
    return playbackAudioData;
  }

  public AudioQuality getDownloadedAudioData() {
    return downloadedAudioData;
  }

  public VideoQuality getDownloadedVideoData() {
    return downloadedVideoData;
  }

  public int getDroppedFrames() {
    return droppedFrames;
  }

  public double getDroppedBufferLength() {
    return droppedBufferLength;
  }

  public double getAudioBufferLength() {
    return audioBufferLength;
  }

  public double getVideoBufferLength() {
    return videoBufferLength;
  }

  public double getTotalStalledTime() {
    return totalStalledTime;
  }

  public double getMaxTimeShift() {
    return maxTimeShift;
  }

  public double getTimeShift() {
    return timeShift;
  }

  /**
   * Like the other booleans, ready stays false unless the JSON carries isReady as true.
   */
  public boolean isReady() {
    return ready;
  }
}
