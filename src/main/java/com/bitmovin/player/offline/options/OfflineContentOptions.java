/*
 * Holds the video, audio and text option lists and the single optional thumbnail option that
 * describe which renditions of a source can be downloaded or deleted. Getters hand out read-only
 * views of the lists, so callers change an entry's action rather than the lists themselves. clone
 * builds a copy with fresh entry objects, so actions set on one copy do not reach the other.
 */
package com.bitmovin.player.offline.options;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class OfflineContentOptions {
  private List<VideoOfflineOptionEntry> videoOptions;
  private List<AudioOfflineOptionEntry> audioOptions;
  private List<TextOfflineOptionEntry> textOptions;
  private ThumbnailOfflineOptionEntry thumbnailOption;

  public OfflineContentOptions(List<VideoOfflineOptionEntry> videoOptions, List<AudioOfflineOptionEntry> audioOptions,
      List<TextOfflineOptionEntry> textOptions, ThumbnailOfflineOptionEntry thumbnailOption) {
    this.videoOptions = videoOptions;
    this.audioOptions = audioOptions;
    this.textOptions = textOptions;
    this.thumbnailOption = thumbnailOption;
  }

  /**
   * Clones each entry and keeps their order. The cast is unchecked but holds, because every
   * subclass's clone returns its own type. A null list cannot be passed here.
   */
  private <T extends OfflineOptionEntry> List<T> cloneList(List<T> src) {
    List<T> dst = new ArrayList<>();
    for (T entry : src) {
      dst.add((T)entry.clone());
    }
    return dst;
  }

  public List<AudioOfflineOptionEntry> getAudioOptions() {
    return Collections.unmodifiableList(audioOptions);
  }

  public List<TextOfflineOptionEntry> getTextOptions() {
    return Collections.unmodifiableList(textOptions);
  }

  public ThumbnailOfflineOptionEntry getThumbnailOption() {
    return thumbnailOption;
  }

  public List<VideoOfflineOptionEntry> getVideoOptions() {
    return Collections.unmodifiableList(videoOptions);
  }

  @Override
  public OfflineContentOptions clone() {
    List<VideoOfflineOptionEntry> videoOptions = cloneList(this.videoOptions);
    List<AudioOfflineOptionEntry> audioOptions = cloneList(this.audioOptions);
    List<TextOfflineOptionEntry> textOptions = cloneList(this.textOptions);
    OfflineOptionEntry thumbnailOption = this.thumbnailOption == null ? null : this.thumbnailOption.clone();
    return new OfflineContentOptions(videoOptions, audioOptions, textOptions,(ThumbnailOfflineOptionEntry) thumbnailOption);
  }
}
