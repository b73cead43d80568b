/*
 * Overlays the player view with a transparent, JavaScript-enabled WebView that loads a bundled
 * HTML page, passing the stylesheet and script URLs from the style configuration as query
 * parameters. Player and view events reach the page through listeners, most of them dynamic
 * proxies, which call forwardEvent. Events are held in a queue until uiReady is called; then each
 * one is serialised to JSON and passed to the page's fireEvent function. Style changes are
 * deferred the same way. The constructor runs setup, which creates the WebView, registers
 * listeners and attaches the player; attaching a player loads the page.
 */
package com.bitmovin.player.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.bitmovin.player.BitmovinPlayer;
import com.bitmovin.player.BitmovinPlayerView;
import com.bitmovin.player.R;
import com.bitmovin.player.api.event.data.AdBreakFinishedEvent;
import com.bitmovin.player.api.event.data.AdBreakStartedEvent;
import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;
import com.bitmovin.player.api.event.data.CastStartedEvent;
import com.bitmovin.player.api.event.data.CastStoppedEvent;
import com.bitmovin.player.api.event.data.CastWaitingForDeviceEvent;
import com.bitmovin.player.api.event.data.ConfigurationUpdatedEvent;
import com.bitmovin.player.api.event.data.ReadyEvent;
import com.bitmovin.player.api.event.listener.EventListener;
import com.bitmovin.player.api.event.listener.OnAdBreakFinishedListener;
import com.bitmovin.player.api.event.listener.OnAdBreakStartedListener;
import com.bitmovin.player.api.event.listener.OnAdClickedListener;
import com.bitmovin.player.api.event.listener.OnAdErrorListener;
import com.bitmovin.player.api.event.listener.OnAdFinishedListener;
import com.bitmovin.player.api.event.listener.OnAdScheduledListener;
import com.bitmovin.player.api.event.listener.OnAdSkippedListener;
import com.bitmovin.player.api.event.listener.OnAdStartedListener;
import com.bitmovin.player.api.event.listener.OnAudioAddedListener;
import com.bitmovin.player.api.event.listener.OnAudioChangedListener;
import com.bitmovin.player.api.event.listener.OnAudioDownloadQualityChangedListener;
import com.bitmovin.player.api.event.listener.OnAudioPlaybackQualityChangedListener;
import com.bitmovin.player.api.event.listener.OnAudioQualityChangedListener;
import com.bitmovin.player.api.event.listener.OnAudioRemovedListener;
import com.bitmovin.player.api.event.listener.OnCastAvailableListener;
import com.bitmovin.player.api.event.listener.OnCastPausedListener;
import com.bitmovin.player.api.event.listener.OnCastPlaybackFinishedListener;
import com.bitmovin.player.api.event.listener.OnCastPlayingListener;
import com.bitmovin.player.api.event.listener.OnCastStartListener;
import com.bitmovin.player.api.event.listener.OnCastStartedListener;
import com.bitmovin.player.api.event.listener.OnCastStoppedListener;
import com.bitmovin.player.api.event.listener.OnCastTimeUpdatedListener;
import com.bitmovin.player.api.event.listener.OnCastWaitingForDeviceListener;
import com.bitmovin.player.api.event.listener.OnConfigurationUpdatedListener;
import com.bitmovin.player.api.event.listener.OnCueEnterListener;
import com.bitmovin.player.api.event.listener.OnCueExitListener;
import com.bitmovin.player.api.event.listener.OnDvrWindowExceededListener;
import com.bitmovin.player.api.event.listener.OnErrorListener;
import com.bitmovin.player.api.event.listener.OnFullscreenEnterListener;
import com.bitmovin.player.api.event.listener.OnFullscreenExitListener;
import com.bitmovin.player.api.event.listener.OnMutedListener;
import com.bitmovin.player.api.event.listener.OnPausedListener;
import com.bitmovin.player.api.event.listener.OnPictureInPictureAvailabilityChangedListener;
import com.bitmovin.player.api.event.listener.OnPlayListener;
import com.bitmovin.player.api.event.listener.OnPlaybackFinishedListener;
import com.bitmovin.player.api.event.listener.OnPlayingListener;
import com.bitmovin.player.api.event.listener.OnReadyListener;
import com.bitmovin.player.api.event.listener.OnSeekListener;
import com.bitmovin.player.api.event.listener.OnSeekedListener;
import com.bitmovin.player.api.event.listener.OnSourceLoadedListener;
import com.bitmovin.player.api.event.listener.OnSourceUnloadedListener;
import com.bitmovin.player.api.event.listener.OnStallEndedListener;
import com.bitmovin.player.api.event.listener.OnStallStartedListener;
import com.bitmovin.player.api.event.listener.OnSubtitleAddedListener;
import com.bitmovin.player.api.event.listener.OnSubtitleChangedListener;
import com.bitmovin.player.api.event.listener.OnSubtitleRemovedListener;
import com.bitmovin.player.api.event.listener.OnTimeChangedListener;
import com.bitmovin.player.api.event.listener.OnTimeShiftListener;
import com.bitmovin.player.api.event.listener.OnTimeShiftedListener;
import com.bitmovin.player.api.event.listener.OnUnmutedListener;
import com.bitmovin.player.api.event.listener.OnVRStereoChangedListener;
import com.bitmovin.player.api.event.listener.OnVRViewingDirectionChangeListener;
import com.bitmovin.player.api.event.listener.OnVRViewingDirectionChangedListener;
import com.bitmovin.player.api.event.listener.OnVideoDownloadQualityChangedListener;
import com.bitmovin.player.api.event.listener.OnVideoPlaybackQualityChangedListener;
import com.bitmovin.player.api.event.listener.OnVideoQualityChangedListener;
import com.bitmovin.player.util.CastUtils;
import com.bitmovin.player.config.PlayerConfiguration;
import com.bitmovin.player.config.StyleConfiguration;
import com.bitmovin.player.json.JsonConverter;
import com.bitmovin.player.ui.event.listener.OnFullscreenDisabledListener;
import com.bitmovin.player.ui.event.listener.OnFullscreenEnabledListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The player user interface, shown in a WebView on top of the player view.
 */
