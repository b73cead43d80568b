package com.bitmovin.player.config.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Encapsulates a source configuration for a DASH media stream.
 */
public class DASHSource extends AdaptiveSource {

  /**
   * Creates a media source configuration for DASH streams.
   *
   * @param url The manifest URL for the source.
   */
  public DASHSource(String url) {
    super(MediaSourceType.DASH, url);
  }

  /**
   * Adds no fields, so the superclass constructor reads all parcel state. This constructor is
   * public, unlike the HLS and Smooth Parcel constructors.
   */
  public DASHSource(Parcel in) {
    super(in);
  }

  public static final Parcelable.Creator<DASHSource> CREATOR = new Parcelable.Creator<DASHSource>() {
    @Override
    public DASHSource createFromParcel(Parcel source) {
      return new DASHSource(source);
    }

    @Override
    public DASHSource[] newArray(int size) {
      return new DASHSource[size];
    }
  };
}
