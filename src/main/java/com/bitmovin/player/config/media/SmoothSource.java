package com.bitmovin.player.config.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Adaptive source typed SMOOTH.
 */
public class SmoothSource extends AdaptiveSource {

  /**
   * Creates a media source configuration.
   *
   * @param url The main descriptor URL for the source.
   */
  public SmoothSource(String url) {
    super(MediaSourceType.SMOOTH, url);
  }

  /**
   * Private, so parcels are rebuilt only through CREATOR.
   */
  private SmoothSource(Parcel in) {
    super(in);
  }

  public static final Parcelable.Creator<SmoothSource> CREATOR = new Parcelable.Creator<SmoothSource>() {
    @Override
    public SmoothSource createFromParcel(Parcel source) {
      return new SmoothSource(source);
    }

    @Override
    public SmoothSource[] newArray(int size) {
      return new SmoothSource[size];
    }
  };
}
