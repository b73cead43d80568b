/*
 * Presents one player API and forwards each call either to a LocalPlayer on the device or to a
 * CastPlayer on a Google Cast receiver, choosing per call from isCastEnabled() and the cast
 * player's casting or session state. The constructor builds a global service registry holding an
 * event dispatcher, a configuration service and an error service, and stores the player
 * configuration there. It then creates the local player and, only when casting is allowed and the
 * cast manager is initialized, the cast player. Internal listeners on the dispatcher carry
 * position, play state and mute state between the two players when casting starts or stops, and
 * unload or destroy the facade on errors. Once destroyInternal sets the destroyed flag, public
 * calls return early, with getters giving null, empty arrays, negative infinity, zero,
 * Integer.MIN_VALUE or false.
 */
package com.bitmovin.player;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.bitmovin.player.api.PlayerAPI;
import com.bitmovin.player.api.RemoteControlAPI;
import com.bitmovin.player.api.event.EventHandler;
import com.bitmovin.player.api.event.data.CastStartedEvent;
import com.bitmovin.player.api.event.data.CastStoppedEvent;
import com.bitmovin.player.api.event.data.CastWaitingForDeviceEvent;
import com.bitmovin.player.api.event.data.DestroyEvent;
import com.bitmovin.player.api.event.data.ErrorEvent;
import com.bitmovin.player.api.event.listener.EventListener;
import com.bitmovin.player.api.event.listener.OnCastStartedListener;
import com.bitmovin.player.api.event.listener.OnCastStoppedListener;
import com.bitmovin.player.api.event.listener.OnCastWaitingForDeviceListener;
import com.bitmovin.player.api.event.listener.OnDestroyListener;
import com.bitmovin.player.api.event.listener.OnErrorListener;
import com.bitmovin.player.cast.BitmovinCastManager;
import com.bitmovin.player.config.PlayerConfiguration;
import com.bitmovin.player.config.Thumbnail;
import com.bitmovin.player.config.advertising.AdItem;
import com.bitmovin.player.config.live.LowLatencySynchronizationConfiguration;
import com.bitmovin.player.config.media.SourceConfiguration;
import com.bitmovin.player.config.quality.AudioQuality;
import com.bitmovin.player.config.quality.VideoQuality;
import com.bitmovin.player.config.track.AudioTrack;
import com.bitmovin.player.config.track.SubtitleTrack;
import com.bitmovin.player.config.track.SubtitleTrackController;
import com.bitmovin.player.config.vr.Vector3;
import com.bitmovin.player.config.vr.ViewingDirection;
import com.bitmovin.player.services.ServiceFactory;
import com.bitmovin.player.services.ServiceScope;
import com.bitmovin.player.services.config.ConfigurationService;
import com.bitmovin.player.services.error.ErrorService;
import com.bitmovin.player.services.events.EventDispatcher;
import com.bitmovin.player.vr.VrRenderer;
import com.bitmovin.player.vr.orientation.OrientationProvider;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

/**
 * Internal implementation of <code>PlayerAPI</code>.
 */
public class BitmovinPlayer implements PlayerAPI, RemoteControlAPI, EventHandler {

    /**
     * The local player
     */
    private LocalPlayer localPlayer;
    /**
     * The cast player
     */
    private CastPlayer castPlayer;
    /**
     * Flag indicating whether this player has been destroyed
     */
    private boolean destroyed = false;
    /**
     * Flag indicating whether the player (activity) has been stopped
     */
    private boolean stopped = false;
    /**
     * The android context that is needed to enable Google Cast and access certain android features.
     */
    private Context context;
    /**
     * Flag indicating whether Google Cast can be used
     */
    private boolean castEnabled = true;

    /**
     * The service factory to create the service registries.
     */
    private ServiceFactory serviceFactory;

    /**
     * The ServiceRegistry containing all required services.
     */
    private com.bitmovin.player.services.ServiceRegistry serviceRegistry;

    /**
     * Creates a new instance with the default player configuration and Google Cast enabled.
     * @param context The android context that is needed to enable Google Cast and access certain android features.
     */
    public BitmovinPlayer(Context context) {
        // Delegates down the constructor chain with a fresh default configuration and casting
        // allowed; through the three-argument form, autoplay ends up true as well.
        this(context, new PlayerConfiguration(), true);
    }

    /**
     * Creates a new instance with Google Cast enabled.
     * @param context The android context that is needed to enable Google Cast and access certain android features.
     * @param config The player configuration
     */
    public BitmovinPlayer(Context context, PlayerConfiguration config) {
        // Same chain with the caller's configuration; a null config is replaced with a default one
        // in the four-argument constructor, not here.
        this(context, config, true);
    }

