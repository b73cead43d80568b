/*
 * Hosts a player's video output inside a FrameLayout and keeps the poster, shutter, ad area, VR
 * surface and optional controls UI in step with that player. Construction inflates the layout and
 * then hands a player to setPlayer, which registers six player listeners, gives the player the ad
 * container and applies its configuration to the VR view and UI. After that, player events drive
 * the view: video size sets the aspect ratio, the first rendered frame lifts the shutter, a loaded
 * source sets the poster, and progress or an ad start hides it. Fullscreen and picture-in-picture
 * requests go to pluggable handlers and raise events on the view's own dispatcher. The host must
 * forward its lifecycle calls (onStart through onDestroy) so the player and VR view follow it.
 */
package com.bitmovin.player;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bitmovin.player.api.UserInterfaceAPI;
import com.bitmovin.player.api.event.EventHandler;
import com.bitmovin.player.api.event.data.AdStartedEvent;
import com.bitmovin.player.api.event.data.ConfigurationUpdatedEvent;
import com.bitmovin.player.api.event.data.FullscreenEnterEvent;
import com.bitmovin.player.api.event.data.FullscreenExitEvent;
import com.bitmovin.player.api.event.data.PictureInPictureAvailabilityChangedEvent;
import com.bitmovin.player.api.event.data.PictureInPictureEnterEvent;
import com.bitmovin.player.api.event.data.PictureInPictureExitEvent;
import com.bitmovin.player.api.event.data.RenderFirstFrameEvent;
import com.bitmovin.player.api.event.data.SourceLoadedEvent;
import com.bitmovin.player.api.event.data.TimeChangedEvent;
import com.bitmovin.player.api.event.data.VideoSizeChangedEvent;
import com.bitmovin.player.api.event.listener.EventListener;
import com.bitmovin.player.api.event.listener.OnAdStartedListener;
import com.bitmovin.player.api.event.listener.OnConfigurationUpdatedListener;
import com.bitmovin.player.api.event.listener.OnFullscreenEnterListener;
import com.bitmovin.player.api.event.listener.OnFullscreenExitListener;
import com.bitmovin.player.api.event.listener.OnPictureInPictureAvailabilityChangedListener;
import com.bitmovin.player.api.event.listener.OnPictureInPictureEnterListener;
import com.bitmovin.player.api.event.listener.OnPictureInPictureExitListener;
import com.bitmovin.player.api.event.listener.OnRenderFirstFrameListener;
import com.bitmovin.player.api.event.listener.OnSourceLoadedListener;
import com.bitmovin.player.api.event.listener.OnTimeChangedListener;
import com.bitmovin.player.api.event.listener.OnVideoSizeChangedListener;
import com.bitmovin.player.config.Configuration;
import com.bitmovin.player.config.PlayerConfiguration;
import com.bitmovin.player.config.StyleConfiguration;
import com.bitmovin.player.config.media.SourceConfiguration;
import com.bitmovin.player.config.media.SourceItem;
import com.bitmovin.player.config.vr.VRConfiguration;
import com.bitmovin.player.services.events.EventDispatcher;
import com.bitmovin.player.services.events.EventDispatcherImpl;
import com.bitmovin.player.ui.FullscreenHandler;
import com.bitmovin.player.ui.PictureInPictureHandler;
import com.bitmovin.player.ui.PlayerUI;
import com.bitmovin.player.ui.event.data.FullscreenDisabledEvent;
import com.bitmovin.player.ui.event.data.FullscreenEnabledEvent;
import com.bitmovin.player.ui.event.listener.OnFullscreenDisabledListener;
import com.bitmovin.player.ui.event.listener.OnFullscreenEnabledListener;
import com.bitmovin.player.util.CastUtils;
import com.bitmovin.player.vr.VrSurfaceListener;
import com.bitmovin.player.vr.VrView;
import com.bitmovin.player.vr.orientation.OrientationProvider2;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.lang.ref.WeakReference;

/**
 * Implements the UI API for the player and acts as an event handler in its own right; its
 * dispatcher carries the fullscreen and picture-in-picture events this view raises, kept apart
 * from the player's own events.
 */
@Instrumented
public class BitmovinPlayerView extends FrameLayout implements UserInterfaceAPI<BitmovinPlayer>, EventHandler {

