/*
 * Remembers, for each renderer index, the media period id most recently reported for that
 * renderer, so that a later lookup with the same index finds it.
 */
package com.bitmovin.player.core.analytics;

import com.google.android.exoplayer2.analytics.ReadingPeriodTracker;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.HashMap;

public final class RendererReadingPeriodTracker implements ReadingPeriodTracker {

  private final HashMap<Integer, MediaSource.MediaPeriodId> readingPeriodIds = new HashMap<>();

  @Override
  public MediaSource.MediaPeriodId getReadingPeriodIdForRenderer(int rendererIndex) {
    // Returns null for an index that was never updated, and also for one whose last update stored
    // null.
    return (MediaSource.MediaPeriodId)this.readingPeriodIds.get(Integer.valueOf(rendererIndex));
  }

  @Override
  public void updateReadingPeriodIdForRenderer(int rendererIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    Integer valueOf = Integer.valueOf(rendererIndex);
    // A later update for the same index overwrites the earlier id.
    this.readingPeriodIds.put(valueOf, mediaPeriodId);
  }
}