    /**
     * Creates a new instance.
     * @param context The android context that is needed to enable Google Cast and access certain android features.
     * @param config The player configuration
     * @param castEnabled Flag indicating whether Google Cast can be used
     */
    public BitmovinPlayer(Context context, PlayerConfiguration config, boolean castEnabled) {
        // Always passes autoplay as true, so only the four-argument form lets a caller turn it
        // off.
        this(context, config, castEnabled, true);
    }

    /**
     * Creates a new instance.
     * @param context The android context that is needed to enable Google Cast and access certain android features.
     * @param config The player configuration
     * @param castEnabled Flag indicating whether Google Cast can be used
     * @param autoplay Flag passed on to the local player
     */
    public BitmovinPlayer(Context context, PlayerConfiguration config, boolean castEnabled, boolean autoplay) {
        // context must be assigned before registerServices runs, because the configuration and
        // error services are constructed with it.
        this.context = context;

        // One factory hands out the registries for the GLOBAL, NATIVE and CAST scopes; the facade
        // keeps the GLOBAL one for itself and passes the other two to the players it creates.
        serviceFactory = new ServiceFactory();
        serviceRegistry = serviceFactory.getServiceRegistry(ServiceScope.GLOBAL);

        this.castEnabled = castEnabled;

        // Registration has to come first: getEventService, getConfigService and getErrorService
        // look their services up in serviceRegistry. errorListener is already non-null here
        // because instance field initializers run before the constructor body.
        registerServices();
        getEventService().addInternalEventListener(errorListener);


        // A null configuration becomes a default one, the same rule setup() applies later.
        if (config == null) {
            config = new PlayerConfiguration();
        }

        // The configuration is stored in the global configuration service before either player is
        // created.
        getConfigService().setPlayerConfiguration(config);

        // The local player is always created, so every branch that falls back to localPlayer has a
        // non-null target.
        localPlayer = new LocalPlayer(context, serviceFactory.getServiceRegistry(ServiceScope.NATIVE), autoplay);

        // castPlayer stays null unless casting is requested and the cast manager was initialized
        // before this constructor ran. The three cast switching listeners are registered only
        // alongside it, so they are never added for a facade without a cast player.
        if (castEnabled && BitmovinCastManager.isInitialized()) {
            castPlayer = new CastPlayer(CastContext.getSharedInstance(context), serviceFactory.getServiceRegistry(ServiceScope.CAST));
            registerListeners();
        }
    }

    /**
     * Registers all services needed for this facade.
     * This method needs to be called before any other code in this facade.
     */
    private void registerServices() {
        // The event dispatcher is registered first; the configuration and error services each
        // receive the registry itself in their constructors.
        com.bitmovin.player.services.events.EventDispatcherImpl eventDispatcher
                = new com.bitmovin.player.services.events.EventDispatcherImpl();
        serviceRegistry.register(eventDispatcher);

        com.bitmovin.player.services.config.ConfigurationServiceImpl configurationService
                = new com.bitmovin.player.services.config.ConfigurationServiceImpl(serviceRegistry, context);
        serviceRegistry.register(configurationService);

        com.bitmovin.player.services.error.ErrorServiceImpl errorService
                = new com.bitmovin.player.services.error.ErrorServiceImpl(serviceRegistry, context);
        serviceRegistry.register(errorService);
    }

    /**
     * Unregisters all services
     * This method needs to be called when the facade is destroyed
     */
    private void unregisterServices() {
        // Removes the three services by their interface types. destroyInternal calls this as its
        // last step, after the destroy event has gone out through the dispatcher removed here.
        serviceRegistry.unregister(com.bitmovin.player.services.events.EventDispatcher.class);
        serviceRegistry.unregister(com.bitmovin.player.services.config.ConfigurationService.class);
        serviceRegistry.unregister(com.bitmovin.player.services.error.ErrorService.class);
    }

    /**
     * Registers all listeners needed for local/cast player switching.
     */
    private void registerListeners() {
        // The three listeners keep playback in step. Waiting pauses the local player and remembers
        // whether it was playing, started hands local state to the cast player, and stopped copies
        // position, play and mute state back.
        getEventService().addInternalEventListener(castStoppedListener);
        getEventService().addInternalEventListener(castStartedListener);
        getEventService().addInternalEventListener(castWaitingListener);
    }

    @Override
    public void addEventListener(EventListener listener) {
        if (destroyed) {
            return;
        }

        // Listeners go to the global event dispatcher; the null check covers a lookup that finds
        // no dispatcher.
        if (getEventService() != null) {
            getEventService().addEventListener(listener);
        }
    }

    @Override
    public SubtitleTrackController addSubtitle(SubtitleTrack subtitleTrack) {
        if (destroyed) {
            return null;
        }

        // Most getters and single-target calls use this routing: the cast player answers only
        // while it is actually casting, and the local player answers otherwise, including when
        // casting is disabled or castPlayer is null.
        if (isCastEnabled() && castPlayer.isCasting()) {
            return castPlayer.addSubtitle(subtitleTrack);
        }

        return localPlayer.addSubtitle(subtitleTrack);
    }