  /**
   * Made visible in initViews and hidden on the first rendered frame, so it covers the content
   * frame until real video has been drawn.
   */
  private View shutterView;
  /**
   * Receives the aspect ratio from video size events; the VR view is inserted into it at index 0,
   * beneath its other children.
   */
  private AspectRatioFrameLayout contentFrame;
  /**
   * Null whenever the style configuration disables the UI; it is created and destroyed only inside
   * the runnable posted by postUiVisible.
   */
  private PlayerUI playerUi;
  private ImageView posterImage;
  private ViewGroup adContainer;

  private BitmovinPlayer player;
  private VrView vrView;
  private OrientationProvider2 orientationProvider;
  /**
   * Overwritten by every setPosterImage call; while true, the time and ad listeners leave the
   * poster on screen.
   */
  private boolean posterPersistent;
  /**
   * The most recent poster load; it is cancelled before a new load starts, when playback moves
   * past zero, when an ad starts and on destroy.
   */
  private AsyncTask posterTask;
  private EventDispatcher eventDispatcher;
  private FullscreenHandler fullscreenHandler;
  private PictureInPictureHandler pictureInPictureHandler;

  /**
   * Each time the VR view supplies a surface, the player gets that surface and the VR controller.
   * A touch orientation provider exists only while a controller exists, and that same field gates
   * touch interception further down.
   */
  private VrSurfaceListener surfaceListener = new VrSurfaceListener() {
    @Override
    public void onSurfaceChanged(Surface surface) {
      player.setSurface(surface);
      player.setVrRenderer(vrView.getVrController());
      if (vrView.getVrController() != null) {
        orientationProvider = new OrientationProvider2();
        orientationProvider.enable();
      } else {
        orientationProvider = null;
      }
      // Passing null here clears touch-driven orientation when no VR controller is present.
      player.setTouchOrientationProvider(orientationProvider);
    }
  };

  private OnVideoSizeChangedListener videoSizeListener = new OnVideoSizeChangedListener() {
    @Override
    public void onVideoSizeChanged(VideoSizeChangedEvent event) {
      // The lookup in initViews can yield null, so the inflated frame is checked before each use.
      if (contentFrame != null) {
        contentFrame.setAspectRatio(event.getAspectRatio());
      }
    }
  };

  private OnRenderFirstFrameListener renderFirstFrameListener = new OnRenderFirstFrameListener() {
    @Override
    public void onRenderFirstFrame(RenderFirstFrameEvent event) {
      if (shutterView != null) {
        shutterView.setVisibility(INVISIBLE);
      }
    }
  };

  private OnSourceLoadedListener sourceLoadedListener = new OnSourceLoadedListener() {
    @Override
    public void onSourceLoaded(SourceLoadedEvent event) {
      // The poster comes from the player's current configuration rather than from the event data.
      final PlayerConfiguration playerConfig = player.getConfig();
      final SourceItem sourceItem = playerConfig.getSourceItem();

      // A source item with a poster source starts a load that carries that item's persistence
      // flag; any other case hides whatever poster is already shown.
      if (sourceItem != null && sourceItem.getPosterSource() != null) {
        setPosterImage(sourceItem.getPosterSource().getUrl(), sourceItem.isPosterPersistent());
      } else if (posterImage != null) {
        posterImage.setVisibility(INVISIBLE);
      }
    }
  };

  private OnTimeChangedListener timeChangedListener = new OnTimeChangedListener() {
    @Override
    public void onTimeChanged(TimeChangedEvent event) {
      // The poster is hidden only for non-persistent posters outside ads once time exceeds zero;
      // an event at 0.0 keeps it, one at 0.04 hides it.
      if (posterImage != null && !posterPersistent && !player.isAd()
          && event.getTime() > 0) {
        // Cancelling matters because setPosterBitmap drops results from cancelled tasks, so a late
        // bitmap cannot make the poster visible again.
        if (posterTask != null) {
          posterTask.cancel(true);
        }
        posterImage.setVisibility(INVISIBLE);
      }
    }
  };

  private OnAdStartedListener adStartedListener = new OnAdStartedListener() {
    @Override
    public void onAdStarted(AdStartedEvent event) {
      // An ad start hides a non-persistent poster whatever the playback time.
      if (posterImage != null && !posterPersistent) {
        if (posterTask != null) {
          posterTask.cancel(true);
        }
        posterImage.setVisibility(INVISIBLE);
      }
    }
  };