@Instrumented
public class PlayerUI implements PlayerUIListener {

    private static final Logger logger = LoggerFactory.getLogger(PlayerUI.class);
    /**
     * Static, so it is shared by every instance; each constructor overwrites it with the string
     * from its own context, and the cast listeners and setPlayer use it when no device name is
     * known.
     */
    private static String remoteDeviceName = "remote device";
    /**
     * Listener interfaces attached to the player view rather than the player; each becomes a proxy
     * in viewListeners that forwards its event unchanged.
     */
    private static final Class[] fullscreenListenerClasses = new Class[]{
            OnFullscreenEnabledListener.class,
            OnFullscreenDisabledListener.class,
            OnPictureInPictureAvailabilityChangedListener.class,
            OnFullscreenEnterListener.class,
            OnFullscreenExitListener.class,
    };
    /**
     * Listener interfaces attached to the player whose events need no rewriting; each becomes a
     * proxy in playerListeners, so adding a class here is enough to forward a new event type.
     */
    private static final Class[] eventListenerClasses = new Class[]{
            OnPlayListener.class,
            OnPausedListener.class,
            OnStallStartedListener.class,
            OnStallEndedListener.class,
            OnPlaybackFinishedListener.class,
            OnSeekListener.class,
            OnSeekedListener.class,
            OnTimeChangedListener.class,
            OnCastStartListener.class,
            OnCastTimeUpdatedListener.class,
            OnCastAvailableListener.class,
            OnCastPausedListener.class,
            OnCastPlayingListener.class,
            OnCastPlaybackFinishedListener.class,
            OnErrorListener.class,
            OnCueEnterListener.class,
            OnCueExitListener.class,
            OnSourceLoadedListener.class,
            OnSourceUnloadedListener.class,
            OnTimeShiftedListener.class,
            OnTimeShiftListener.class,
            OnDvrWindowExceededListener.class,
            OnMutedListener.class,
            OnUnmutedListener.class,
            OnSubtitleAddedListener.class,
            OnSubtitleChangedListener.class,
            OnSubtitleRemovedListener.class,
            OnAdStartedListener.class,
            OnAudioAddedListener.class,
            OnAdSkippedListener.class,
            OnAdErrorListener.class,
            OnAdFinishedListener.class,
            OnAdClickedListener.class,
            OnAdScheduledListener.class,
            OnVideoDownloadQualityChangedListener.class,
            OnVideoPlaybackQualityChangedListener.class,
            OnVideoQualityChangedListener.class,
            OnAudioQualityChangedListener.class,
            OnAudioDownloadQualityChangedListener.class,
            OnAudioPlaybackQualityChangedListener.class,
            OnAudioChangedListener.class,
            OnAudioRemovedListener.class,
            OnVRStereoChangedListener.class,
            OnVRViewingDirectionChangedListener.class,
            OnVRViewingDirectionChangeListener.class,
            OnReadyListener.class,
            OnPlayingListener.class,
    };
    private BitmovinPlayer player;
    private BitmovinPlayerView playerView;
    /**
     * False until uiReady is called, and reset to false by setup and by applyStyle when a new
     * script is sent; while false, events and style changes are held back.
     */
    private boolean uiReady;
    /**
     * Synchronized because listener callbacks may add to it while flushPendingEvents removes from
     * it; events are queued in arrival order and fired from the front.
     */
    private List<BitmovinPlayerEvent> pendingEvents;
    private WebView webView;
    /**
     * Offsets reported through setUiSizes; they stay 0 until the page reports them, so the
     * position getters fall back to the WebView's own edges.
     */
    private double uiHeadEndOffset;
    private double uiBottomStartOffset;
    /**
     * Stylesheet and script URLs currently loaded in the page; they start empty and only a valid
     * URL replaces them, so an empty string means "none".
     */
    private String playerUiJs = "";
    private String playerUiCss = "";
    private String supplementalPlayerUiCss = "";
    /**
     * Holds the latest style that arrived before the page was ready; only the most recent one is
     * kept, and uiReady applies it.
     */
    private StyleConfiguration pendingStyleConfiguration;
    /**
     * Listeners built once by registerPlayerListeners and reused, so setPlayer can detach them
     * from one player and attach the same objects to another.
     */
    private List<EventListener> playerListeners;
    private List<EventListener> viewListeners;