    /**
     * Without an enabled cast player this is a no-op; cast control has no local fallback.
     */
    @Override
    public void castStop() {
        if (destroyed) {
            return;
        }

        if (isCastEnabled()) {
            castPlayer.castStop();
        }
    }

    @Override
    public void castVideo() {
        if (destroyed) {
            return;
        }

        if (isCastEnabled()) {
            castPlayer.castVideo();
        }
    }

    @Override
    public void destroy() {
        destroyInternal();
    }

    /**
     * Settings like this one go to both players whenever casting is enabled, whether or not a
     * session is running, so both hold the same value.
     */
    @Override
    public void disableGyroscope() {
        if (destroyed) {
            return;
        }

        if (isCastEnabled()) {
            castPlayer.disableGyroscope();
        }

        localPlayer.disableGyroscope();
    }

    @Override
    public void disableTouchControl() {
        if (destroyed) {
            return;
        }

        if (isCastEnabled()) {
            castPlayer.disableTouchControl();
        }

        localPlayer.disableTouchControl();
    }

    @Override
    public void enableGyroscope() {
        if (destroyed) {
            return;
        }

        if (isCastEnabled()) {
            castPlayer.enableGyroscope();
        }

        localPlayer.enableGyroscope();
    }

    @Override
    public void enableTouchControl() {
        if (destroyed) {
            return;
        }

        if (isCastEnabled()) {
            castPlayer.enableTouchControl();
        }

        localPlayer.enableTouchControl();
    }

    @Override
    public AudioTrack getAudio() {
        if (destroyed) {
            return null;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            return castPlayer.getAudio();
        }

        return localPlayer.getAudio();
    }

    /**
     * After destroy, numeric getters like this one return Double.NEGATIVE_INFINITY, which cannot
     * be mistaken for a real buffer length or time.
     */
    @Override
    public double getAudioBufferLength() {
        if (destroyed) {
            return Double.NEGATIVE_INFINITY;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            return castPlayer.getAudioBufferLength();
        }

        return localPlayer.getAudioBufferLength();
    }

    @Override
    public AudioQuality getAudioQuality() {
        if (destroyed) {
            return null;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            return castPlayer.getAudioQuality();
        }

        return localPlayer.getAudioQuality();
    }

    /**
     * After destroy, array getters return a new empty array rather than null, so a caller can
     * iterate the result without a null check.
     */
    @Override
    public AudioTrack[] getAvailableAudio() {
        if (destroyed) {
            return new AudioTrack[0];
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            return castPlayer.getAvailableAudio();
        }

        return localPlayer.getAvailableAudio();
    }

    @Override
    public AudioQuality[] getAvailableAudioQualities() {
        if (destroyed) {
            return new AudioQuality[0];
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            return castPlayer.getAvailableAudioQualities();
        }

        return localPlayer.getAvailableAudioQualities();
    }

    @Override
    public SubtitleTrack[] getAvailableSubtitles() {
        if (destroyed) {
            return new SubtitleTrack[0];
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            return castPlayer.getAvailableSubtitles();
        }

        return localPlayer.getAvailableSubtitles();
    }

    @Override
    public VideoQuality[] getAvailableVideoQualities() {
        if (destroyed) {
            return new VideoQuality[0];
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            return castPlayer.getAvailableVideoQualities();
        }

        return localPlayer.getAvailableVideoQualities();
    }

    @Override
    public LowLatencySynchronizationConfiguration getCatchupConfiguration() {
        if (destroyed) {
            return null;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            return castPlayer.getCatchupConfiguration();
        }

        return localPlayer.getCatchupConfiguration();
    }

    /**
     * Read from the configuration service rather than from either player, so the result is the
     * last config given to the constructor or to setup, whichever came later.
     */
    @Override
    public PlayerConfiguration getConfig() {
        if (destroyed) {
            return null;
        }

        return getConfigService().getPlayerConfiguration();
    }

    @Override
    public double getCurrentTime() {
        if (destroyed) {
            return Double.NEGATIVE_INFINITY;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            return castPlayer.getCurrentTime();
        }

        return localPlayer.getCurrentTime();
    }

    /**
     * Zero is returned after destroy, which looks the same as a player that dropped no frames.
     */
    @Override
    public int getDroppedVideoFrames() {
        if (destroyed) {
            return 0;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            return castPlayer.getDroppedVideoFrames();
        }

        return localPlayer.getDroppedVideoFrames();
    }

    @Override
    public double getDuration() {
        if (destroyed) {
            return Double.NEGATIVE_INFINITY;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            return castPlayer.getDuration();
        }

        return localPlayer.getDuration();
    }

