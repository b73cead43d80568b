package com.bitmovin.player.cast;

import android.content.Context;

import com.bitmovin.player.util.CastUtils;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide singleton. updateContext must run before showDialog or disconnect, because
 * castContext and mediaRouteHelper stay null until then.
 */
public class BitmovinCastManager {
  private static String DEFAULT_APPLICATION_ID = "YOUR_CAST_APP_ID";
  private static String DEFAULT_MESSAGE_NAMESPACE = "urn:x-cast:com.example.player.cast2";
  private static BitmovinCastManager instance;

  private String applicationId;
  private String messageNamespace;
  private CastContext castContext;
  private CastDialogHelper mediaRouteHelper;

  // 1: no devices available, 3: connecting, 4: connected
  private int castState = 1;
  /**
   * A CopyOnWriteArrayList, so callbacks can be added or removed while messageCallback is
   * iterating, without a ConcurrentModificationException.
   */
  private List<Cast.MessageReceivedCallback> messageCallbacks;

  private BitmovinCastManager(
      String applicationId, String messageNamespace, Class controllerActivityClass) {
    this.applicationId = applicationId;
    this.messageNamespace = messageNamespace;
    this.controllerActivityClass = controllerActivityClass;
    messageCallbacks = new CopyOnWriteArrayList<>();
  }

  /**
   * Returns the singleton instance of the BitmovinCastManager. Initializes it with default values
   * if the {@link BitmovinCastManager} was not {@link BitmovinCastManager#initialize initialized }
   * before.
   *
   * @return the singleton instance of the BitmovinCastManager
   */
  public static BitmovinCastManager getInstance() {
    // This check is not under the lock, but initialize re-checks under its lock, so concurrent
    // first callers still create only one instance.
    if (instance == null) {
      BitmovinCastManager.initialize();
    }
    return instance;
  }

  /** Initializes the singleton instance of the BitmovinCastManager with default values. */
  public static void initialize() {
    initialize(ExpandedControllerActivity.class);
  }

  /**
   * Initializes the singleton instance of the BitmovinCastManager with the default controller
   * activity.
   */
  public static void initialize(String applicationId, String messageNamespace) {
    initialize(applicationId, messageNamespace, ExpandedControllerActivity.class);
  }

  /**
   * Initializes the singleton instance of the BitmovinCastManager with the default applicationId
   * and messageNamespace.
   */
  public static void initialize(Class controllerActivityClass) {
    // Passing null applicationId makes initialize fall back to both default values.
    initialize(null, null, controllerActivityClass);
  }

  /**
   * Initializes a singleton instance of the BitmovinCastManager if it was not created so far. If
   * no applicationId is given, the default applicationId and messageNamespace are used.
   *
   * @param applicationId the applicationId for which the message namespace was registered
   * @param messageNamespace the messageNamespace used for the messages
   * @param controllerActivityClass the class that is triggered when the notification is clicked
   */
  public static synchronized void initialize(
      String applicationId, String messageNamespace, Class controllerActivityClass) {
    // The first successful call wins. Later calls, even with different arguments, leave the
    // existing instance unchanged.
    if (isInitialized()) {
      return;
    }
    // A null applicationId replaces the namespace too, so a namespace passed with a null id is
    // discarded.
    if (applicationId == null) {
      applicationId = DEFAULT_APPLICATION_ID;
      messageNamespace = DEFAULT_MESSAGE_NAMESPACE;
    }

    instance = new BitmovinCastManager(applicationId, messageNamespace, controllerActivityClass);
  }

  /** Returns true if a singleton instance of the BitmovinCastManager was initialized. */
  public static boolean isInitialized() {
    return instance != null;
  }

  /**
   * Returns the applicationId
   *
   * @return the current applicationId
   */
  public String getApplicationId() {
    return applicationId;
  }

  /**
   * Returns the defined messageNamespace
   *
   * @return the current messageNamespace
   */
  public String getMessageNamespace() {
    return messageNamespace;
  }

  /**
   * Adds a callback that is executed when a new message was received from the Chromecast.
   *
   * @param callback the callback for the messages
   */
  public void addMessageReceivedCallback(Cast.MessageReceivedCallback callback) {
    messageCallbacks.add(callback);
  }

  /**
   * Removes a callback that was added with addMessageReceivedCallback. Note: if the callback was
   * not registered this method does nothing.
   *
   * @param callback the to remove callback
   */
  public void removeMessageReceivedCallback(Cast.MessageReceivedCallback callback) {
    messageCallbacks.remove(callback);
  }

  /**
   * Manually display the system cast dialog.
   *
   * @return true if the cast dialog was displayed
   */
  public boolean showDialog() {
    return mediaRouteHelper.showDialog();
  }

  /**
   * Ends the current cast session.
   *
   */
  public void disconnect() {
    castContext.getSessionManager().endCurrentSession(true);
  }

  /**
   * Returns the current state of the Chromecast device
   *
   * @return true if a Chromecast device is connected, false otherwise
   */
  public boolean isConnected() {
    return castState == 4;
  }

