/*
 * Serves new RendererReadingPeriodTracker objects through one factory instance that a nested
 * holder class keeps.
 */
package com.bitmovin.player.core.analytics;

public final class RendererReadingPeriodTrackerFactory implements wr.e_2 {

  public static final class SingletonHolder {
    /**
     * Class initialization creates this once, when SingletonHolder is first used, which happens
     * through the outer getInstance().
     */
    private static final RendererReadingPeriodTrackerFactory instance = new RendererReadingPeriodTrackerFactory();

    public static RendererReadingPeriodTrackerFactory getInstance() {
      return instance;
    }
  }

  public static RendererReadingPeriodTrackerFactory getInstance() {
    return SingletonHolder.getInstance();
  }

  @Override
  public RendererReadingPeriodTracker get() {
    // Each call builds a separate tracker with its own empty map. Only the factory is shared.
    return RendererReadingPeriodTrackerFactory.create();
  }

  public static RendererReadingPeriodTracker create() {
    return new RendererReadingPeriodTracker();
  }
}
