package com.bitmovin.player.config.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * All source types supported by the player that {@link MediaSource} can represent.
 */
public enum MediaSourceType implements Parcelable {
  /**
   * A {@link MediaSource} for the DASH format.
   */
  DASH,
  /**
   * A {@link MediaSource} for the Smooth Streaming format.
   */
  SMOOTH,
  /**
   * A {@link MediaSource} for the HLS format.
   */
  HLS,
  /**
   * A {@link MediaSource} for the progressive format.
   */
  PROGRESSIVE;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Written as the ordinal, so reordering or inserting constants changes what each parcelled
    // value decodes to.
    dest.writeInt(this.ordinal());
  }

  public static final Creator<MediaSourceType> CREATOR = new Creator<MediaSourceType>() {
    @Override
    public MediaSourceType createFromParcel(Parcel source) {
      // Throws ArrayIndexOutOfBoundsException for an int outside the range of declared constants.
      return values()[source.readInt()];
    }

    @Override
    public MediaSourceType[] newArray(int size) {
      return new MediaSourceType[size];
    }
  };
}
