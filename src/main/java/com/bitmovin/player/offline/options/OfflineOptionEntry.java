/*
 * Base for one downloadable rendition. It holds fixed descriptive fields, a TrackKey, the current
 * download state, and a requested action that the caller sets before the options are processed.
 * setAction checks the requested action against the current state and rejects requests that would
 * repeat work already done or under way. The action field is transient, so Java serialization and
 * Gson leave it out.
 */
package com.bitmovin.player.offline.options;

import com.bitmovin.player.IllegalOperationException;
import com.google.android.exoplayer2.offline.TrackKey;

public abstract class OfflineOptionEntry {
  private final String id;
  private final int bitrate;
  private final String mimeType;
  private final String codecs;
  private final String language;
  private TrackKey trackKey;
  private OfflineOptionEntryState state;
  private transient OfflineOptionEntryAction action;

  public OfflineOptionEntry(String id, int bitrate, String mimeType, String codecs,
                            String language,TrackKey trackKey,
                            OfflineOptionEntryState state) {
    this.id = id;
    this.bitrate = bitrate;
    this.mimeType = mimeType;
    this.codecs = codecs;
    this.language = language;
    this.trackKey = trackKey;
    this.state = state;
  }

  public TrackKey getTrackKey() {
    return trackKey;
  }

  public OfflineOptionEntryAction getAction() {
    return action;
  }

  public int getBitrate() {
    return bitrate;
  }

  public String getCodecs() {
    return codecs;
  }

  public String getId() {
    return id;
  }

  public String getLanguage() {
    return language;
  }

  public String getMimeType() {
    return mimeType;
  }

  public OfflineOptionEntryState getState() {
    return state;
  }

  /**
   * Passing null always clears the request without any check. Otherwise an entry in DOWNLOADED
   * state accepts DELETE but throws on DOWNLOAD, and a NOT_DOWNLOADED entry accepts DOWNLOAD but
   * throws on DELETE. The field changes only when no exception is thrown.
   */
  public void setAction(OfflineOptionEntryAction action) throws IllegalOperationException {
    if (action == null) {
      this.action = null;
      return;
    }
    switch (state) {
      case DOWNLOADED:
        if (action == OfflineOptionEntryAction.DOWNLOAD) {
          throw new IllegalOperationException(
              "It is not possible to download an already downloaded asset");
        }
        break;
      case DOWNLOADING:
        if (action == OfflineOptionEntryAction.DOWNLOAD) {
          throw new IllegalOperationException(
              "It is not possible to download an asset that is already being downloaded");
        }
        break;
      case NOT_DOWNLOADED:
        if (action == OfflineOptionEntryAction.DELETE) {
          throw new IllegalOperationException(
              "It is not possible to delete an not downloaded asset");
        }
        break;
      case DELETING:
        if (action == OfflineOptionEntryAction.DELETE) {
          throw new IllegalOperationException(
              "It is not possible to delete an asset that is already being deleted");
        }
        break;
    }
    this.action = action;
  }

  /**
   * Each subclass narrows the return type and rebuilds itself from the getters.
   */
  @Override
  public abstract Object clone();
}
