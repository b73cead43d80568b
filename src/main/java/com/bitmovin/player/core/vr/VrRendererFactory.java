/*
 * Wraps the VrRenderer read from the object stored at construction in a new VrRendererWrapper each
 * time get() is called. create() builds the factory from that stored object.
 */
package com.bitmovin.player.core.vr;

import com.bitmovin.player.api.vr.VrRenderer;

public final class VrRendererFactory implements wr.e_2 {

  private final ju.a_2 vrRendererProvider;

  public VrRendererFactory(ju.a_2 vrRendererProvider) {
    this.vrRendererProvider = vrRendererProvider;
  }

  @Override
  public VrRendererWrapper get() {
    // The cast throws ClassCastException if the stored object returns something other than a
    // VrRenderer.
    VrRenderer vrRenderer = (VrRenderer)this.vrRendererProvider.get();
    return VrRendererFactory.newInstance(vrRenderer);
  }

  public static VrRendererFactory create(ju.a_2 vrRendererProvider) {
    return new VrRendererFactory(vrRendererProvider);
  }

  public static VrRendererWrapper newInstance(VrRenderer vrRenderer) {
    return new VrRendererWrapper(vrRenderer);
  }
}
