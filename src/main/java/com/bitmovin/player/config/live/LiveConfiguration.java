package com.bitmovin.player.config.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.bitmovin.player.config.Configuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Configuration for a live media source.
 */
public class LiveConfiguration extends Configuration {

  /**
   * Null until setLowLatencyConfiguration is called; a null value is parcelled and read back as
   * null.
   */
  private LowLatencyConfiguration lowLatencyConfiguration;
  /**
   * Never null: set here and in the Parcel constructor, and no setter replaces it. Entries are
   * only appended, so duplicates are kept in insertion order.
   */
  private List<SynchronizationConfigurationEntry> synchronization = new ArrayList<>();

  /**
   * Creates a new live configuration with no configured entries.
   */
  public LiveConfiguration() {
  }

  /**
   * Adds a synchronization entry to this configuration.
   *
   * @param source The source/server from which the synchronization information is sourced.
   * @param method The method which will be used for synchronization to obtain a UTC date.
   * @return A {@link SynchronizationConfigurationEntry} which was added to the configuration.
   */
  public SynchronizationConfigurationEntry addSynchronizationEntry(
          String source,
          LiveSynchronizationMethod method) {
    // The entry is built before it is added, so if its constructor throws, the list is left
    // unchanged.
    SynchronizationConfigurationEntry config =
            new SynchronizationConfigurationEntry(source, method);
    synchronization.add(config);
    return config;
  }

  /**
   * Returns this configurations {@link LowLatencyConfiguration}.
   *
   * @return This configurations {@link LowLatencyConfiguration}.
   */
  public LowLatencyConfiguration getLowLatencyConfiguration() {
    return lowLatencyConfiguration;
  }

  /**
   * Returns this configurations {@link SynchronizationConfigurationEntry}s.
   *
   * @return This configurations {@link SynchronizationConfigurationEntry}s.
   */
  public List<SynchronizationConfigurationEntry> getSynchronization() {
    // Read-only view over the live list: later additions show through it, but callers cannot add
    // or remove entries.
    return Collections.unmodifiableList(this.synchronization);
  }

  /**
   * Sets this configurations {@link LowLatencyConfiguration}.
   *
   * @param lowLatencyConfiguration This configurations {@link LowLatencyConfiguration}.
   */
  public void setLowLatencyConfiguration(LowLatencyConfiguration lowLatencyConfiguration) {
    this.lowLatencyConfiguration = lowLatencyConfiguration;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The field order here must match the Parcel constructor: the low latency configuration first,
    // then the entry list.
    dest.writeParcelable(this.lowLatencyConfiguration, flags);
    dest.writeTypedList(this.synchronization);
  }

  public LiveConfiguration(Parcel in) {
    this.lowLatencyConfiguration = in.readParcelable(LowLatencyConfiguration.class.getClassLoader());
    this.synchronization = new ArrayList<>();
    // Entries are rebuilt with SynchronizationConfigurationEntry.CREATOR into a fresh list, which
    // replaces the list from the field initializer.
    in.readTypedList(this.synchronization, SynchronizationConfigurationEntry.CREATOR);
  }

  public static final Parcelable.Creator<LiveConfiguration> CREATOR =
          new Parcelable.Creator<LiveConfiguration>() {
            @Override
            public LiveConfiguration createFromParcel(Parcel source) {
              return new LiveConfiguration(source);
            }

            @Override
            public LiveConfiguration[] newArray(int size) {
              return new LiveConfiguration[size];
            }
          };
}