    /**
     * The view must already be able to supply a context and a player, since setup adds the WebView
     * to it and calls setPlayer with its player straight away.
     */
    public PlayerUI(BitmovinPlayerView playerView) {
        this.playerView = playerView;
        this.pendingEvents = Collections.synchronizedList(new ArrayList<BitmovinPlayerEvent>());
        this.playerListeners = new ArrayList<>();
        this.viewListeners = new ArrayList<>();
        // load the localized remote device name
        PlayerUI.remoteDeviceName = this.playerView.getContext().getString(R.string.remote_device);
        // Builds the WebView and attaches listeners; this runs last so that the listener lists
        // exist before setup uses them.
        this.setup();
    }

    /**
     * Static accessors take the instance explicitly, so the anonymous listeners and proxies call
     * them with PlayerUI.this.
     */
    public static WebView getWebView(PlayerUI playerUI) {
        return playerUI.webView;
    }

    public static String getRemoteDeviceName() {
        return remoteDeviceName;
    }

    /**
     * Entry point for every listener; the event is queued or fired depending on readiness.
     */
    public static void forwardEvent(PlayerUI playerUI, BitmovinPlayerEvent event) {
        playerUI.queueOrFireEvent(event);
    }

    public static void forwardStyleConfiguration(PlayerUI playerUI, StyleConfiguration styleConfiguration) {
        playerUI.applyStyle(styleConfiguration);
    }