    @Override
    public LowLatencySynchronizationConfiguration getFallbackConfiguration() {
        if (destroyed) {
            return null;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            return castPlayer.getFallbackConfiguration();
        }

        return localPlayer.getFallbackConfiguration();
    }

    @Override
    public OrientationProvider getGyroscopicOrientationProvider() {
        if (destroyed) {
            return null;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            return castPlayer.getGyroscopicOrientationProvider();
        }

        return localPlayer.getGyroscopicOrientationProvider();
    }

    @Override
    public double getLatency() {
        if (destroyed) {
            return Double.NEGATIVE_INFINITY;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            return castPlayer.getLatency();
        }

        return localPlayer.getLatency();
    }

    @Override
    public double getMaxTimeShift() {
        if (destroyed) {
            return Double.NEGATIVE_INFINITY;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            return castPlayer.getMaxTimeShift();
        }

        return localPlayer.getMaxTimeShift();
    }

    @Override
    public float getPlaybackSpeed() {
        if (destroyed) {
            return Float.NEGATIVE_INFINITY;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            return castPlayer.getPlaybackSpeed();
        }

        return localPlayer.getPlaybackSpeed();
    }

    @Override
    public VideoQuality getPlaybackVideoData() {
        if (destroyed) {
            return null;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            return castPlayer.getPlaybackVideoData();
        }

        return localPlayer.getPlaybackVideoData();
    }

    @Override
    public SubtitleTrack getSubtitle() {
        if (destroyed) {
            return null;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            return castPlayer.getSubtitle();
        }

        return localPlayer.getSubtitle();
    }

    @Override
    public double getTargetLatency() {
        if (destroyed) {
            return Double.NEGATIVE_INFINITY;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            return castPlayer.getTargetLatency();
        }

        return localPlayer.getTargetLatency();
    }

    /**
     * Thumbnails always come from the local player, even while casting.
     */
    @Override
    public Thumbnail getThumbnail(double time) {
        if (destroyed) {
            return null;
        }

        return localPlayer.getThumbnail(time);
    }

    @Override
    public double getTimeShift() {
        if (destroyed) {
            return Double.NEGATIVE_INFINITY;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            return castPlayer.getTimeShift();
        }

        return localPlayer.getTimeShift();
    }

    @Override
    public OrientationProvider getTouchOrientationProvider() {
        if (destroyed) {
            return null;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            return castPlayer.getTouchOrientationProvider();
        }

        return localPlayer.getTouchOrientationProvider();
    }

    @Override
    public double getVideoBufferLength() {
        if (destroyed) {
            return Double.NEGATIVE_INFINITY;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            return castPlayer.getVideoBufferLength();
        }

        return localPlayer.getVideoBufferLength();
    }

    @Override
    public VideoQuality getVideoQuality() {
        if (destroyed) {
            return null;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            return castPlayer.getVideoQuality();
        }

        return localPlayer.getVideoQuality();
    }

    @Override
    public ViewingDirection getViewingDirection() {
        if (destroyed) {
            return null;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            return castPlayer.getViewingDirection();
        }

        return localPlayer.getViewingDirection();
    }

    @Override
    public double getViewingDirectionChangeEventInterval() {
        if (destroyed) {
            return Double.NEGATIVE_INFINITY;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            return castPlayer.getViewingDirectionChangeEventInterval();
        }

        return localPlayer.getViewingDirectionChangeEventInterval();
    }

    @Override
    public double getViewingDirectionChangeThreshold() {
        if (destroyed) {
            return Double.NEGATIVE_INFINITY;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            return castPlayer.getViewingDirectionChangeThreshold();
        }

        return localPlayer.getViewingDirectionChangeThreshold();
    }

    /**
     * Volume, mute, pause, play and seek use a wider test than other calls: an active cast session
     * is enough even while isCasting() is false. Integer.MIN_VALUE marks the destroyed case.
     */
    @Override
    public int getVolume() {
        if (destroyed) {
            return Integer.MIN_VALUE;
        }

        if (isCastEnabled() && (castPlayer.isCasting() || castPlayer.isCastSessionActive())) {
            return castPlayer.getVolume();
        }

        return localPlayer.getVolume();
    }

    @Override
    public boolean isAd() {
        if (destroyed) {
            return false;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            return castPlayer.isAd();
        }

        return localPlayer.isAd();
    }

    /**
     * The short-circuit && keeps castPlayer from being dereferenced when isCastEnabled() is false.
     */
    @Override
    public boolean isCastAvailable() {
        if (destroyed) {
            return false;
        }

        return isCastEnabled() && castPlayer.isCastAvailable();
    }

    @Override
    public boolean isCasting() {
        if (destroyed) {
            return false;
        }

        return isCastEnabled() && castPlayer.isCasting();
    }

