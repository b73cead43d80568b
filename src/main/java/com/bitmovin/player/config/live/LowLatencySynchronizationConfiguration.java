package com.bitmovin.player.config.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.bitmovin.player.config.Configuration;

/**
 * Configuration for low latency synchronization.
 */
public class LowLatencySynchronizationConfiguration extends Configuration {

  /**
   * None of the three values is validated; the constructor and setters store them as given.
   */
  private double playbackRateThreshold;
  private double seekThreshold;
  /**
   * Kept as a float, unlike the two thresholds, and parcelled with writeFloat to match.
   */
  private float playbackRate;

  /**
   * Creates a new configuration for low latency playback.
   */
  public LowLatencySynchronizationConfiguration(double playbackRateThreshold, double seekThreshold,
                                                float playbackRate) {
    // There is no no-argument constructor, so every instance must supply all three values.
    // LowLatencyConfiguration supplies (1, 4, 1.2f) for catchup and (1, 4, 0.95f) for fallback.
    this.playbackRateThreshold = playbackRateThreshold;
    this.seekThreshold = seekThreshold;
    this.playbackRate = playbackRate;
  }

  /**
   * Returns the playback rate used when the latency threshold is reached.
   *
   * @return The playback rate used when the latency threshold is reached.
   */
  public float getPlaybackRate() {
    return playbackRate;
  }

  /**
   * Returns the latency threshold which controls when catchup or fallback is applied.
   * If set to 1 catchup or fallback is applied at the latency target set by the user,
   * if set to 1.1 it is applied at targetLatency * 0.1 + targetLatency.
   *
   * @return The latency threshold.
   */
  public double getPlaybackRateThreshold() {
    return playbackRateThreshold;
  }

  /**
   * Returns the threshold that defines when a seek will be triggered.
   * The threshold will be multiplied with the targetLatency.
   *
   * @return The seek threshold.
   */
  public double getSeekThreshold() {
    return seekThreshold;
  }

  /**
   * Sets the playback rate used when the latency threshold is reached.
   *
   * @param playbackRate The playback rate used when the latency threshold is reached.
   */
  public void setPlaybackRate(float playbackRate) {
    this.playbackRate = playbackRate;
  }

  /**
   * Sets the latency threshold which controls when catchup or fallback is applied.
   * If set to 1 catchup or fallback is applied at the latency target set by the user,
   * if set to 1.1 it is applied at targetLatency * 0.1 + targetLatency.
   *
   * @param playbackRateThreshold The threshold that should be applied.
   */
  public void setPlaybackRateThreshold(double playbackRateThreshold) {
    this.playbackRateThreshold = playbackRateThreshold;
  }

  /**
   * Sets the threshold that defines when a seek will be triggered.
   * The threshold will be multiplied with the targetLatency.
   *
   * @param seekThreshold The threshold that will trigger a seek.
   */
  public void setSeekThreshold(double seekThreshold) {
    this.seekThreshold = seekThreshold;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Two doubles, then a float. The Parcel constructor reads in exactly this order and with these
    // types, so a mismatch would shift every later value.
    dest.writeDouble(this.playbackRateThreshold);
    dest.writeDouble(this.seekThreshold);
    dest.writeFloat(this.playbackRate);
  }

  public LowLatencySynchronizationConfiguration(Parcel in) {
    // Mirrors writeToParcel field by field.
    this.playbackRateThreshold = in.readDouble();
    this.seekThreshold = in.readDouble();
    this.playbackRate = in.readFloat();
  }

  public static final Parcelable.Creator<LowLatencySynchronizationConfiguration> CREATOR =
          new Parcelable.Creator<LowLatencySynchronizationConfiguration>() {
            @Override
            public LowLatencySynchronizationConfiguration createFromParcel(Parcel source) {
              return new LowLatencySynchronizationConfiguration(source);
            }

            @Override
            public LowLatencySynchronizationConfiguration[] newArray(int size) {
              return new LowLatencySynchronizationConfiguration[size];
            }
          };
}
