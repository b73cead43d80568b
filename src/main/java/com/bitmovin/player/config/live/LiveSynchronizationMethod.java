/*
 * Represents a clock synchronization method as a parcelable enum that is written to a parcel as
 * its ordinal and rebuilt by indexing values(), so the constant order here decides what each
 * stored integer maps back to.
 */
package com.bitmovin.player.config.live;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents the method to use for a clock synchronization between this device and another
 * source/server.
 */
public enum LiveSynchronizationMethod implements Parcelable {
  NTP;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.ordinal());
  }

  public static final Creator<LiveSynchronizationMethod> CREATOR =
          new Creator<LiveSynchronizationMethod>() {
            @Override
            public LiveSynchronizationMethod createFromParcel(Parcel source) {
              // With NTP as the only constant, 0 maps to NTP, and any other integer throws
              // ArrayIndexOutOfBoundsException.
              return values()[source.readInt()];
            }

            @Override
            public LiveSynchronizationMethod[] newArray(int size) {
              return new LiveSynchronizationMethod[size];
            }
          };
}