    @Override
    public boolean isGyroscopeEnabled() {
        if (destroyed) {
            return false;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            return castPlayer.isGyroscopeEnabled();
        }

        return localPlayer.isGyroscopeEnabled();
    }

    /**
     * Answered only by the local player; castStoppedListener also relies on this local answer to
     * choose between timeShift and seek.
     */
    @Override
    public boolean isLive() {
        if (destroyed) {
            return false;
        }

        return localPlayer.isLive();
    }

    @Override
    public boolean isMuted() {
        if (destroyed) {
            return false;
        }

        if (isCastEnabled() && (castPlayer.isCasting() || castPlayer.isCastSessionActive())) {
            return castPlayer.isMuted();
        }

        return localPlayer.isMuted();
    }

    @Override
    public boolean isPaused() {
        if (destroyed) {
            return false;
        }

        if (isCastEnabled() && (castPlayer.isCasting() || castPlayer.isCastSessionActive())) {
            return castPlayer.isPaused();
        }

        return localPlayer.isPaused();
    }

    @Override
    public boolean isPlaying() {
        if (destroyed) {
            return false;
        }

        if (isCastEnabled() && (castPlayer.isCasting() || castPlayer.isCastSessionActive())) {
            return castPlayer.isPlaying();
        }

        return localPlayer.isPlaying();
    }

    @Override
    public boolean isStalled() {
        if (destroyed) {
            return false;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            return castPlayer.isStalled();
        }

        return localPlayer.isStalled();
    }

    @Override
    public boolean isStereo() {
        if (destroyed) {
            return false;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            return castPlayer.isStereo();
        }

        return localPlayer.isStereo();
    }

    @Override
    public boolean isTouchControlEnabled() {
        if (destroyed) {
            return false;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            return castPlayer.isTouchControlEnabled();
        }

        return localPlayer.isTouchControlEnabled();
    }

    /**
     * A null source throws here even though other calls simply return. A non-null source is stored
     * in the configuration service first, then loaded locally and, when enabled, on the cast
     * player. A PlayerException from any step is reported to the error service by its code, and
     * the steps after it are skipped.
     */
    @Override
    public void load(SourceConfiguration sourceConfig) {
        if (destroyed) {
            return;
        }

        if (sourceConfig == null) {
            throw new IllegalArgumentException("SourceConfiguration must not be null");
        }

        try {
            getConfigService().setSourceConfiguration(sourceConfig);

            localPlayer.load(sourceConfig);
            if (isCastEnabled()) {
                castPlayer.load(sourceConfig);
            }
        } catch (PlayerException ex) {
            getErrorService().onError(ex.getErrorCode());
        }
    }

    /**
     * Unlike the enable and disable calls, this reaches the cast player only while casting, but
     * the local player always receives it too.
     */
    @Override
    public void moveViewingDirection(Vector3 vector) {
        if (destroyed) {
            return;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            castPlayer.moveViewingDirection(vector);
        }

        localPlayer.moveViewingDirection(vector);
    }

    /**
     * Exactly one player is muted. When casting stops, castStoppedListener copies the cast mute
     * state to the local player.
     */
    @Override
    public void mute() {
        if (destroyed) {
            return;
        }

        if (isCastEnabled() && (castPlayer.isCasting() || castPlayer.isCastSessionActive())) {
            castPlayer.mute();
        } else {
            localPlayer.mute();
        }
    }

    /**
     * Call this method if the player is embedded in an activity, once the activity has been resumed.
     */
    public void onResume() {
        if (destroyed) {
            return;
        }

        // Clearing stopped lets castStoppedListener restart local playback again when casting
        // ends.
        stopped = false;
        localPlayer.onResume();
    }

    /**
     * Call this method if the player is embedded in an activity and the activity is being paused.
     */
    public void onPause() {
    }

    /**
     * Call this method if the player is embedded in an activity and the activity is being started.
     */
    public void onStart() {
        if (destroyed) {
            return;
        }

        // Starting the activity clears stopped without touching playback.
        stopped = false;
    }

    /**
     * Call this method if the player is embedded in an activity and the activity is being stopped.
     */
    public void onStop() {
        if (destroyed) {
            return;
        }

        // While stopped is true, castStoppedListener does not restart local playback. Only the
        // local player is paused here; a running cast session is not paused.
        stopped = true;
        if (localPlayer.isPlaying()) {
            localPlayer.pause();
        }
    }

    @Override
    public void pause() {
        if (destroyed) {
            return;
        }

        if (isCastEnabled() && (castPlayer.isCasting() || castPlayer.isCastSessionActive())) {
            castPlayer.pause();
        } else {
            localPlayer.pause();
        }
    }

