/*
 * Wraps a ReadingPeriodTracker in a ReadingPeriodTrackerWrapper. get() reads the tracker from the
 * object stored at construction, casts it, and passes it to newInstance, so each call builds a new
 * wrapper. create() builds the factory from that object, and newInstance() builds a wrapper from a
 * tracker you already have.
 */
package com.bitmovin.player.core.analytics;

import com.google.android.exoplayer2.analytics.ReadingPeriodTracker;

public final class ReadingPeriodTrackerFactory implements wr.e_2 {

  private final ju.a_2 rendererReadingPeriodTrackerProvider;

  public ReadingPeriodTrackerFactory(ju.a_2 rendererReadingPeriodTrackerProvider) {
    this.rendererReadingPeriodTrackerProvider = rendererReadingPeriodTrackerProvider;
  }

  @Override
  public ReadingPeriodTrackerWrapper get() {
    // The cast throws ClassCastException if the stored object returns anything other than a
    // ReadingPeriodTracker.
    ReadingPeriodTracker readingPeriodTracker = (ReadingPeriodTracker)this.rendererReadingPeriodTrackerProvider.get();
    return ReadingPeriodTrackerFactory.newInstance(readingPeriodTracker);
  }

  public static ReadingPeriodTrackerFactory create(ju.a_2 rendererReadingPeriodTrackerProvider) {
    return new ReadingPeriodTrackerFactory(rendererReadingPeriodTrackerProvider);
  }

  public static ReadingPeriodTrackerWrapper newInstance(ReadingPeriodTracker rendererReadingPeriodTracker) {
    return new ReadingPeriodTrackerWrapper(rendererReadingPeriodTracker);
  }
}