    /**
     * Needs a player with a configuration. Takes each URL from the style configuration only when
     * it is valid; an invalid one leaves the earlier value in place, so after destroy it falls
     * back to the empty string.
     */
    private void loadPlayerUi() {
        // load the css/js if available
        StyleConfiguration styleConfiguration = this.player.getConfig().getStyleConfiguration();
        if (URLUtil.isValidUrl(styleConfiguration.getPlayerUiCss())) {
            playerUiCss = styleConfiguration.getPlayerUiCss();
        }
        if (URLUtil.isValidUrl(styleConfiguration.getSupplementalPlayerUiCss())) {
            supplementalPlayerUiCss = styleConfiguration.getSupplementalPlayerUiCss();
        }
        if (URLUtil.isValidUrl(styleConfiguration.getPlayerUiJs())) {
            playerUiJs = styleConfiguration.getPlayerUiJs();
        }

        // use software rendering on old API levels
        if (Util.SDK_INT <= 17) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Each value is encoded before it goes into the query string, so characters such as & or ?
        // in a URL cannot split the parameters.
        final String url =
                "file:///android_asset/player-ui.html?" +
                        "uicss=" + CastUtils.encode(playerUiCss)
                        + "&uijs=" + CastUtils.encode(playerUiJs)
                        + "&supplementaluicss=" + CastUtils.encode(supplementalPlayerUiCss);

        // replace a previously registered JavaScript interface
        PlayerUI.this.webView.removeJavascriptInterface("Android");
        // The player is passed twice in the interface's constructor argument list; the interface
        // also receives this instance, which gives it a route to the PlayerUIListener callbacks.
        webView.addJavascriptInterface(new PlayerUIJavaScriptInterface(this.player, this.playerView, PlayerUI.this, this.player), "Android");
        // Loading runs on the WebView's handler; by then destroy may have cleared the field, so
        // the runnable checks again before using it.
        CastUtils.runOnHandler(webView.getHandler(), new Runnable() {
            @Override
            public void run() {
                if (PlayerUI.this.webView == null) {
                    PlayerUI.logger.debug("loadUrl: webView is null, so the url can not be loaded");
                    return;
                }

                PlayerUI.this.webView.loadUrl(url);
            }
        });
    }