    @Override
    public void play() {
        if (destroyed) {
            return;
        }

        if (isCastEnabled() && (castPlayer.isCasting() || castPlayer.isCastSessionActive())) {
            castPlayer.play();
        } else {
            localPlayer.play();
        }
    }

    @Override
    public void preload() {
        if (destroyed) {
            return;
        }

        // Preloading is done by the local player only.
        localPlayer.preload();
    }

    @Override
    public void removeEventListener(EventListener listener) {
        if (destroyed) {
            return;
        }

        if (getEventService() != null) {
            getEventService().removeEventListener(listener);
        }
    }

    @Override
    public void removeSubtitle(String id) {
        if (destroyed) {
            return;
        }

        // Removed from both players while casting, from the local player alone otherwise.
        if (isCastEnabled() && castPlayer.isCasting()) {
            castPlayer.removeSubtitle(id);
        }
        localPlayer.removeSubtitle(id);
    }

    /**
     * Ads, skipAd, timeShift and track and quality selection go to exactly one player, the cast
     * player only while isCasting() is true.
     */
    @Override
    public void scheduleAd(AdItem ad) {
        if (destroyed) {
            return;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            castPlayer.scheduleAd(ad);
        } else {
            localPlayer.scheduleAd(ad);
        }
    }

    @Override
    public void seek(double time) {
        if (destroyed) {
            return;
        }

        if (isCastEnabled() && (castPlayer.isCasting() || castPlayer.isCastSessionActive())) {
            castPlayer.seek(time);
        } else {
            localPlayer.seek(time);
        }
    }

    @Override
    public void setAdViewGroup(ViewGroup adContainer) {
        if (destroyed) {
            return;
        }

        localPlayer.setAdViewGroup(adContainer);
    }

    @Override
    public void setAudio(String id) {
        if (destroyed) {
            return;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            castPlayer.setAudio(id);
        } else {
            localPlayer.setAudio(id);
        }
    }

    @Override
    public void setAudioQuality(String audioQuality) {
        if (destroyed) {
            return;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            castPlayer.setAudioQuality(audioQuality);
        } else {
            localPlayer.setAudioQuality(audioQuality);
        }
    }

    @Override
    public void setCatchupConfiguration(LowLatencySynchronizationConfiguration lowLatencySynchronizationConfiguration) {
        if (destroyed) {
            return;
        }

        // Catchup and fallback configurations are handed to the cast player whenever casting is
        // enabled, then always to the local player.
        if (isCastEnabled()) {
            castPlayer.setCatchupConfiguration(lowLatencySynchronizationConfiguration);
        }
        localPlayer.setCatchupConfiguration(lowLatencySynchronizationConfiguration);
    }

    @Override
    public void setFallbackConfiguration(LowLatencySynchronizationConfiguration lowLatencySynchronizationConfiguration) {
        if (destroyed) {
            return;
        }

        if (isCastEnabled()) {
            castPlayer.setFallbackConfiguration(lowLatencySynchronizationConfiguration);
        }
        localPlayer.setFallbackConfiguration(lowLatencySynchronizationConfiguration);
    }

    @Override
    public void setGyroscopicOrientationProvider(OrientationProvider orientationProvider) {
        if (destroyed) {
            return;
        }

        if (isCastEnabled()) {
            castPlayer.setGyroscopicOrientationProvider(orientationProvider);
        }

        localPlayer.setGyroscopicOrientationProvider(orientationProvider);
    }

    /**
     * kbps is passed through unchanged, with no range check here, to both players while casting
     * and to the local player otherwise.
     */
    @Override
    public void setMaxSelectableVideoBitrate(int kbps) {
        if (destroyed) {
            return;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            castPlayer.setMaxSelectableVideoBitrate(kbps);
        }

        localPlayer.setMaxSelectableVideoBitrate(kbps);
    }

    /**
     * Stored on both players when casting is enabled; castStartedListener separately passes the
     * local speed into startCasting.
     */
    @Override
    public void setPlaybackSpeed(float playbackSpeed) {
        if (destroyed) {
            return;
        }

        if (isCastEnabled()) {
            castPlayer.setPlaybackSpeed(playbackSpeed);
        }

        localPlayer.setPlaybackSpeed(playbackSpeed);
    }

    @Override
    public void setStereo(boolean stereo) {
        if (destroyed) {
            return;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            castPlayer.setStereo(stereo);
        }

        localPlayer.setStereo(stereo);
    }

    @Override
    public void setSubtitle(String id) {
        if (destroyed) {
            return;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            castPlayer.setSubtitle(id);
        } else {
            localPlayer.setSubtitle(id);
        }
    }

    /**
     * Both setSurface overloads go only to the local player.
     */
    @Override
    public void setSurface(Surface surface) {
        if (destroyed) {
            return;
        }

        localPlayer.setSurface(surface);
    }

