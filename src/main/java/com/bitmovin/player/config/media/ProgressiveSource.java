package com.bitmovin.player.config.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Encapsulates a source configuration for a progressive media stream.
 */
public class ProgressiveSource extends MediaSource {

  /**
   * Creates a media source configuration for progressive streams.
   *
   * @param url The main URL for a progressive stream.
   */
  public ProgressiveSource(String url) {
    // Extends MediaSource directly rather than AdaptiveSource, and passes PROGRESSIVE as its type.
    super(MediaSourceType.PROGRESSIVE, url);
  }

  /**
   * Adds no fields, so the superclass constructor reads all parcel state.
   */
  public ProgressiveSource(Parcel in) {
    super(in);
  }

  public static final Parcelable.Creator<ProgressiveSource> CREATOR = new Parcelable.Creator<ProgressiveSource>() {
    @Override
    public ProgressiveSource createFromParcel(Parcel source) {
      return new ProgressiveSource(source);
    }

    @Override
    public ProgressiveSource[] newArray(int size) {
      return new ProgressiveSource[size];
    }
  };
}