    /**
     * Fills both listener lists but attaches neither; addPlayerListeners and addViewListeners do
     * that. Clearing first means a second call replaces the lists instead of doubling them.
     */
    private void registerPlayerListeners() {
        // clear all listeners
        this.playerListeners.clear();

        // Generic forwarders come first; the hand-written listeners below are for events that need
        // rewriting or side effects.
        this.addProxyListeners(this.playerListeners, PlayerUI.eventListenerClasses);

        // When no device name is known, the event is replaced by one that carries the localized
        // fallback name and keeps the original timestamp, so the page always gets a name to show.
        this.playerListeners.add(new OnCastStartedListener() {
            @Override
            public void onCastStarted(CastStartedEvent event) {
                if (event.getDeviceName() == null) {
                    long timestamp = event.getTimestamp();
                    event = new CastStartedEvent(remoteDeviceName);
                    event.setTimestamp(timestamp);
                }

                forwardEvent(PlayerUI.this, event);

                // trigger the ready event manually
                forwardEvent(PlayerUI.this, new ReadyEvent());
            }
        });
        this.playerListeners.add(new OnCastStoppedListener() {
            @Override
            public void onCastStopped(CastStoppedEvent event) {
                forwardEvent(PlayerUI.this, event);

                // trigger the ready event manually
                forwardEvent(PlayerUI.this, new ReadyEvent());
            }
        });
        this.playerListeners.add(new OnCastWaitingForDeviceListener() {
            @Override
            public void onCastWaitingForDevice(CastWaitingForDeviceEvent event) {
                // Same fallback as for cast start, this time also copying the current playback
                // time from the payload so the replacement event carries it.
                if (event.getCastPayload().getDeviceName() == null) {
                    long timestamp = event.getTimestamp();
                    event = new CastWaitingForDeviceEvent(remoteDeviceName, event.getCastPayload().getCurrentTime());
                    event.setTimestamp(timestamp);
                }

                forwardEvent(PlayerUI.this, event);
            }
        });
        // A configuration update can carry a whole player configuration or just a style
        // configuration; both are reduced to a StyleConfiguration, and any other kind is ignored.
        this.playerListeners.add(new OnConfigurationUpdatedListener() {
            @Override
            public void onConfigurationUpdated(ConfigurationUpdatedEvent event) {
                StyleConfiguration styleConfiguration = null;
                if (event.getConfiguration() instanceof PlayerConfiguration) {
                    styleConfiguration = ((PlayerConfiguration) event.getConfiguration()).getStyleConfiguration();
                }
                if (event.getConfiguration() instanceof StyleConfiguration) {
                    styleConfiguration = (StyleConfiguration) event.getConfiguration();
                }
                if (styleConfiguration == null) {
                    return;
                }

                forwardStyleConfiguration(PlayerUI.this, styleConfiguration);
            }
        });
        // INVISIBLE hides the overlay but keeps its layout space; the break-started event is still
        // forwarded, so the page can react once it is shown again.
        this.playerListeners.add(new OnAdBreakStartedListener() {
            @Override
            public void onAdBreakStarted(AdBreakStartedEvent event) {
                // hide the webView during ad breaks
                PlayerUI.getWebView(PlayerUI.this).setVisibility(View.INVISIBLE);

                forwardEvent(PlayerUI.this, event);
            }
        });
        this.playerListeners.add(new OnAdBreakFinishedListener() {
            @Override
            public void onAdBreakFinished(AdBreakFinishedEvent event) {
                // show the webView again
                PlayerUI.getWebView(PlayerUI.this).setVisibility(View.VISIBLE);

                forwardEvent(PlayerUI.this, event);
            }
        });

        // clear all listeners
        this.viewListeners.clear();

        // View listeners are created here but attached only by addViewListeners in setup, since
        // they do not depend on which player is set.
        this.addProxyListeners(this.viewListeners, PlayerUI.fullscreenListenerClasses);
    }

    /**
     * Detaching relies on the proxies' equals and hashCode, so each listener removed is the exact
     * object that was added.
     */
    private void removePlayerListeners() {
        if (this.player == null) {
            return;
        }

        for (EventListener listener : this.playerListeners) {
            this.player.removeEventListener(listener);
        }
    }

    /**
     * Returns early when there is no view, so destroy can be called in any state.
     */
    private void removeViewListeners() {
        if (this.playerView == null) {
            return;
        }

        for (EventListener listener : this.viewListeners) {
            this.playerView.removeEventListener(listener);
        }
    }

    /**
     * No null checks here: setup calls it only after the view is known, and setPlayer only after
     * checking the player.
     */
    private void addViewListeners() {
        for (EventListener listener : this.viewListeners) {
            this.playerView.addEventListener(listener);
        }
    }


    private void addPlayerListeners() {
        for (EventListener listener : this.playerListeners) {
            this.player.addEventListener(listener);
        }
    }

    /**
     * Does nothing until the page is ready. Removing from index 0 keeps arrival order, and
     * checking the size each time picks up events added while the loop runs.
     */
    private void flushPendingEvents() {
        if (!this.uiReady) {
            return;
        }
        while (this.pendingEvents.size() > 0) {
            this.fireEvent(this.pendingEvents.remove(0));
        }
    }

    /**
     * Detaches listeners before the WebView is torn down. Work already queued on the handler then
     * sees a null WebView and only logs.
     */
    public void destroy() {
        this.removePlayerListeners();
        this.removeViewListeners();
        this.player = null;

        // The view is removed from its parent before being destroyed, and the field is cleared so
        // later calls such as isUiVisible and setUiVisible return early.
        if (this.webView != null) {
            if (this.playerView != null) {
                this.playerView.removeView(this.webView);
            }
            this.webView.destroy();
            this.webView = null;
        }

        // Resetting the URLs means a later loadPlayerUi after setup starts from empty values
        // instead of reusing those of the destroyed page.
        this.playerUiJs = "";
        this.playerUiCss = "";
        this.supplementalPlayerUiCss = "";
    }