  private OnConfigurationUpdatedListener configurationUpdatedListener = new OnConfigurationUpdatedListener() {
    @Override
    public void onConfigurationUpdated(ConfigurationUpdatedEvent event) {
      // Each slot is filled according to the concrete type of the updated configuration; unmatched
      // types leave all three null, and nothing is applied.
      StyleConfiguration styleConfig = null;
      SourceItem sourceItem = null;
      VRConfiguration vrConfig = null;

      Configuration modifiedConfiguration = event.getConfiguration();
      if (modifiedConfiguration instanceof PlayerConfiguration) {
        PlayerConfiguration config = (PlayerConfiguration)modifiedConfiguration;
        styleConfig = config.getStyleConfiguration();
        sourceItem = config.getSourceItem();
      } else if (modifiedConfiguration instanceof StyleConfiguration) {
        styleConfig = (StyleConfiguration)modifiedConfiguration;
      } else if (modifiedConfiguration instanceof SourceConfiguration) {
        sourceItem = ((SourceConfiguration)modifiedConfiguration).getFirstSourceItem();
      } else if (modifiedConfiguration instanceof VRConfiguration) {
        vrConfig = (VRConfiguration)modifiedConfiguration;
      }

      // A source item carries its own VR configuration, so any source change also counts as a
      // possible VR change.
      if (sourceItem != null) {
        vrConfig = sourceItem.getVrConfiguration();
      }

      if (styleConfig != null) {
        applyStyleConfig(styleConfig);
      }

      // Only the null check on vrConfig is used; syncVrView reads the player directly. A
      // StyleConfiguration update only toggles the UI, a SourceConfiguration update only resyncs
      // VR, and a PlayerConfiguration update does both.
      if (vrConfig != null || sourceItem != null) {
        syncVrView();
      }
    }
  };

  /**
   * The convenience constructors chain down to the player-taking constructor, building a default
   * configuration and a new player on the way.
   */
  public BitmovinPlayerView(Context context) {
    this(context, new PlayerConfiguration());
  }

  public BitmovinPlayerView(Context context, PlayerConfiguration playerConfiguration) {
    this(context, new BitmovinPlayer(context, playerConfiguration));
  }

  public BitmovinPlayerView(Context context, BitmovinPlayer player) {
    super(context);
    // In a layout editor preview, no views are inflated and no player is created, so the preview
    // shows an empty frame.
    if (isInEditMode())
      return;

    initViews();
    setPlayer(player);
  }

  public BitmovinPlayerView(Context context, AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }

  /**
   * Path used when inflating from XML: the view builds its own player from the resolved
   * configuration.
   */
  public BitmovinPlayerView(Context context, AttributeSet attributeSet, int styleAttribute) {
    super(context, attributeSet, styleAttribute);
    if (isInEditMode())
      return;

    initViews();

    PlayerConfiguration playerConfiguration = resolveConfiguration(attributeSet, styleAttribute, null);
    setPlayer(new BitmovinPlayer(context, playerConfiguration));
  }

  private void initViews() {
    // The black background shows around the video where the aspect-ratio frame letterboxes it.
    setBackgroundColor(Color.BLACK);

    int playerViewInflateId = R.layout.view_bitmovin_player;
    LayoutInflater layoutInflater = LayoutInflater.from(getContext());
    // Inflating with this view as root attaches the layout's children directly to it.
    layoutInflater.inflate(playerViewInflateId, this);

    shutterView = findViewById(R.id.bmp_shutter);
    if (shutterView != null) {
      shutterView.setVisibility(VISIBLE);
    }

    posterImage = findViewById(R.id.poster_image);
    if (posterImage != null) {
      posterImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
      posterImage.setVisibility(VISIBLE);
    }

    contentFrame = findViewById(R.id.bmp_content_frame);
    if (contentFrame != null) {
      // RESIZE_MODE_FIT keeps the whole video inside the frame, adding bars instead of cropping.
      contentFrame.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
    }

    adContainer = findViewById(R.id.ad_container);
    adContainer.setBackgroundColor(Color.TRANSPARENT);
    eventDispatcher = new EventDispatcherImpl();
  }

  private PlayerConfiguration resolveConfiguration(AttributeSet attributeSet, int styleAttribute, PlayerConfiguration config) {
    // Returns the passed configuration, or a fresh default one when given null.
    PlayerConfiguration playerConfig = config == null ? new PlayerConfiguration() : config;

    TypedArray typedArray = getContext()
        .obtainStyledAttributes(attributeSet, R.styleable.BitmovinPlayerView, styleAttribute, 0);

    typedArray.recycle();

    return playerConfig;
  }

