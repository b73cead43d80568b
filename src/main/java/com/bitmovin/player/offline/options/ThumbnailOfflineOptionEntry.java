/*
 * Describes the thumbnail track, which has no bitrate, MIME type, codecs or language, so the
 * constructor passes -1 and nulls for them.
 */
package com.bitmovin.player.offline.options;

import com.google.android.exoplayer2.offline.TrackKey;

public class ThumbnailOfflineOptionEntry extends OfflineOptionEntry {
  public ThumbnailOfflineOptionEntry(String id, TrackKey trackKey, OfflineOptionEntryState state) {
    super(id, -1, null, null, null, trackKey, state);
  }

  @Override
  public ThumbnailOfflineOptionEntry clone() {
    return new ThumbnailOfflineOptionEntry(getId(), getTrackKey(), getState());
  }
}