    /**
     * Bottom edge minus the reported bottom offset; for example, top 0, height 1080 and offset 120
     * give 960. Throws if called after destroy, because the WebView is null.
     */
    public double getUiBottomStartPosition() {
        return this.webView.getTop() + this.webView.getHeight() - this.uiBottomStartOffset;
    }

    /**
     * Top edge plus the reported head offset; for example, top 0 and offset 80 give 80.
     */
    public double getUiHeadEndPosition() {
        return this.webView.getTop() + this.uiHeadEndOffset;
    }

    /**
     * Only VISIBLE counts as shown, so both INVISIBLE (used during ad breaks) and GONE (from
     * setUiVisible) return false.
     */
    public boolean isUiVisible() {
        if (this.webView == null) {
            return false;
        }

        return this.webView.getVisibility() == View.VISIBLE;
    }

    /**
     * Sent directly rather than queued; the page answers through setUiSizes.
     */
    public void requestUiSizes() {
        sendJs("requestUiSizes();");
    }

    /**
     * Moves the player listeners from the old player to the new one; passing null only detaches
     * them, and the page is loaded only when a player is set.
     */
    public void setPlayer(BitmovinPlayer player) {
        // Setting the same player again does nothing, which avoids reloading the page.
        if (this.player == player) {
            return;
        }

        this.removePlayerListeners();

        this.player = player;
        if (this.player == null) {
            return;
        }

        this.addPlayerListeners();

        // trigger the cast started event if the player is already casting
        if (this.player.isCasting()) {
            // If the player is already casting, there will be no new cast-start callback, so a
            // started event is built here using the session's device name, or the fallback when no
            // session or device is found.
            CastSession castContext = CastContext.getSharedInstance(playerView.getContext()).getSessionManager().getCurrentCastSession();
            String deviceName = remoteDeviceName;
            if (castContext != null && castContext.getCastDevice() != null) {
                deviceName = castContext.getCastDevice().getFriendlyName();
            }
            this.queueOrFireEvent(new CastStartedEvent(deviceName));
        }

        // Loading comes last, so any cast event above is already queued when the page starts up.
        this.loadPlayerUi();
    }

    /**
     * Called with the page's measured heights; the values are kept for the position getters.
     */
    @Override
    public void setUiSizes(double uiHeadEndOffset, double uiBottomStartOffset) {
        this.uiHeadEndOffset = uiHeadEndOffset;
        this.uiBottomStartOffset = uiBottomStartOffset;
    }