  /**
   * The casts choose the typed addEventListener overload for each listener; the list must match
   * removePlayerListeners so that swapping players detaches everything that was attached.
   */
  private void addPlayerListeners() {
    player.addEventListener((OnVideoSizeChangedListener)videoSizeListener);
    player.addEventListener((OnSourceLoadedListener)sourceLoadedListener);
    player.addEventListener((OnRenderFirstFrameListener)renderFirstFrameListener);
    player.addEventListener((OnTimeChangedListener)timeChangedListener);
    player.addEventListener((OnAdStartedListener)adStartedListener);
    player.addEventListener(configurationUpdatedListener);
  }

  private void removePlayerListeners() {
    player.removeEventListener((OnVideoSizeChangedListener)videoSizeListener);
    player.removeEventListener((OnSourceLoadedListener)sourceLoadedListener);
    player.removeEventListener((OnRenderFirstFrameListener)renderFirstFrameListener);
    player.removeEventListener((OnTimeChangedListener)timeChangedListener);
    player.removeEventListener((OnAdStartedListener)adStartedListener);
    player.removeEventListener(configurationUpdatedListener);
  }

  private void applyPlayerConfig() {
    // Called after the player field is set. The VR view is created or synced only when a source
    // item exists, while the style is always applied, so a null style removes the UI.
    PlayerConfiguration playerConfiguration = getPlayer().getConfig();

    if (playerConfiguration.getSourceItem() != null) {
      syncVrView();
    }

    applyStyleConfig(playerConfiguration.getStyleConfiguration());
  }

  private void applyStyleConfig(StyleConfiguration styleConfiguration) {
    final boolean shouldShowUI;

    if (styleConfiguration != null) {
      shouldShowUI = styleConfiguration.isUiEnabled();
    } else {
      shouldShowUI = false;
    }

    postUiVisible(shouldShowUI);
  }

  private void postUiVisible(final boolean visible) {
    // Creating or destroying the UI runs inside the handler's runnable rather than directly in the
    // caller.
    CastUtils.runOnHandler(getHandler(), new Runnable() {
      @Override
      public void run() {
        if (visible) {
          ensurePlayerUi();
        } else if (playerUi != null) {
          playerUi.destroy();
          playerUi = null;
        }
      }
    });
  }

  /**
   * An existing UI is rebound to the current player, which matters after setPlayer swaps one
   * player for another.
   */
  private void ensurePlayerUi() {
    if (playerUi == null) {
      playerUi = new PlayerUI(this);
    } else {
      playerUi.setPlayer(player);
    }
  }

  private void setupVrView() {
    // The VR view is created once, at index 0 of the content frame so it stays below the frame's
    // other children, and receives the player through its constructor.
    if (vrView == null) {
      ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      vrView = new VrView(getContext(), player);
      vrView.setLayoutParams(layoutParams);
      contentFrame.addView(vrView, 0);
    }

    // The surface listener is attached only while a player exists, so surface changes never reach
    // a null player.
    if (player == null) {
      vrView.setBitmovinSurfaceListener(null);
    } else {
      vrView.setBitmovinSurfaceListener(surfaceListener);
    }
  }

  private void syncVrView() {
    // The first call only creates the view; later calls rebind the surface listener and hand the
    // VR view the current player.
    if (vrView == null) {
      setupVrView();
      return;
    }

    if (player == null) {
      vrView.setBitmovinSurfaceListener(null);
    } else {
      vrView.setBitmovinSurfaceListener(surfaceListener);
    }

    vrView.setPlayerApi(player);
  }

  @Override
  public BitmovinPlayer getPlayer() {
    return player;
  }

  @Override
  public void setPlayer(BitmovinPlayer player) {
    // The old player is detached first: its listeners are removed, and it loses the ad container
    // and the surface it was rendering into.
    if (this.player != null) {
      removePlayerListeners();
      this.player.setAdViewGroup(null);
      this.player.setSurface((Surface)null);
    }

    this.player = player;

    // With no player, the UI is removed and the VR surface listener is cleared; if no VR view
    // exists yet, one is created here with a null player.
    if (player == null) {
      postUiVisible(false);
      syncVrView();
    } else {
      // Listeners are registered before the configuration is applied, and the ad container is
      // handed over on every player change.
      addPlayerListeners();
      this.player.setAdViewGroup(adContainer);
      applyPlayerConfig();
    }
  }

