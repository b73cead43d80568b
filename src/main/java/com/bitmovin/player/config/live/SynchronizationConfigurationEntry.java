package com.bitmovin.player.config.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Configuration for clock synchronization.
 */
public class SynchronizationConfigurationEntry implements Parcelable {

  private String source;
  private LiveSynchronizationMethod method;

  /**
   * Creates a new synchronization configuration entry.
   *
   * @param source The source/server from which the synchronization information is sourced.
   * @param method The method which will be used for synchronization to obtain a UTC date.
   */
  public SynchronizationConfigurationEntry(String source, LiveSynchronizationMethod method) {
    // Both arguments go through Objects.requireNonNull before any field is set.
    Objects.requireNonNull(source);
    Objects.requireNonNull(method);
    this.source = source;
    this.method = method;
  }

  /**
   * Returns the method which will be used for synchronization to obtain a UTC date.
   */
  public LiveSynchronizationMethod getMethod() {
    return method;
  }

  /**
   * Returns the source/server from which the synchronization information is sourced.
   */
  public String getSource() {
    return source;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.source);
    // writeParcelable writes the method with its class name, so reading it needs the enum's class
    // loader to find its CREATOR.
    dest.writeParcelable(this.method, flags);
  }

  /**
   * This path skips the Checks calls, so the values come back exactly as they were written to the
   * parcel.
   */
  public SynchronizationConfigurationEntry(Parcel in) {
    this.source = in.readString();
    this.method = in.readParcelable(LiveSynchronizationMethod.class.getClassLoader());
  }

  public static final Parcelable.Creator<SynchronizationConfigurationEntry> CREATOR =
          new Parcelable.Creator<SynchronizationConfigurationEntry>() {
            @Override
            public SynchronizationConfigurationEntry createFromParcel(Parcel source) {
              return new SynchronizationConfigurationEntry(source);
            }

            @Override
            public SynchronizationConfigurationEntry[] newArray(int size) {
              return new SynchronizationConfigurationEntry[size];
            }
          };
}
