/*
 * Builds a media-style system notification for a BitmovinPlayer, keeps it in step with playback,
 * and turns taps on its buttons back into player calls. setPlayer registers five event listeners.
 * Each event calls startNotification, which rebuilds the notification through createNotification
 * and posts it, and registers the broadcast receiver the first time. The buttons send
 * package-scoped broadcasts, and NotificationActionReceiver maps them to play, pause, seek, time
 * shift, unload or a custom handler. Setters store a value and repost only while started. Poster
 * bitmaps arrive later through BitmapCallback, which reposts on the main thread only if its
 * request is still the latest.
 */
package com.bitmovin.player.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.bitmovin.player.BitmovinPlayer;
import com.bitmovin.player.api.event.data.PausedEvent;
import com.bitmovin.player.api.event.data.PlayEvent;
import com.bitmovin.player.api.event.data.PlaybackFinishedEvent;
import com.bitmovin.player.api.event.data.ReadyEvent;
import com.bitmovin.player.api.event.data.SourceLoadedEvent;
import com.bitmovin.player.api.event.listener.OnPausedListener;
import com.bitmovin.player.api.event.listener.OnPlayListener;
import com.bitmovin.player.api.event.listener.OnPlaybackFinishedListener;
import com.bitmovin.player.api.event.listener.OnReadyListener;
import com.bitmovin.player.api.event.listener.OnSourceLoadedListener;
import com.bitmovin.player.config.media.SourceItem;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.NotificationUtil;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BitmovinPlayerNotificationManager {
  /**
   * Default seek steps in milliseconds. A value of zero or less for either step hides its button
   * in getActions.
   */
  public static final int DEFAULT_FAST_FORWARD_MS = 15000;
  public static final int DEFAULT_REWIND_MS = 5000;
  /**
   * Broadcast action names. They key defaultActions and are matched in NotificationActionReceiver.
   */
  public static final String ACTION_PLAY = "com.bitmovin.player.play";
  public static final String ACTION_PAUSE = "com.bitmovin.player.pause";
  public static final String ACTION_REPLAY = "com.bitmovin.player.replay";
  public static final String ACTION_STOP = "com.bitmovin.player.stop";
  public static final String ACTION_FAST_FORWARD = "com.bitmovin.player.ffwd";
  public static final String ACTION_REWIND = "com.bitmovin.player.rewind";
  private final Context context;
  private final String channelId;
  private final int notificationId;
  private final MediaDescriptionAdapter mediaDescriptionAdapter;
  private final CustomActionReceiver customActionReceiver;
  private final Handler handler;
  private final NotificationManagerCompat notificationManager;
  private final NotificationActionReceiver notificationReceiver;
  private final IntentFilter intentFilter;
  /**
   * Maps each action name to its button, one map for built-in buttons and one for
   * receiver-supplied ones. Both key sets go into intentFilter so the receiver hears every button.
   */
  private final Map<String, NotificationCompat.Action> defaultActions;
  private final Map<String, NotificationCompat.Action> customActions;
  private boolean usePlayPauseActions;
  private boolean ongoing;
  private boolean colorized;
  private boolean useChronometer;
  private int color;
  private int smallIcon;
  private int defaults;
  private int priority;
  private long fastForwardIncrementMs;
  private long rewindIncrementMs;
  private String stopAction;
  private int badgeIconType;
  private int visibility;
  private MediaSessionCompat.Token mediaSessionToken;
  private NotificationListener listener;
  /**
   * True from the first startNotification with a player until stopNotification. It gates
   * reposting, button handling and bitmap delivery.
   */
  private boolean started;
  /**
   * Incremented for each large icon request. Only a callback carrying the latest value may repost,
   * so an older, slower image cannot replace a newer one.
   */
  private int requestCounter;
  private BitmovinPlayer player;
  /**
   * Broadcast used for the cancel button and for swiping the notification away. createNotification
   * applies it only when stopAction is non-null.
   */
  private PendingIntent stopPendingIntent;
  /**
   * Each of the five player listeners just calls startNotification, so every load, ready, play,
   * pause and finish event rebuilds and reposts the notification.
   */
  private OnSourceLoadedListener sourceLoadedListener = new OnSourceLoadedListener() {
    @Override
    public void onSourceLoaded(SourceLoadedEvent sourceLoadedEvent) {
      startNotification();
    }
  };
  private OnReadyListener readyListener = new OnReadyListener() {
    @Override
    public void onReady(ReadyEvent readyEvent) {
      startNotification();
    }
  };
  private OnPlayListener playListener = new OnPlayListener() {
    @Override
    public void onPlay(PlayEvent playEvent) {
      startNotification();
    }
  };
  private OnPausedListener pausedListener = new OnPausedListener() {
    @Override
    public void onPaused(PausedEvent pausedEvent) {
      startNotification();
    }
  };
  private OnPlaybackFinishedListener playbackFinishedListener = new OnPlaybackFinishedListener() {
    @Override
    public void onPlaybackFinished(PlaybackFinishedEvent playbackFinishedEvent) {
      startNotification();
    }
  };

  public BitmovinPlayerNotificationManager(
      final Context context,
      final String channelId,
      final int notificationId,
      final MediaDescriptionAdapter mediaDescriptionAdapter) {
    // With a null custom receiver, no custom actions are created or handled.
    this(context, channelId, notificationId, mediaDescriptionAdapter, null);
  }

  public static BitmovinPlayerNotificationManager createWithNotificationChannel(
      final Context context,
      final String channelId,
      final int channelNameResourceId,
      final int notificationId,
      final MediaDescriptionAdapter mediaDescriptionAdapter) {
    // Creates the channel with low importance before the manager that posts to it is built.
    NotificationUtil.createNotificationChannel(
        context, channelId, channelNameResourceId, 0, NotificationUtil.IMPORTANCE_LOW);
    return new BitmovinPlayerNotificationManager(
        context, channelId, notificationId, mediaDescriptionAdapter);
  }

  public BitmovinPlayerNotificationManager(
      final Context context,
      final String channelId,
      final int notificationId,
      final MediaDescriptionAdapter mediaDescriptionAdapter,
      final CustomActionReceiver customActionReceiver) {
    // Keeps the application context so the manager does not hold an activity.
    this.context = context.getApplicationContext();
    this.channelId = channelId;
    this.notificationId = notificationId;
    // Without an adapter, DefaultMediaDescriptor loads the source's poster image as the large
    // icon.
    this.mediaDescriptionAdapter = mediaDescriptionAdapter == null ? new DefaultMediaDescriptor(this.context.getAssets()) : mediaDescriptionAdapter;
    this.customActionReceiver = customActionReceiver;
    // Main-looper handler, so bitmaps delivered by a loader are reposted from the main thread.
    this.handler = new Handler(Looper.getMainLooper());
    this.notificationManager = NotificationManagerCompat.from(context);
    this.notificationReceiver = new NotificationActionReceiver();
    this.intentFilter = new IntentFilter();
    this.usePlayPauseActions = true;
    this.ongoing = true;
    this.colorized = true;
    this.useChronometer = true;
    this.color = Color.TRANSPARENT;
    this.smallIcon = com.google.android.exoplayer2.ui.R.drawable.exo_icon_play;
    this.defaults = 0;
    this.priority = NotificationCompat.PRIORITY_LOW;
    this.fastForwardIncrementMs = DEFAULT_FAST_FORWARD_MS;
    this.rewindIncrementMs = DEFAULT_REWIND_MS;
    this.stopAction = null;
    this.badgeIconType = NotificationCompat.BADGE_ICON_SMALL;
    this.visibility = NotificationCompat.VISIBILITY_PUBLIC;
    this.defaultActions = createActions(context);
    for (String action : defaultActions.keySet()) {
      intentFilter.addAction(action);
    }
    // Custom buttons are built once here. A name that getCustomActions returns later, but that was
    // not created here, gets no button.
    this.customActions =
        customActionReceiver != null
            ? customActionReceiver.createCustomActions(context)
            : Collections.<String, NotificationCompat.Action>emptyMap();
    for (String action : customActions.keySet()) {
      intentFilter.addAction(action);
    }
    // Pre-set to the default stop broadcast, but it takes effect only once a stop action is set.
    this.stopPendingIntent = Assertions.checkNotNull(defaultActions.get(ACTION_STOP)).actionIntent;
  }

  /**
   * Creates a notification for the given {@link BitmovinPlayer}.
   * This method will be called whenever the notification needs to be created.
   */
  public Notification createNotification(BitmovinPlayer player, Bitmap largeIcon) {
    boolean ad = player.isAd();
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
    // Unknown action names are skipped. A name present in both maps uses the built-in button.
    List<String> actionNames = getActions(player);
    for (int i = 0; i < actionNames.size(); i++) {
      String actionName = actionNames.get(i);
      NotificationCompat.Action action =
              defaultActions.containsKey(actionName)
                      ? defaultActions.get(actionName)
                      : customActions.get(actionName);
      if (action != null) {
        builder.addAction(action);
      }
    }

    MediaStyle mediaStyle = new MediaStyle();
    builder.setStyle(mediaStyle);
    if (mediaSessionToken != null) {
      mediaStyle.setMediaSession(mediaSessionToken);
    }
    // These indices point into the order in which actions were added above.
    mediaStyle.setShowActionsInCompactView(getActionIndicesForCompactView(player));

    // A cancel button and a swipe-away delete intent appear only when a stop action is set and no
    // ad is playing.
    boolean stopIsDismiss = stopAction != null && (!ad);
    mediaStyle.setShowCancelButton(stopIsDismiss);
    if (stopIsDismiss && stopPendingIntent != null) {
      builder.setDeleteIntent(stopPendingIntent);
      mediaStyle.setCancelButtonIntent(stopPendingIntent);
    }

    builder
        .setBadgeIconType(badgeIconType)
        .setOngoing(ongoing)
        .setColor(color)
        .setColorized(colorized)
        .setSmallIcon(smallIcon)
        .setVisibility(visibility)
        .setPriority(priority)
        .setDefaults(defaults);

    // For on-demand content that is really playing, the start time is backdated by the playback
    // position so the chronometer shows it. For example, at 12.5 s, when is now minus 12500 ms and
    // the clock reads 0:12 and keeps counting. Live, paused or stalled playback shows no time.
    if (useChronometer
        && !player.isLive()
        && player.isPlaying()
        && !player.isStalled()) {
      builder
          .setWhen(System.currentTimeMillis() - (long) (player.getCurrentTime() * 1000))
          .setShowWhen(true)
          .setUsesChronometer(true);
    } else {
      builder.setShowWhen(false).setUsesChronometer(false);
    }

    // Title and text come from the source item and are null when no source is configured.
    SourceItem sourceItem = player.getConfig().getSourceItem();
    String title = sourceItem == null ? null : sourceItem.getTitle();
    builder.setContentTitle(title);
    String description = sourceItem == null ? null : sourceItem.getDescription();
    builder.setContentText(description);

    // A null icon starts a fresh request. The adapter may return a bitmap now, or later through a
    // callback tagged with the next counter value, which then reposts with that bitmap.
    if (largeIcon == null) {
      largeIcon =
          mediaDescriptionAdapter.getCurrentLargeIcon(player, new BitmapCallback(++requestCounter));
    }
    if (largeIcon != null) {
      builder.setLargeIcon(largeIcon);
    }

    // A null content intent leaves a tap on the notification body with no action.
    PendingIntent pendingIntent = mediaDescriptionAdapter.createCurrentContentIntent(player);
    if (pendingIntent != null) {
      builder.setContentIntent(pendingIntent);
    }

    return builder.build();
  }

  /**
   * Must stay in step with removeEventListeners so a replaced player stops driving this
   * notification.
   */
  private void addEventListeners(BitmovinPlayer player) {
    player.addEventListener(playListener);
    player.addEventListener(pausedListener);
    player.addEventListener(sourceLoadedListener);
    player.addEventListener(readyListener);
    player.addEventListener(playbackFinishedListener);
  }

  /**
   * Tells which of the added buttons stay visible when the notification is collapsed.
   */
  public int[] getActionIndicesForCompactView(BitmovinPlayer player) {
    // With no play/pause button, as during ads, there is nothing to pin in the compact view.
    if (!usePlayPauseActions || player.isAd()) {
      return new int[0];
    }
    // The play/pause action follows the rewind action when that one is shown.
    int playPauseIndex = (rewindIncrementMs > 0) ? 1 : 0;
    return new int[] {playPauseIndex};
  }

  /**
   * Builds the ordered button names: rewind, one of pause, play or replay, fast forward, the
   * custom names, then stop. During an ad the list is empty, so no buttons are shown.
   */
  public List<String> getActions(BitmovinPlayer player) {
    List<String> actions = new ArrayList<>();
    boolean ad = player.isAd();
    if (ad) {
      return actions;
    }
    if (rewindIncrementMs > 0) {
      actions.add(ACTION_REWIND);
    }
    if (usePlayPauseActions) {
      // Playing shows pause and paused shows play. Any other state, such as finished, shows
      // replay.
      if (player.isPlaying()) {
        actions.add(ACTION_PAUSE);
      } else if (player.isPaused()) {
        actions.add(ACTION_PLAY);
      } else {
        actions.add(ACTION_REPLAY);
      }
    }
    if (fastForwardIncrementMs > 0) {
      actions.add(ACTION_FAST_FORWARD);
    }
    if (customActionReceiver != null) {
      actions.addAll(customActionReceiver.getCustomActions(player));
    }
    // Only the built-in stop name is appended by this check.
    if (ACTION_STOP.equals(stopAction)) {
      actions.add(stopAction);
    }

    return actions;
  }

  /**
   * Setters use this, so changes made before start or with no player are only stored for the next
   * build.
   */
  private void updateNotification() {
    if (started && player != null) {
      postNotification(null);
    }
  }

  /**
   * Posts on every call so each player event refreshes the notification. The receiver is
   * registered and the listener told only on the first call after a stop.
   */
  private void startNotification() {
    if(player == null) {
      return;
    }

    Notification notification = postNotification(null);
    if (started) {
      return;
    }
    started = true;
    // Registered as not exported, and it stays registered until stopNotification.
    Util.registerReceiverNotExported(context, notificationReceiver, intentFilter);
    if (listener != null) {
      listener.onNotificationStarted(notificationId, notification);
    }
  }

  /**
   * Does nothing unless started. Otherwise it cancels the notification, unregisters the receiver
   * and tells the listener, so a second call cannot unregister twice.
   */
  private void stopNotification() {
    if (!started) {
      return;
    }
    started = false;

    notificationManager.cancel(this.notificationId);
    context.unregisterReceiver(notificationReceiver);

    if (listener != null) {
      listener.onNotificationCancelled(notificationId);
    }
  }

  /**
   * Builds with the given bitmap, or null to ask the adapter, and posts under the single
   * notificationId, replacing the earlier notification.
   */
  private Notification postNotification(final Bitmap largeIcon) {
    Notification notification = createNotification(player, largeIcon);
    notificationManager.notify(notificationId, notification);
    return notification;
  }

  /**
   * Like the other setters, returns early on an unchanged value and otherwise reposts only while
   * started. An unknown badge type throws before anything is stored.
   */
  public final void setBadgeIconType(int badgeIconType) {
    if (this.badgeIconType == badgeIconType) {
      return;
    }
    if (badgeIconType != NotificationCompat.BADGE_ICON_NONE
        && badgeIconType != NotificationCompat.BADGE_ICON_LARGE
        && badgeIconType != NotificationCompat.BADGE_ICON_SMALL) {
      throw new IllegalArgumentException();
    }
    this.badgeIconType = badgeIconType;
    updateNotification();
  }

  public final void setColor(int color) {
    if (this.color == color) {
      return;
    }
    this.color = color;
    updateNotification();
  }

  public final void setColorized(boolean colorized) {
    if (this.colorized == colorized) {
      return;
    }
    this.colorized = colorized;
    updateNotification();
  }

  public final void setDefaults(int defaults) {
    if (this.defaults == defaults) {
      return;
    }
    this.defaults = defaults;
    updateNotification();
  }

  /**
   * Zero or less hides the fast forward button. The receiver reads this field on each tap, so a
   * new value applies to the next tap.
   */
  public final void setFastForwardIncrementMs(long fastForwardIncrementMs) {
    if (this.fastForwardIncrementMs == fastForwardIncrementMs) {
      return;
    }
    this.fastForwardIncrementMs = fastForwardIncrementMs;
    updateNotification();
  }

  public final void setMediaSessionToken(MediaSessionCompat.Token mediaSessionToken) {
    if (Util.areEqual(this.mediaSessionToken, mediaSessionToken)) {
      return;
    }
    this.mediaSessionToken = mediaSessionToken;
    updateNotification();
  }

  public final void setNotificationListener(NotificationListener listener) {
    this.listener = listener;
  }

  public final void setOngoing(boolean ongoing) {
    if (this.ongoing == ongoing) {
      return;
    }
    this.ongoing = ongoing;
    updateNotification();
  }

  /**
   * Swapping players moves the listeners. Only a switch to null stops the notification; a switch
   * to another player keeps it and the receiver running. The new player's notification starts at
   * once only if it already has a source item; otherwise a later event starts it.
   */
  public final void setPlayer(BitmovinPlayer player) {
    if (this.player == player) {
      return;
    }
    if (this.player != null) {
      removeEventListeners(this.player);
      if (player == null) {
        stopNotification();
      }
    }
    this.player = player;
    if (this.player != null) {
      addEventListeners(this.player);
      if(this.player.getConfig().getSourceItem() != null) {
        startNotification();
      }
    }
  }

  public final void setPriority(int priority) {
    if (this.priority == priority) {
      return;
    }
    if (priority != NotificationCompat.PRIORITY_MAX
        && priority != NotificationCompat.PRIORITY_HIGH
        && priority != NotificationCompat.PRIORITY_DEFAULT
        && priority != NotificationCompat.PRIORITY_LOW
        && priority != NotificationCompat.PRIORITY_MIN) {
      throw new IllegalArgumentException();
    }
    this.priority = priority;
    updateNotification();
  }

  public final void setRewindIncrementMs(long rewindIncrementMs) {
    if (this.rewindIncrementMs == rewindIncrementMs) {
      return;
    }
    this.rewindIncrementMs = rewindIncrementMs;
    updateNotification();
  }

  public final void setSmallIcon(int smallIcon) {
    if (this.smallIcon == smallIcon) {
      return;
    }
    this.smallIcon = smallIcon;
    updateNotification();
  }

  /**
   * The name must be ACTION_STOP or a key of the custom actions, which is asserted. Null removes
   * the cancel button and the delete intent.
   */
  public final void setStopAction(String stopAction) {
    if (Util.areEqual(stopAction, this.stopAction)) {
      return;
    }
    this.stopAction = stopAction;
    if (ACTION_STOP.equals(stopAction)) {
      this.stopPendingIntent = Assertions.checkNotNull(defaultActions.get(ACTION_STOP)).actionIntent;
    } else if (stopAction != null) {
      this.stopPendingIntent = Assertions.checkNotNull(customActions.get(stopAction)).actionIntent;
    } else {
      this.stopPendingIntent = null;
    }
    updateNotification();
  }

  public final void setUseChronometer(boolean useChronometer) {
    if (this.useChronometer == useChronometer) {
      return;
    }
    this.useChronometer = useChronometer;
    updateNotification();
  }

  public final void setUsePlayPauseActions(boolean usePlayPauseActions) {
    if (this.usePlayPauseActions == usePlayPauseActions) {
      return;
    }
    this.usePlayPauseActions = usePlayPauseActions;
    updateNotification();
  }

  public final void setVisibility(int visibility) {
    if (this.visibility == visibility) {
      return;
    }
    // Only the three platform visibility levels are accepted.
    if (visibility != Notification.VISIBILITY_PRIVATE
        && visibility != Notification.VISIBILITY_PUBLIC
        && visibility != Notification.VISIBILITY_SECRET) {
      throw new IllegalStateException();
    }
    this.visibility = visibility;
    updateNotification();
  }

  private void removeEventListeners(BitmovinPlayer player) {
    player.removeEventListener(playListener);
    player.removeEventListener(pausedListener);
    player.removeEventListener(sourceLoadedListener);
    player.removeEventListener(readyListener);
    player.removeEventListener(playbackFinishedListener);
  }

  /**
   * Builds one broadcast-backed button per built-in action, each intent limited to this app's
   * package. The pending intents share request code 0 but differ by action, so they stay distinct.
   * FLAG_CANCEL_CURRENT replaces a leftover intent with the same action, and FLAG_IMMUTABLE keeps
   * senders from filling it in.
   */
  private static Map<String, NotificationCompat.Action> createActions(Context context) {
    Map<String, NotificationCompat.Action> actions = new HashMap<>();

    // Play & pause.
    Intent playIntent = new Intent(ACTION_PLAY).setPackage(context.getPackageName());
    actions.put(ACTION_PLAY, new NotificationCompat.Action(
            com.bitmovin.player.R.drawable.exo_notification_play,
            context.getString(com.bitmovin.player.R.string.exo_controls_play_description),
            PendingIntent.getBroadcast(context, 0, playIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE)));

    Intent pauseIntent = new Intent(ACTION_PAUSE).setPackage(context.getPackageName());
    actions.put(ACTION_PAUSE, new NotificationCompat.Action(
            com.bitmovin.player.R.drawable.exo_notification_pause,
            context.getString(com.bitmovin.player.R.string.exo_controls_pause_description),
            PendingIntent.getBroadcast(context, 0, pauseIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE)));

    // Replay
    Intent replayIntent = new Intent(ACTION_REPLAY).setPackage(context.getPackageName());
    actions.put(ACTION_REPLAY, new NotificationCompat.Action(
            com.bitmovin.player.R.drawable.bitmovin_notification_replay,
            context.getString(com.bitmovin.player.R.string.bitmovin_controls_replay_description),
            PendingIntent.getBroadcast(context, 0, replayIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE)));


    // Stop.
    Intent stopIntent = new Intent(ACTION_STOP).setPackage(context.getPackageName());
    actions.put(ACTION_STOP, new NotificationCompat.Action(
            com.bitmovin.player.R.drawable.exo_notification_stop,
            context.getString(com.bitmovin.player.R.string.exo_controls_stop_description),
            PendingIntent.getBroadcast(context, 0, stopIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE)));

    // Rewind.
    Intent rewindIntent = new Intent(ACTION_REWIND).setPackage(context.getPackageName());
    actions.put(ACTION_REWIND, new NotificationCompat.Action(
            com.bitmovin.player.R.drawable.exo_notification_rewind,
            context.getString(com.bitmovin.player.R.string.exo_controls_rewind_description),
            PendingIntent.getBroadcast(context, 0, rewindIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE)));

    // Fast forward.
    Intent fastForwardIntent = new Intent(ACTION_FAST_FORWARD).setPackage(context.getPackageName());
    actions.put(ACTION_FAST_FORWARD, new NotificationCompat.Action(
            com.bitmovin.player.R.drawable.exo_notification_fastforward,
            context.getString(com.bitmovin.player.R.string.exo_controls_fastforward_description),
            PendingIntent.getBroadcast(
                    context, 0, fastForwardIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE)));

    return actions;
  }

  /**
   * Handed to the adapter with the request number current when it was made. A null or stale bitmap
   * is dropped.
   */
  public final class BitmapCallback {
    private final int requestId;

    private BitmapCallback(int requestId) {
      this.requestId = requestId;
    }

    /**
     * May be called from any thread, because the repost runs on the main looper. It reposts only
     * if a player is still set, the notification is started and no newer request exists. For
     * example, if requests 3 and 4 are made and 3's bitmap then arrives, 3 is not 4, so it is
     * ignored.
     */
    public void deliverBitmap(final Bitmap bitmap) {
      if (bitmap != null) {
        handler.post(new Runnable() {
          @Override
          public void run() {
            if (player != null && requestId == requestCounter && started) {
              postNotification(bitmap);
            }
          }
        });
      }
    }
  }

  /**
   * Receives the button broadcasts listed in intentFilter and turns them into player calls.
   */
  public class NotificationActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      final BitmovinPlayer player = BitmovinPlayerNotificationManager.this.player;
      if (player == null || !started) {
        // The notification is inactive, and shouldn't react to actions.
        return;
      }
      String action = intent.getAction();
      // Replay is handled exactly like play.
      if (ACTION_REPLAY.equals(action)) {
        action = ACTION_PLAY;
      }
      if (ACTION_PLAY.equals(action) || ACTION_PAUSE.equals(action)) {
        if (ACTION_PLAY.equals(action)) {
          player.play();
        } else {
          player.pause();
        }
      } else if (ACTION_FAST_FORWARD.equals(action) || ACTION_REWIND.equals(action)) {
        // Increments are in milliseconds while the player takes seconds, and rewind is negated.
        // For example, a 5000 ms rewind at 30 s seeks to 25.0. Live streams move the time shift
        // offset instead.
        long fastForwardIncrementMs = ACTION_FAST_FORWARD.equals(action)
            ? BitmovinPlayerNotificationManager.this.fastForwardIncrementMs :
            -BitmovinPlayerNotificationManager.this.rewindIncrementMs;
        if(player.isLive()) {
          player.timeShift(player.getTimeShift() + fastForwardIncrementMs / 1000d);
        } else {
          player.seek(player.getCurrentTime() + fastForwardIncrementMs / 1000d);
        }
      } else if (ACTION_STOP.equals(action)) {
        // Unloads first, then cancels the notification and unregisters this receiver.
        player.unload();
        stopNotification();
      } else if (customActionReceiver != null && customActions.containsKey(action)) {
        customActionReceiver.onCustomAction(player, action, intent);
      }
    }

  }
}
