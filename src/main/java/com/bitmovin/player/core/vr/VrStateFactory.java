package com.bitmovin.player.core.vr;

/**
 * Serves new VrState objects through one factory instance that a nested holder keeps.
 */
public final class VrStateFactory implements wr.e_2 {

  public static final class SingletonHolder {
    /**
     * Created once, when SingletonHolder is first initialized by getInstance().
     */
    private static final VrStateFactory instance = new VrStateFactory();

    public static VrStateFactory getInstance() {
      return instance;
    }
  }

  public static VrStateFactory getInstance() {
    return SingletonHolder.getInstance();
  }

  @Override
  public VrState get() {
    // Each call returns a fresh VrState. Only the factory is shared.
    return VrStateFactory.create();
  }

  public static VrState create() {
    return new VrState();
  }
}