  @Override
  public void enterFullscreen() {
    if (fullscreenHandler != null) {
      fullscreenHandler.onFullscreenRequested();
      // Without a handler this call does nothing and no event fires; with one, the enter event
      // follows the request whatever the handler did.
      eventDispatcher.dispatchEvent(OnFullscreenEnterListener.class, new FullscreenEnterEvent());
    }
  }

  @Override
  public void exitFullscreen() {
    if (fullscreenHandler != null) {
      fullscreenHandler.onFullscreenExitRequested();
      eventDispatcher.dispatchEvent(OnFullscreenExitListener.class, new FullscreenExitEvent());
    }
  }

  @Override
  public boolean isFullscreen() {
    if (fullscreenHandler != null) {
      return fullscreenHandler.isFullScreen();
    }

    return false;
  }

  @Override
  public void enterPictureInPicture() {
    // This is a no-op when picture-in-picture is unavailable or already active; the enter event is
    // dispatched before the handler acts, while exit dispatches after.
    if (!isPictureInPictureAvailable() || isPictureInPicture()) {
      return;
    }

    eventDispatcher.dispatchEvent(OnPictureInPictureEnterListener.class, new PictureInPictureEnterEvent());
    pictureInPictureHandler.enterPictureInPicture();
  }

  @Override
  public void exitPictureInPicture() {
    if (!isPictureInPictureAvailable() || !isPictureInPicture()) {
      return;
    }

    pictureInPictureHandler.exitPictureInPicture();
    eventDispatcher.dispatchEvent(OnPictureInPictureExitListener.class, new PictureInPictureExitEvent());
  }

  @Override
  public boolean isPictureInPicture() {
    return pictureInPictureHandler != null && pictureInPictureHandler.isPictureInPicture();
  }

  @Override
  public boolean isPictureInPictureAvailable() {
    return pictureInPictureHandler != null && pictureInPictureHandler.isPictureInPictureAvailable();
  }

  @Override
  public void setPosterImage(String imageUri, boolean persist) {
    // The persistence flag is recorded even when the URI is null or no poster view exists, and it
    // then governs the current poster.
    posterPersistent = persist;

    if (posterImage != null && imageUri != null) {
      if (posterTask != null) {
        posterTask.cancel(true);
      }
      // Any earlier load is cancelled so that only the newest URI can reach the image; the bitmap
      // is loaded through the app's assets.
      posterTask = AsyncTaskInstrumentation.execute(new PosterTask(getResources().getAssets(), posterImage), new String[]{imageUri});
    }
  }

  @Override
  public boolean isUiVisible() {
    return playerUi != null && playerUi.isUiVisible();
  }

  @Override
  public void setUiVisible(boolean visible) {
    // This does nothing while the style configuration has the UI disabled.
    if (playerUi == null) {
      return;
    }

    playerUi.setUiVisible(visible);
  }

  /**
   * The host forwards these lifecycle calls; each one reaches the fullscreen handler, the player
   * and the VR view in that order, skipping any that are null.
   */
  public void onResume() {
    if (fullscreenHandler != null) {
      fullscreenHandler.onResume();
    }

    if (player != null) {
      player.onResume();
    }

    if (vrView != null) {
      vrView.resume();
    }
  }

  public void onPause() {
    if (fullscreenHandler != null) {
      fullscreenHandler.onPause();
    }

    if (player != null) {
      player.onPause();
    }

    if (vrView != null) {
      vrView.pause();
    }
  }

  /**
   * Each part is released and its field nulled, so later lifecycle calls skip it; the poster task
   * is cancelled but the field is kept.
   */
  public void onDestroy() {
    if (fullscreenHandler != null) {
      fullscreenHandler.onDestroy();
      fullscreenHandler = null;
    }

    if (playerUi != null) {
      playerUi.destroy();
      playerUi = null;
    }

    if (adContainer != null) {
      adContainer.removeAllViews();
      adContainer = null;
    }

    if (player != null) {
      player.destroy();
      player = null;
    }

    if (posterTask != null) {
      posterTask.cancel(true);
    }

    if (vrView != null) {
      vrView.release();
      vrView = null;
    }
  }