  /**
   * Returns the current state of the Chromecast device
   *
   * @return true if a Chromecast device is connecting, false otherwise
   */
  public boolean isConnecting() {
    return castState == 3;
  }

  /**
   * Returns the current state if a Chromecast device is available in the network and the user can
   * open the cast dialog to connect
   *
   * @return true if a cast device is available, false otherwise
   */
  public boolean isCastAvailable() {
    return castState != 1;
  }

  /**
   * May be called again with a new Context; each call rebuilds the dialog helper. A session that
   * is already connected gets its message callback here, because sessionListener only registers
   * when a session starts or resumes.
   */
  public void updateContext(Context context) {
    initCastContext(context);
    mediaRouteHelper = new CastDialogHelper(context);
    mediaRouteHelper.setSelector(castContext.getMergedSelector());
    CastSession castSession = castContext.getSessionManager().getCurrentCastSession();
    if (CastUtils.isSessionConnected(castSession)) {
      registerMessageCallback(castSession);
    }
  }

  /**
   * Runs on every updateContext, passing the same listener objects each time. castState is then
   * seeded from castContext.getCastState() rather than left at 1 until the first state callback.
   */
  private void initCastContext(Context context) {
    castContext = CastContext.getSharedInstance(context);
    castContext.getSessionManager().removeSessionManagerListener(sessionListener, CastSession.class);
    castContext.getSessionManager().addSessionManagerListener(sessionListener, CastSession.class);
    castContext.removeCastStateListener(castStateListener);
    castContext.addCastStateListener(castStateListener);
    castState = castContext.getCastState();
  }

  /**
   * Single callback handed to the session; it forwards every message to all callbacks registered
   * at the time of delivery.
   */
  private Cast.MessageReceivedCallback messageCallback =
      new Cast.MessageReceivedCallback() {
        @Override
        public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
          for (Cast.MessageReceivedCallback callback : messageCallbacks) {
            callback.onMessageReceived(castDevice, namespace, message);
          }
        }
      };

  /**
   * Only writes castState. The isConnected, isConnecting and isCastAvailable methods read it, and
   * isCastAvailable counts any value other than 1, including unlisted ones, as available.
   */
  private CastStateListener castStateListener =
      new CastStateListener() {
        @Override
        public void onCastStateChanged(int state) {
          castState = state;
        }
      };

  /**
   * Any exception is printed and swallowed, so a failed registration leaves callbacks without
   * messages and the caller gets no error.
   */
  private void registerMessageCallback(CastSession castSession) {
    try {
      castSession.setMessageReceivedCallbacks(messageNamespace, messageCallback);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Registered in initCastContext with CastSession.class, which is why every callback casts its argument to
   * CastSession. Only onSessionStarted and onSessionResumed do work; the other hooks are empty.
   */
  private SessionManagerListener<CastSession> sessionListener =
      new SessionManagerListener() {
        @Override
        public void onSessionStarting(Session cast) {
          onSessionStartingHook((CastSession) cast);
        }

        @Override
        public void onSessionStartFailed(Session cast, int error) {
          onSessionStartFailedHook((CastSession) cast, error);
        }

        @Override
        public void onSessionStarted(Session cast, String sessionId) {
          onSessionAttached((CastSession) cast, sessionId);
        }

        @Override
        public void onSessionResuming(Session cast, String sessionId) {
          onSessionResumingHook((CastSession) cast, sessionId);
        }

        @Override
        public void onSessionResumed(Session cast, boolean wasSuspended) {
          registerMessageCallback((CastSession) cast);
          onSessionResumedHook((CastSession) cast, wasSuspended);
        }

        @Override
        public void onSessionResumeFailed(Session cast, int error) {
          onSessionResumeFailedHook((CastSession) cast, error);
        }

        @Override
        public void onSessionEnded(Session cast, int error) {
          onSessionEndedHook((CastSession) cast, error);
        }

        @Override
        public void onSessionEnding(Session cast) {
          onSessionEndingHook((CastSession) cast);
        }

        @Override
        public void onSessionSuspended(Session cast, int reason) {
          onSessionSuspendedHook((CastSession) cast, reason);
        }

        void onSessionAttached(CastSession cast, String sessionId) {
          registerMessageCallback(cast);
        }

        private void onSessionStartingHook(CastSession cast) {}

        private void onSessionStartFailedHook(CastSession cast, int error) {}

        private void onSessionResumedHook(CastSession cast, boolean wasSuspended) {}

        private void onSessionEndingHook(CastSession cast) {}

        private void onSessionEndedHook(CastSession cast, int error) {}

        private void onSessionResumingHook(CastSession cast, String sessionId) {}

        private void onSessionResumeFailedHook(CastSession cast, int error) {}

        private void onSessionSuspendedHook(CastSession cast, int reason) {}
      };

  private Class controllerActivityClass;

  public Class getCastControllerActivityClass() {
    return controllerActivityClass;
  }
}