    @Override
    public void setSurface(SurfaceHolder surfaceHolder) {
        if (destroyed) {
            return;
        }

        localPlayer.setSurface(surfaceHolder);
    }

    /**
     * While casting, both players get the target latency; otherwise only the local one.
     */
    @Override
    public void setTargetLatency(double latency) {
        if (destroyed) {
            return;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            castPlayer.setTargetLatency(latency);
        }

        localPlayer.setTargetLatency(latency);
    }

    @Override
    public void setTouchOrientationProvider(OrientationProvider orientationProvider) {
        if (destroyed) {
            return;
        }

        if (isCastEnabled()) {
            castPlayer.setTouchOrientationProvider(orientationProvider);
        }

        localPlayer.setTouchOrientationProvider(orientationProvider);
    }

    @Override
    public void setVideoQuality(String quality) {
        if (destroyed) {
            return;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            castPlayer.setVideoQuality(quality);
        } else {
            localPlayer.setVideoQuality(quality);
        }
    }

    @Override
    public void setViewingDirection(ViewingDirection viewingDirection) {
        if (destroyed) {
            return;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            castPlayer.setViewingDirection(viewingDirection);
        }

        localPlayer.setViewingDirection(viewingDirection);
    }

    @Override
    public void setViewingDirectionChangeEventInterval(double sec) {
        if (destroyed) {
            return;
        }

        if (isCastEnabled()) {
            castPlayer.setViewingDirectionChangeEventInterval(sec);
        }

        localPlayer.setViewingDirectionChangeEventInterval(sec);
    }

    @Override
    public void setViewingDirectionChangeThreshold(double degree) {
        if (destroyed) {
            return;
        }

        if (isCastEnabled()) {
            castPlayer.setViewingDirectionChangeThreshold(degree);
        }

        localPlayer.setViewingDirectionChangeThreshold(degree);
    }

    /**
     * The session test matches getVolume, so a volume set here is the one getVolume later reads
     * back.
     */
    @Override
    public void setVolume(int volume) {
        if (destroyed) {
            return;
        }

        if (isCastEnabled() && (castPlayer.isCasting() || castPlayer.isCastSessionActive())) {
            castPlayer.setVolume(volume);
        } else {
            localPlayer.setVolume(volume);
        }

    }

    @Override
    public void setVrRenderer(VrRenderer vrRenderer) {
        if (destroyed) {
            return;
        }

        if (isCastEnabled()) {
            castPlayer.setVrRenderer(vrRenderer);
        }

        localPlayer.setVrRenderer(vrRenderer);
    }

    /**
     * Same null rule as the constructor. The config is stored before the players are set up, and a
     * PlayerException becomes an error code on the error service, skipping the cast setup if the
     * local one failed.
     */
    @Override
    public void setup(PlayerConfiguration config) {
        if (destroyed) {
            return;
        }

        if (config == null) {
            config = new PlayerConfiguration();
        }

        try {
            getConfigService().setPlayerConfiguration(config);
            localPlayer.setup(config);
            if (isCastEnabled()) {
                castPlayer.setup(config);
            }
        } catch (PlayerException ex) {
            getErrorService().onError(ex.getErrorCode());
        }
    }

    @Override
    public void skipAd() {
        if (destroyed) {
            return;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            castPlayer.skipAd();
        } else {
            localPlayer.skipAd();
        }
    }

    @Override
    public void timeShift(double offset) {
        if (destroyed) {
            return;
        }

        if (isCastEnabled() && castPlayer.isCasting()) {
            castPlayer.timeShift(offset);
        } else {
            localPlayer.timeShift(offset);
        }
    }

    /**
     * Unloads the local player first, then the cast player; errorListener calls this for every
     * error before deciding whether to destroy.
     */
    @Override
    public void unload() {
        if (destroyed) {
            return;
        }

        localPlayer.unload();

        if (isCastEnabled()) {
            castPlayer.unload();
        }
    }

    @Override
    public void unmute() {
        if (destroyed) {
            return;
        }

        if (isCastEnabled() && (castPlayer.isCasting() || castPlayer.isCastSessionActive())) {
            castPlayer.unmute();
        } else {
            localPlayer.unmute();
        }
    }


    /**
     * Called when casting has been stopped
     */
    private OnCastStoppedListener castStoppedListener = new OnCastStoppedListener() {
        // Resumes locally where the cast player left off: live streams take the cast time shift,
        // others seek to the cast current time, so a cast position of 42.5 makes the local player
        // seek to 42.5.
        @Override
        public void onCastStopped(CastStoppedEvent event) {
            if (localPlayer.isLive()) {
                localPlayer.timeShift(castPlayer.getTimeShift());
            } else {
                localPlayer.seek(castPlayer.getCurrentTime());
            }

            // Local playback restarts only if the cast player was playing and the activity is not
            // stopped.
            if (castPlayer.isPlaying() && !stopped) {
                localPlayer.play();
            }

            // Mute is set or cleared so that the local state matches the cast state either way.
            if (castPlayer.isMuted()) {
                localPlayer.mute();
            } else {
                localPlayer.unmute();
            }
        }
    };

