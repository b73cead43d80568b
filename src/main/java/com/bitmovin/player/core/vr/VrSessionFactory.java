package com.bitmovin.player.core.vr;

import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.core.control.PlaybackController;
import com.bitmovin.player.core.event.PlayerEventEmitter;
import com.bitmovin.player.core.playback.SourceProvider;

/**
 * Builds a VrSession from five dependencies: a PlayerEventEmitter, a SourceProvider, a
 * PlaybackController, a VrApi and a VrRendererWrapper. get() reads each from its own object stored
 * at construction and casts it. It then passes all five to newInstance, so every call creates a
 * new session. create() builds the factory from the five stored objects. newInstance() builds a
 * session directly from values you already hold.
 */
public final class VrSessionFactory implements wr.e_2 {

  private final ju.a_2 eventEmitterProvider;

  private final ju.a_2 sourceProviderProvider;

  private final ju.a_2 playbackControllerProvider;

  private final ju.a_2 vrApiProvider;

  private final ju.a_2 vrRendererWrapperProvider;

  public VrSessionFactory(ju.a_2 eventEmitterProvider, ju.a_2 sourceProviderProvider, ju.a_2 playbackControllerProvider, ju.a_2 vrApiProvider, ju.a_2 vrRendererWrapperProvider) {
    this.eventEmitterProvider = eventEmitterProvider;
    this.sourceProviderProvider = sourceProviderProvider;
    this.playbackControllerProvider = playbackControllerProvider;
    this.vrApiProvider = vrApiProvider;
    this.vrRendererWrapperProvider = vrRendererWrapperProvider;
  }

  @Override
  public VrSession get() {
    // Each cast throws ClassCastException if its stored object returns a different type. The first
    // mismatch stops get() before any session is built.
    PlayerEventEmitter eventEmitter = (PlayerEventEmitter)this.eventEmitterProvider.get();
    SourceProvider sourceProvider = (SourceProvider)this.sourceProviderProvider.get();
    PlaybackController playbackController = (PlaybackController)this.playbackControllerProvider.get();
    VrApi vrApi = (VrApi)this.vrApiProvider.get();
    VrRendererWrapper vrRendererWrapper = (VrRendererWrapper)this.vrRendererWrapperProvider.get();
    // The argument order is emitter, source provider, playback controller, VR API, renderer
    // wrapper. It must stay in line with newInstance and the VrSession constructor, because the
    // parameters all have different types and a reordering would not compile against the
    // constructor.
    return VrSessionFactory.newInstance(eventEmitter, sourceProvider, playbackController, vrApi, vrRendererWrapper);
  }

  public static VrSessionFactory create(ju.a_2 eventEmitterProvider, ju.a_2 sourceProviderProvider, ju.a_2 playbackControllerProvider, ju.a_2 vrApiProvider, ju.a_2 vrRendererWrapperProvider) {
    return new VrSessionFactory(eventEmitterProvider, sourceProviderProvider, playbackControllerProvider, vrApiProvider, vrRendererWrapperProvider);
  }

  public static VrSession newInstance(PlayerEventEmitter eventEmitter, SourceProvider sourceProvider, PlaybackController playbackController, VrApi vrApi, VrRendererWrapper vrRendererWrapper) {
    return new VrSession(eventEmitter, sourceProvider, playbackController, vrApi, vrRendererWrapper);
  }
}