    /**
     * Visibility changes are posted to the main looper, since views must be changed on the UI
     * thread.
     */
    public void setUiVisible(final boolean visible) {
        if (this.webView == null) {
            return;
        }

        CastUtils.runOnHandler(new Handler(Looper.getMainLooper()), new Runnable() {
            @Override
            public void run() {
                PlayerUI.this.webView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Can be called again after destroy to rebuild the overlay: it makes a new WebView, marks the
     * page as not ready, rebuilds both listener lists and reattaches the view's current player.
     */
    public void setup() {
        this.uiReady = false;

        // The transparent background lets the video show through, and MATCH_PARENT makes the
        // overlay cover the whole player view.
        this.webView = new WebView(this.playerView.getContext());
        this.webView.setBackground(null);
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        this.webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        this.playerView.addView(this.webView);

        // The page is driven entirely by script calls such as fireEvent and setUiCss, which need
        // JavaScript enabled.
        this.webView.getSettings().setJavaScriptEnabled(true);

        // Because the player field is null at this point, setPlayer below always attaches the
        // view's player unless it is null.
        this.registerPlayerListeners();
        this.addViewListeners();
        // The player is attached after the view listeners, so loadPlayerUi runs only once every
        // listener exists.
        this.setPlayer(this.playerView.getPlayer());
    }

    /**
     * Marks the page as ready, then applies any style held back and sends queued events in order.
     */
    @Override
    public void uiReady() {
        // Must come first: applyStyle and flushPendingEvents both do nothing while the flag is
        // false.
        this.uiReady = true;

        // If the pending style carries a new script, applyStyle sets the flag back to false, so
        // the flush below returns early and events wait for the next uiReady.
        if (this.pendingStyleConfiguration != null) {
            this.applyStyle(this.pendingStyleConfiguration);
            this.pendingStyleConfiguration = null;
        }

        this.flushPendingEvents();

        // Asks the page for its sizes once it can answer.
        this.requestUiSizes();
    }

    /**
     * Builds a call such as fireEvent('onPlay', '<encoded JSON>'); the JSON is encoded so quotes
     * inside it cannot end the string literal. Gson output goes through an instrumentation
     * wrapper.
     */
    private <T extends BitmovinPlayerEvent> void fireEvent(BitmovinPlayerEvent event) {
        Gson jsonConverter = JsonConverter.getInstance();
        // The event name comes from the runtime class, so a subclass of an event produces its own
        // name.
        String js = "fireEvent('" + this.getEventName(event.getClass()) + "', '" +
                CastUtils.encode(!(jsonConverter instanceof Gson) ? jsonConverter.toJson(event)
                        : GsonInstrumentation.toJson(jsonConverter, event)) + "');";
        this.sendJs(js);

        Gson logJsonConverter = JsonConverter.getInstance();
        logger.debug("emitEventToGui. calling: " + js + " with: "
                + (!(logJsonConverter instanceof Gson) ? logJsonConverter.toJson(event)
                        : GsonInstrumentation.toJson(logJsonConverter, event)));
    }

    /**
     * Before the page is ready, the style is stored for uiReady and nothing is sent. Afterwards
     * only changed, acceptable URLs produce setUiCss or setUiJs calls, combined into one script.
     */
    private void applyStyle(StyleConfiguration styleConfiguration) {
        if (!this.uiReady) {
            this.pendingStyleConfiguration = styleConfiguration;
            return;
        }

        String newPlayerUiCss = styleConfiguration.getPlayerUiCss();
        String newSupplementalPlayerUiCss = styleConfiguration.getSupplementalPlayerUiCss();
        // A null supplemental stylesheet is treated as empty, which the check below accepts as a
        // change that removes the stylesheet.
        if (newSupplementalPlayerUiCss == null) {
            newSupplementalPlayerUiCss = "";
        }
        String newPlayerUiJs = styleConfiguration.getPlayerUiJs();

        StringBuilder js = new StringBuilder();
        // For example, an empty supplemental value is accepted, "abc" is rejected because it is
        // neither empty nor a valid URL, and a valid URL counts only when it differs from the
        // current one.
        boolean playerUiCssChanged = URLUtil.isValidUrl(newPlayerUiCss) && !CastUtils.areEqual(newPlayerUiCss, this.playerUiCss);
        // an empty supplemental css is accepted as well
        boolean supplementalPlayerUiCssChanged = !(!newSupplementalPlayerUiCss.isEmpty() && !URLUtil.isValidUrl(newSupplementalPlayerUiCss)) && !CastUtils.areEqual(newSupplementalPlayerUiCss, this.supplementalPlayerUiCss);
        // setUiCss always sends both stylesheets, keeping the current value for whichever one did
        // not change.
        if (playerUiCssChanged || supplementalPlayerUiCssChanged) {
            this.playerUiCss = playerUiCssChanged ? newPlayerUiCss : this.playerUiCss;
            this.supplementalPlayerUiCss = supplementalPlayerUiCssChanged ? newSupplementalPlayerUiCss : this.supplementalPlayerUiCss;
            js
                    .append("setUiCss('").append(this.playerUiCss).append("', '").append(this.supplementalPlayerUiCss).append("');");
        }
        // A new script is sent only when it is a valid URL that differs from the current one.
        if (URLUtil.isValidUrl(newPlayerUiJs) && !newPlayerUiJs.equals(this.playerUiJs)) {
            this.playerUiJs = newPlayerUiJs;
            // A new script restarts the page, so events are queued again until the next uiReady.
            this.uiReady = false;
            js
                    .append("setUiJs('").append(this.playerUiJs).append("');");
        }

        // Nothing changed, so no script is sent.
        if (js.length() < 1) {
            return;
        }

        this.sendJs(js.toString());
    }

    /**
     * Queues the event when the page is not ready, and also while older events are still queued,
     * so an event never overtakes one that arrived earlier.
     */
    private void queueOrFireEvent(BitmovinPlayerEvent event) {
        if (!this.uiReady || this.pendingEvents.size() > 0) {
            this.pendingEvents.add(event);
            return;
        }

        this.fireEvent(event);
    }

    /**
     * Runs the script on the WebView's handler and rechecks the field there, because destroy may
     * clear it between posting and running.
     */
    private void sendJs(final String js) {
        CastUtils.runOnHandler(this.webView.getHandler(), new Runnable() {
            @Override
            public void run() {
                if (PlayerUI.this.webView == null) {
                    PlayerUI.logger.debug("sendJsToWebView. webView is null, so the js can not be send");
                    return;
                }

                // evaluateJavascript exists from API 19 (KITKAT); older versions run the script
                // through a javascript: URL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    PlayerUI.this.webView.evaluateJavascript(js, null);
                } else {
                    PlayerUI.this.webView.loadUrl("javascript:" + js);
                }
            }
        });
    }

    /**
     * For example, PlaybackFinishedEvent becomes "PlaybackFinished" and then "onPlaybackFinished".
     * Every occurrence of "Event" is removed, not just the suffix.
     */
    private <T extends BitmovinPlayerEvent> String getEventName(Class<T> eventClazz) {
        String name = eventClazz.getSimpleName();
        name = name.replace("Event", "");
        name = "on" + name;
        return name;
    }

    /**
     * Derives each callback name from its interface name. For example, OnPlayListener becomes
     * "onPlayListener" after the first letter is lowercased, and "onPlay" once "Listener" is
     * removed; this matches the interface's method only when the two follow that pattern.
     */
    private void addProxyListeners(List<EventListener> listeners, Class... listenerClasses) {
        ClassLoader classLoader = this.playerView.getContext().getClassLoader();
        for (Class eventListenerClass : listenerClasses) {
            String eventName = eventListenerClass.getSimpleName();
            char[] eventNameCharArray = eventName.toCharArray();
            eventNameCharArray[0] = Character.toLowerCase(eventNameCharArray[0]);
            eventName = new String(eventNameCharArray).replace("Listener", "");
            final String finalEventName = eventName;
            // The class loader comes from the view's context, so the proxy interfaces resolve the
            // same way as the player's own classes.
            EventListener eventListener = (EventListener) Proxy.newProxyInstance(classLoader, new Class[]{eventListenerClass}, new InvocationHandler() {

                // A random hash per proxy, so different proxies rarely collide in hash-based
                // collections.
                private final int listenerHash = UUID.randomUUID().hashCode();

                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    String methodName = method.getName();
                    // Only the matching callback forwards its event; its first argument is cast to
                    // BitmovinPlayerEvent.
                    if (methodName.equals(finalEventName)) {
                        PlayerUI.forwardEvent(PlayerUI.this, (BitmovinPlayerEvent) args[0]);
                    }
                    else if (methodName.equals("hashCode")) {
                        return this.listenerHash;
                    }
                    else if (methodName.equals("equals")) {
                        return proxy == args[0];
                    }
                    else if (methodName.equals("toString")) {
                        return finalEventName;
                    }
                    // Returning null is correct for the void callback; any other method of the
                    // interface also gets null.
                    return null;
                }
            });
            listeners.add(eventListener);
        }
    }
}