    /**
     * Called when casting has been started
     */
    private OnCastStartedListener castStartedListener = new OnCastStartedListener() {
        // Carries local mute state, current time, earlier play state and speed over to the cast
        // session. The play state comes from wasPlayingBeforeCast, not from
        // localPlayer.isPlaying(); castWaitingListener captured it before pausing the local
        // player.
        @Override
        public void onCastStarted(CastStartedEvent event) {
            if (localPlayer.isMuted()) {
                castPlayer.mute();
            }
            // The session is looked up from the shared CastContext at the moment of the event
            // rather than stored on the facade.
            CastSession castSession = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
            castPlayer.startCasting(castSession, localPlayer.getCurrentTime(), wasPlayingBeforeCast, localPlayer.getPlaybackSpeed());
        }
    };

    /**
     * Written only by castWaitingListener and read only by castStartedListener. It starts false
     * and keeps its last value until the next waiting event.
     */
    private boolean wasPlayingBeforeCast = false;
    /**
     * Called when the application is suspended and waiting for casting to startup.
     */
    private OnCastWaitingForDeviceListener castWaitingListener = new OnCastWaitingForDeviceListener() {
        @Override
        public void onCastWaitingForDevice(CastWaitingForDeviceEvent event) {
            // The play state must be captured before pause() changes it.
            wasPlayingBeforeCast = localPlayer.isPlaying();
            localPlayer.pause();
        }
    };

    /**
     * Unloads the player and destroys it if a fatal error occurred
     */
    private OnErrorListener errorListener = new OnErrorListener() {
        @Override
        public void onError(ErrorEvent event) {
            // Every error unloads both players. Only codes 1016, 1017 and 1018 go on to destroy
            // the facade; any other code leaves it undestroyed, so load can be called again.
            unload();

            switch (event.getCode()) {
                case 1016:
                case 1017:
                case 1018:
                    // destroy() runs destroyInternal, which sets destroyed, so the check below is
                    // false after it and destroyInternal is not entered a second time.
                    destroy();
                    if (!destroyed) {
                        destroyInternal();
                    }
                    break;
            }
        }
    };


    /**
     * Destroys the facade.
     * From this time on no more player API calls can be executed, nor can any event listeners be added or removed.
     */
    private void destroyInternal() {
        // This guard makes destruction happen at most once, whether triggered by the application
        // or by errorListener.
        if (destroyed) {
            return;
        }
        // The flag is set before any teardown, so public calls made during the destroy event or
        // player destruction already return early.
        destroyed = true;

        // The destroy event is dispatched while the dispatcher is still registered; after
        // unregisterServices it can no longer be found through getEventService.
        getEventService().dispatchEvent(OnDestroyListener.class, new DestroyEvent());

        localPlayer.destroy();
        // The cast player is destroyed only if it exists and casting is still enabled.
        if (isCastEnabled()) {
            castPlayer.destroy();
        }

        unregisterServices();
    }

    /**
     * Checks whether Google Cast can be used
     * @return True if Google Cast can be used, False otherwise.
     */
    private boolean isCastEnabled() {
        // Evaluated on every call, not cached, because it also depends on the cast manager being
        // initialized. castPlayer and the cast switching listeners exist only if the cast manager
        // was initialized in the constructor, so this stays false while castPlayer is null.
        return castEnabled && castPlayer != null && BitmovinCastManager.isInitialized();
    }

    /**
     * Returns the configuration service object.
     * @return The config service or null (if not available)
     */
    private ConfigurationService getConfigService() {
        // serviceRegistry is assigned in the constructor and never cleared in this class, so this
        // branch only applies to a call made before that assignment.
        if (serviceRegistry == null) {
            return null;
        }

        return serviceRegistry.get(ConfigurationService.class);
    }

    /**
     * Returns the error service object.
     * @return The error service or null (if not available)
     */
    private ErrorService getErrorService() {
        // Same lookup pattern as getConfigService; load and setup report PlayerException codes
        // through the service returned here.
        if (serviceRegistry == null) {
            return null;
        }

        return serviceRegistry.get(ErrorService.class);
    }

    /**
     * Returns the event dispatcher service object.
     * @return The event dispatcher service or null (if not available)
     */
    private EventDispatcher getEventService() {
        // Used by the constructor, registerListeners and destroyInternal; after
        // unregisterServices, looking up EventDispatcher here no longer finds the dispatcher
        // registered earlier.
        if (serviceRegistry == null) {
            return null;
        }

        return serviceRegistry.get(EventDispatcher.class);
    }
}
