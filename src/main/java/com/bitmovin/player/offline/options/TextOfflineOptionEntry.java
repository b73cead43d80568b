/*
 * Describes one downloadable text track, which carries only the shared entry fields.
 */
package com.bitmovin.player.offline.options;

import com.google.android.exoplayer2.offline.TrackKey;

public class TextOfflineOptionEntry extends OfflineOptionEntry {
  public TextOfflineOptionEntry(
      String id,
      int bitrate,
      String mimeType,
      String codecs,
      String language,
      TrackKey trackKey,
      OfflineOptionEntryState state) {
    super(id, bitrate, mimeType, codecs, language, trackKey, state);
  }

  /**
   * The copy keeps the TrackKey reference and state but has no action set.
   */
  @Override
  public TextOfflineOptionEntry clone() {
    return new TextOfflineOptionEntry(getId(), getBitrate(), getMimeType(), getCodecs(),
            getLanguage(), getTrackKey(), getState());
  }
}