  public void onStart() {
    if (player != null) {
      player.onStart();
    }

    if (vrView != null) {
      vrView.start();
    }
  }

  public void onStop() {
    if (player != null) {
      player.onStop();
    }

    if (vrView != null) {
      vrView.stop();
    }
  }

  @Override
  public void addEventListener(EventListener eventListener) {
    // Listeners are added only to this view's dispatcher; player events need registration on the
    // player itself.
    eventDispatcher.addEventListener(eventListener);
  }

  @Override
  public void removeEventListener(EventListener eventListener) {
    eventDispatcher.removeEventListener(eventListener);
  }

  public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, android.content.res.Configuration newConfig) {
    // The controls are hidden while the activity is in picture-in-picture mode and shown again
    // when it leaves.
    setUiVisible(!isInPictureInPictureMode);
  }

  public void setFullscreenHandler(FullscreenHandler fullscreenHandler) {
    // Events fire only on a null/non-null transition: null to a handler fires enabled, a handler
    // to null fires disabled, and replacing one handler with another fires nothing.
    boolean previousFullscreenHandlerWasNull = this.fullscreenHandler == null;
    this.fullscreenHandler = fullscreenHandler;

    if (previousFullscreenHandlerWasNull && fullscreenHandler != null) {
      eventDispatcher.dispatchEvent(OnFullscreenEnabledListener.class, new FullscreenEnabledEvent());
    } else if (!previousFullscreenHandlerWasNull && fullscreenHandler == null) {
      eventDispatcher.dispatchEvent(OnFullscreenDisabledListener.class, new FullscreenDisabledEvent());
    }
  }

  public void setPictureInPictureHandler(PictureInPictureHandler pictureInPictureHandler) {
    // Availability is measured before and after the swap, so the event fires only when the boolean
    // actually flips.
    boolean wasPictureInPictureAvailable = this.pictureInPictureHandler != null && this.pictureInPictureHandler.isPictureInPictureAvailable();
    this.pictureInPictureHandler = pictureInPictureHandler;
    boolean isPictureInPictureAvailable = this.pictureInPictureHandler != null && this.pictureInPictureHandler.isPictureInPictureAvailable();

    if (wasPictureInPictureAvailable != isPictureInPictureAvailable) {
      eventDispatcher.dispatchEvent(OnPictureInPictureAvailabilityChangedListener.class, new PictureInPictureAvailabilityChangedEvent(isPictureInPictureAvailable));
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // Touches are intercepted only when both the UI and a VR orientation provider exist.
    if (playerUi == null || orientationProvider == null) {
      return false;
    }

    // Touches starting on the UI's head or bottom bar are left to the UI
    if (event.getAction() == MotionEvent.ACTION_DOWN &&
        (event.getY() < playerUi.getUiHeadEndPosition() || event.getY() > playerUi.getUiBottomStartPosition()))
      return false;

    // While the provider consumes touches, down and move events are taken from the children; up is
    // not intercepted, so it still reaches them.
    if (orientationProvider.handleTouch(event))
      return event.getAction() != MotionEvent.ACTION_UP;

    return super.onInterceptTouchEvent(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // VR orientation gets first claim on touches that reach this view directly.
    if (orientationProvider != null && orientationProvider.handleTouch(event)) {
      return true;
    }

    return super.onTouchEvent(event);
  }

  /**
   * Holds the poster view through a weak reference so a pending load does not keep the view alive.
   */
  public static class PosterTask extends BitmapLoader {
    public WeakReference<ImageView> imageRef;

    public PosterTask(AssetManager assets, ImageView image) {
      super(assets);
      imageRef = new WeakReference<>(image);
    }

    public void setPosterBitmap(Bitmap bitmap) {
      final ImageView image = imageRef.get();

      // Results of cancelled tasks, or of views that have been collected, are discarded.
      if (isCancelled() || image == null) return;

      // A null bitmap, as from a failed load, hides the poster instead of leaving a stale image.
      if (bitmap == null) {
        image.setVisibility(INVISIBLE);
        return;
      }
      image.setImageBitmap(bitmap);
      image.setVisibility(VISIBLE);
    }

    @Override
    public void onPostExecute(Object o) {
      // The loader's result is cast to a Bitmap and routed through the same visibility rules.
      setPosterBitmap((Bitmap) o);
    }
  }
}
