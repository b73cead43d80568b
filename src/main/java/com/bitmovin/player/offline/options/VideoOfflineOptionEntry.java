/*
 * Describes one downloadable video rendition, adding width, height and frame rate to the shared
 * entry fields.
 */
package com.bitmovin.player.offline.options;

import com.google.android.exoplayer2.offline.TrackKey;

public class VideoOfflineOptionEntry extends OfflineOptionEntry {
  private final int width;
  private final int height;
  private final float frameRate;

  public VideoOfflineOptionEntry(
      String id,
      int bitrate,
      String mimeType,
      String codecs,
      String language,
      int width,
      int height,
      float frameRate,
      TrackKey trackKey,
      OfflineOptionEntryState state) {
    super(id, bitrate, mimeType, codecs, language, trackKey, state);
    this.width = width;
    this.height = height;
    this.frameRate = frameRate;
  }

  public float getFrameRate() {
    return frameRate;
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  /**
   * Rebuilds the entry from its getters, so dimensions and frame rate carry over. The TrackKey
   * reference is shared and the new entry has no action set.
   */
  @Override
  public VideoOfflineOptionEntry clone() {
    return new VideoOfflineOptionEntry(getId(), getBitrate(), getMimeType(), getCodecs(),
            getLanguage(), getWidth(), getHeight(), getFrameRate(), getTrackKey(), getState());
  }
}
