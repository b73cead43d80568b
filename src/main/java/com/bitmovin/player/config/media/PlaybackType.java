package com.bitmovin.player.config.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Defines the way a {@link SourceConfiguration} is processed.
 */
public enum PlaybackType implements Parcelable {
  /**
   * The source items of a {@link SourceConfiguration} are played in the order
   * they are specified in.
   */
  SEQUENTIAL,
  /**
   * The source items of a {@link SourceConfiguration} are played back in a shuffled order.
   */
  SHUFFLE;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Parcelled by ordinal: SEQUENTIAL is 0 and SHUFFLE is 1, so the declaration order must stay
    // fixed.
    dest.writeInt(this.ordinal());
  }

  public static final Parcelable.Creator<PlaybackType> CREATOR = new Parcelable.Creator<PlaybackType>() {
      @Override
      public PlaybackType createFromParcel(Parcel source) {  return values()[source.readInt()]; }

      @Override
      public PlaybackType[] newArray(int size) {
        return new PlaybackType[size];
      }
  };
}
