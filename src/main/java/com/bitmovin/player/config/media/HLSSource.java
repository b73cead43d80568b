package com.bitmovin.player.config.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Encapsulates a source configuration for a HLS media stream.
 */
public class HLSSource extends AdaptiveSource {

  /**
   * Creates a media source configuration for HLS streams.
   *
   * @param url The master playlist URL for the source.
   */
  public HLSSource(String url) {
    super(MediaSourceType.HLS, url);
  }

  /**
   * Private, so instances are rebuilt from a parcel only through CREATOR. The superclass
   * constructor reads all state.
   */
  private HLSSource(Parcel in) {
    super(in);
  }

  public static final Parcelable.Creator<HLSSource> CREATOR = new Parcelable.Creator<HLSSource>() {
    @Override
    public HLSSource createFromParcel(Parcel source) {
      return new HLSSource(source);
    }

    @Override
    public HLSSource[] newArray(int size) {
      return new HLSSource[size];
    }
  };
}
