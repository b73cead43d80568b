/*
 * Describes one downloadable audio rendition, adding channel count and sample rate to the shared
 * option entry fields.
 */
package com.bitmovin.player.offline.options;

import com.google.android.exoplayer2.offline.TrackKey;

public class AudioOfflineOptionEntry extends OfflineOptionEntry {
  private final int channelCount;
  private final int sampleRate;

  public AudioOfflineOptionEntry(
      String id,
      int bitrate,
      String mimeType,
      String codecs,
      String language,
      int channelCount,
      int sampleRate,
      TrackKey trackKey,
      OfflineOptionEntryState state) {
    super(id, bitrate, mimeType, codecs, language, trackKey, state);
    this.channelCount = channelCount;
    this.sampleRate = sampleRate;
  }

  public int getChannelCount() {
    return channelCount;
  }

  public int getSampleRate() {
    return sampleRate;
  }

  /**
   * Rebuilds the entry from its getters, so the copy shares the TrackKey reference and state. It
   * starts with no action, because the constructor never sets one.
   */
  @Override
  public AudioOfflineOptionEntry clone() {
    return new AudioOfflineOptionEntry(getId(), getBitrate(), getMimeType(), getCodecs(), getLanguage(),
            getChannelCount(), getSampleRate(), getTrackKey(), getState());
  }
}
