package com.bitmovin.player.config.media;

import android.os.Parcel;

/**
 * Encapsulates a source configuration for a media stream using an adaptive streaming protocol.
 */
public abstract class AdaptiveSource extends MediaSource {

  /**
   * Creates a media source configuration for an adaptive streaming protocol.
   *
   * @param type The type of the stream this configuration represents.
   * @param url The main descriptor URL for the source.
   *            For DASH, this is the manifest URL.
   *            For HLS, this is the master playlist URL.
   */
  public AdaptiveSource(MediaSourceType type, String url) {
    super(type, url);
  }

  /**
   * The class is abstract and has no CREATOR of its own. Concrete subclasses call this from their
   * Parcel constructors.
   */
  public AdaptiveSource(Parcel in) {
    super(in);
  }
}
