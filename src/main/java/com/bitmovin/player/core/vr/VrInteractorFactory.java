/*
 * Builds a VrInteractor from a PlayerEventEmitter, a PlaybackController and a VrRendererWrapper.
 * get() reads each of the three from the object stored at construction, casts it, and passes all
 * three to newInstance, so every call creates a new interactor. create() builds the factory from
 * the three stored objects.
 */
package com.bitmovin.player.core.vr;

import com.bitmovin.player.core.control.PlaybackController;
import com.bitmovin.player.core.event.PlayerEventEmitter;

public final class VrInteractorFactory implements wr.e_2 {

  private final ju.a_2 eventEmitterProvider;

  private final ju.a_2 playbackControllerProvider;

  private final ju.a_2 vrRendererWrapperProvider;

  public VrInteractorFactory(ju.a_2 eventEmitterProvider, ju.a_2 playbackControllerProvider, ju.a_2 vrRendererWrapperProvider) {
    this.eventEmitterProvider = eventEmitterProvider;
    this.playbackControllerProvider = playbackControllerProvider;
    this.vrRendererWrapperProvider = vrRendererWrapperProvider;
  }

  @Override
  public VrInteractor get() {
    PlayerEventEmitter eventEmitter = (PlayerEventEmitter)this.eventEmitterProvider.get();
    PlaybackController playbackController = (PlaybackController)this.playbackControllerProvider.get();
    // The wrapper comes from whatever the stored object returns, which may or may not be the same
    // wrapper that other VR objects receive.
    VrRendererWrapper vrRendererWrapper = (VrRendererWrapper)this.vrRendererWrapperProvider.get();
    // The argument order is emitter, controller, renderer wrapper. It matches both newInstance and
    // the VrInteractor constructor.
    return VrInteractorFactory.newInstance(eventEmitter, playbackController, vrRendererWrapper);
  }

  public static VrInteractorFactory create(ju.a_2 eventEmitterProvider, ju.a_2 playbackControllerProvider, ju.a_2 vrRendererWrapperProvider) {
    return new VrInteractorFactory(eventEmitterProvider, playbackControllerProvider, vrRendererWrapperProvider);
  }

  public static VrInteractor newInstance(PlayerEventEmitter eventEmitter, PlaybackController playbackController, VrRendererWrapper vrRendererWrapper) {
    return new VrInteractor(eventEmitter, playbackController, vrRendererWrapper);
  }
}
