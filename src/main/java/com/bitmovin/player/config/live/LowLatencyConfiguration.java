package com.bitmovin.player.config.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.bitmovin.player.config.Configuration;

/**
 * Configuration for low latency synchronization.
 */
public class LowLatencyConfiguration extends Configuration {

  /**
   * Seconds. Not validated, so zero or negative values are stored as given.
   */
  private double targetLatency;
  private LowLatencySynchronizationConfiguration catchupConfiguration;
  private LowLatencySynchronizationConfiguration fallbackConfiguration;

  /**
   * Creates a new configuration for low latency playback.
   */
  public LowLatencyConfiguration() {
    // Default target of 3 seconds, with the default catchup and fallback configurations built
    // below.
    this(3);
  }

  /**
   * Creates a new configuration for low latency playback.
   *
   * @param targetLatency The target live edge distance. Measured in seconds.
   */
  public LowLatencyConfiguration(double targetLatency) {
    // Arguments are positional (playbackRateThreshold, seekThreshold, playbackRate). Both
    // configurations use thresholds 1 and 4; catchup plays at 1.2x and fallback at 0.95x. Each
    // instance gets its own objects, so the setters on one do not affect another.
    this(targetLatency,
            new LowLatencySynchronizationConfiguration(1, 4, 1.2f),
            new LowLatencySynchronizationConfiguration(1, 4, 0.95f));
  }

  /**
   * No null checks: either configuration may be null, and null is parcelled and restored as null.
   */
  public LowLatencyConfiguration(double targetLatency,
                                 LowLatencySynchronizationConfiguration catchupConfig,
                                 LowLatencySynchronizationConfiguration fallbackConfig) {
    this.targetLatency = targetLatency;
    this.catchupConfiguration = catchupConfig;
    this.fallbackConfiguration = fallbackConfig;
  }

  /**
   * Returns the catchup configuration for this instance.
   *
   * @return The catchup configuration for this instance.
   */
  public LowLatencySynchronizationConfiguration getCatchupConfiguration() {
    return catchupConfiguration;
  }

  /**
   * Returns the fallback configuration for this instance.
   *
   * @return The fallback configuration for this instance.
   */
  public LowLatencySynchronizationConfiguration getFallbackConfiguration() {
    return fallbackConfiguration;
  }

  /**
   * Sets the catchup configuration for this instance.
   *
   * @param catchupConfiguration The configuration.
   */
  public void setCatchupConfiguration(
          LowLatencySynchronizationConfiguration catchupConfiguration) {
    this.catchupConfiguration = catchupConfiguration;
  }

  /**
   * Sets the fallback configuration for this instance.
   *
   * @param fallbackConfiguration The configuration.
   */
  public void setFallbackConfiguration(
          LowLatencySynchronizationConfiguration fallbackConfiguration) {
    this.fallbackConfiguration = fallbackConfiguration;
  }

  /**
   * Returns the target live edge distance. Measured in seconds.
   *
   * @return The target live edge distance.
   */
  public double getTargetLatency() {
    return targetLatency;
  }

  /**
   * Sets the target live edge distance.
   *
   * @param targetLatency The target live edge distance. Measured in seconds.
   */
  public void setTargetLatency(double targetLatency) {
    this.targetLatency = targetLatency;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order is double, catchup, fallback, and it must match the read order in the Parcel
    // constructor.
    dest.writeDouble(this.targetLatency);
    dest.writeParcelable(this.catchupConfiguration, flags);
    dest.writeParcelable(this.fallbackConfiguration, flags);
  }

  public LowLatencyConfiguration(Parcel in) {
    // One class loader serves both reads because both fields have the same type.
    ClassLoader classLoader = LowLatencySynchronizationConfiguration.class.getClassLoader();
    this.targetLatency = in.readDouble();
    this.catchupConfiguration = in.readParcelable(classLoader);
    this.fallbackConfiguration = in.readParcelable(classLoader);
  }

  public static final Parcelable.Creator<LowLatencyConfiguration> CREATOR =
          new Parcelable.Creator<LowLatencyConfiguration>() {
            @Override
            public LowLatencyConfiguration createFromParcel(Parcel source) {
              return new LowLatencyConfiguration(source);
            }

            @Override
            public LowLatencyConfiguration[] newArray(int size) {
              return new LowLatencyConfiguration[size];
            }
          };
}
