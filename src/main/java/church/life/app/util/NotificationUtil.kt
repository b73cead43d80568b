/*
 * Sets up Braze messaging for the app and feeds its push and in-app message events into the app's
 * tracking calls. `initialize` is the entry point. It creates a notification channel, configures
 * Braze from string resources, registers the Braze activity lifecycle listener, hands the Firebase
 * token to Braze, and attaches the push and in-app listeners. Push events are split into received
 * and opened; a received push may also follow a deep link or refresh content. The other public
 * functions check whether notifications can show, request the runtime permission, change the
 * user's subscription, and offer a dialog leading to the app's system settings.
 */
package church.life.app.util

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import church.life.app.ActivityUtil
import church.life.app.R
import church.life.app.extensions.isSilentNotification
import church.life.app.milestones.worker.NotificationChannelFactory
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingEvent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.utils.trackPushNotificationReceived
import church.life.lccommon.utils.trackPushNotificationTapped
import church.life.lccommon.viewmodel.events.refreshContent

import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.configuration.BrazeConfig
import com.braze.enums.BrazePushEventType
import com.braze.enums.NotificationSubscriptionType
import com.braze.models.inappmessage.IInAppMessage
import com.braze.models.inappmessage.MessageButton
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.listeners.IHtmlInAppMessageActionListener
import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.messaging.FirebaseMessaging
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation

import java.util.Locale

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

@Instrumented
object NotificationUtil {
    private const val TAG = "NotificationUtil"
    /**
     * Key in the notification extras whose value is passed to tracking as the link; unlike the
     * title and content, a missing value stays null.
     */
    private const val NOTIFICATION_URL_KEY = "uri"
    private const val NOTIFICATION_TITLE_KEY = "t"
    private const val NOTIFICATION_CONTENT_KEY = "a"
    /**
     * Looked up in the Braze extras, not the notification extras; when present, it names the
     * content to refresh.
     */
    private const val CONTENT_KEY = "content_key"

    /**
     * One listener instance held by the object; `initialize` attaches it to the Application.
     */
    private val callbackListener = BrazeActivityLifecycleCallbackListener()

    /**
     * On Android O and later, creates a high-importance channel whose id comes from the name. For
     * example, "General" becomes "church_life_app_general_channel". Earlier versions have no
     * channels, so nothing happens there.
     */
    private fun createChannel(context: Context, name: CharSequence, description: String) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // `Locale.ROOT` keeps the id the same whatever the device language, so one display
            // name always maps to one id.
            val channelId = "church_life_app_" + name.toString().lowercase(Locale.ROOT) + "_channel"

            val notificationChannel = NotificationChannelFactory.createNotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.description = description
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(notificationChannel)
        }
    }

    private fun registerPush(context: Context) {
        // The token arrives asynchronously. Until the task completes, or if it fails, Braze keeps
        // whatever token it had before.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                LogInstrumentation.w(TAG, "Exception while registering Firebase token with Braze.", task.exception)
                return@addOnCompleteListener
            }

            val currentToken = task.result
            Braze.getInstance(context).registeredPushToken = currentToken
        }
    }

    /**
     * Sends the opt-in or unsubscribe state to the current Braze user and always tracks the
     * change.
     */
    @JvmStatic
    fun setSubscription(context: Context, subscribed: Boolean) {
        val subscription =
            if (subscribed) NotificationSubscriptionType.OPTED_IN else NotificationSubscriptionType.UNSUBSCRIBED

        // If Braze has no current user, the subscription is not set, but the tracking event below
        // still fires.
        Braze.getInstance(context).currentUser?.setPushNotificationSubscriptionType(subscription)
        church.life.lccommon.utils.TrackingUtil.trackEvent(TrackingEvent.NOTIFICATION_SUBSCRIPTION_CHANGED, mapOf(TrackingParameter.SUBSCRIPTION to subscribed))
    }

    /**
     * Tracks every open, close, click and dismiss of Braze in-app messages. Each override still
     * calls the default implementation and returns its result, so Braze's own handling of the
     * message is not altered.
     */
    private fun setupBrazeInAppMessageAnalytics() {
        BrazeInAppMessageManager.getInstance().setCustomInAppMessageManagerListener(object : IInAppMessageManagerListener {
            override fun afterInAppMessageViewClosed(inAppMessage: IInAppMessage) {
                super.afterInAppMessageViewClosed(inAppMessage)
                trackInAppMessageEvent(inAppMessage, "In App Message View Closed")
            }

            override fun afterInAppMessageViewOpened(inAppMessageView: View, inAppMessage: IInAppMessage) {
                super.afterInAppMessageViewOpened(inAppMessageView, inAppMessage)
                trackInAppMessageEvent(inAppMessage, "In App Message View Opened")
            }

            override fun onInAppMessageButtonClicked(
                inAppMessage: IInAppMessage,
                button: MessageButton
            ): Boolean {
                trackInAppMessageEvent(inAppMessage, "In App Message Button Clicked")
                return super.onInAppMessageButtonClicked(inAppMessage, button)
            }

            override fun onInAppMessageClicked(inAppMessage: IInAppMessage): Boolean {
                trackInAppMessageEvent(inAppMessage, "In App Message Clicked")
                return super.onInAppMessageClicked(inAppMessage)
            }

            override fun onInAppMessageDismissed(inAppMessage: IInAppMessage) {
                super.onInAppMessageDismissed(inAppMessage)
                trackInAppMessageEvent(inAppMessage, "In App Message Dismissed")
            }

        })

        // HTML messages report their actions through a separate listener, which also passes the
        // action URL into tracking.
        BrazeInAppMessageManager.getInstance().setCustomHtmlInAppMessageActionListener(object: IHtmlInAppMessageActionListener {
            override fun onCloseClicked(inAppMessage: IInAppMessage, url: String, queryBundle: Bundle) {
                trackInAppMessageEvent(inAppMessage, "HTML In App Message Close Clicked", url)
                super.onCloseClicked(inAppMessage, url, queryBundle)
            }

            override fun onCustomEventFired(inAppMessage: IInAppMessage, url: String, queryBundle: Bundle): Boolean {
                trackInAppMessageEvent(inAppMessage, "HTML In App Message Event Fired", url)
                return super.onCustomEventFired(inAppMessage, url, queryBundle)
            }

            override fun onOtherUrlAction(inAppMessage: IInAppMessage, url: String, queryBundle: Bundle): Boolean {
                trackInAppMessageEvent(inAppMessage, "HTML In App Message Other Url Action", url)
                return super.onOtherUrlAction(inAppMessage, url, queryBundle)
            }
        })
    }

    private fun subscribeToPushNotificationEvents(context: Context) {
        // Events other than received or opened fall through both branches and are ignored.
        Braze.getInstance(context).subscribeToPushNotificationEvents { brazeEvent ->
            val isReceivedAction = brazeEvent.eventType == BrazePushEventType.NOTIFICATION_RECEIVED
            val isOpenedAction = brazeEvent.eventType == BrazePushEventType.NOTIFICATION_OPENED

            val notificationProperties = brazeEvent.notificationPayload.notificationExtras
            // A missing title or content becomes an empty string before tracking.
            val notificationTitle = notificationProperties.getString(NOTIFICATION_TITLE_KEY) ?: ""
            val notificationContent = notificationProperties.getString(NOTIFICATION_CONTENT_KEY) ?: ""
            val notificationUri = notificationProperties.getString(NOTIFICATION_URL_KEY)

            if (isReceivedAction) {

                // Handle silent push
                if (brazeEvent.isSilentNotification()) {
                    // Handle the deep link

                    val deepLinkUri = Uri.parse(brazeEvent.notificationPayload.deeplink)
                    // The deep link is followed only if an activity is current; otherwise it is
                    // dropped.
                    ActivityUtil.currentActivity?.let {
                        DeepLinkUtil(it).handleUri(deepLinkUri)
                    }
                }

                // Handle content key triggers
                val contentKey = brazeEvent.notificationPayload.brazeExtras.getString(CONTENT_KEY)
                // This check runs for silent and visible pushes alike.
                if (contentKey != null) {
                    // The refresh runs in a new MainScope coroutine, so it executes on the main
                    // thread.
                    MainScope().launch {
                        AppViewModel.model.refreshContent(contentKey)
                    }
                }

                // app received push but did not open push from tray
                church.life.lccommon.utils.TrackingUtil.trackPushNotificationReceived(notificationTitle, notificationContent, notificationUri)
            } else if (isOpenedAction) {
                // app received push AND opened push from tray
                church.life.lccommon.utils.TrackingUtil.trackPushNotificationTapped(notificationTitle, notificationContent, notificationUri)
            }
        }
    }


    /**
     * Builds the tracking properties from the message text, type and URL, then merges in the
     * message extras. `Map.plus` lets an extra override a fixed key: an extra named "TYPE"
     * replaces the message type.
     */
    private fun trackInAppMessageEvent(inAppMessage: IInAppMessage, eventName: String, url: String? = null) {
        val identifier = inAppMessage.message;
        val type = inAppMessage.messageType;
        val properties = inAppMessage.extras
        TrackingUtil.trackEvent(eventName, mapOf(
            "CONTENT_NAME" to identifier,
            "TYPE" to type,
            "URL" to url
        ).plus(properties))
    }

    /**
     * Returns true only if notifications are enabled for the app and, on O and later, none of the
     * app's channels is set to IMPORTANCE_NONE. For example, with three channels where one is
     * blocked, the result is false.
     */
    fun areNotificationsEnabled(context: Context):Boolean {
        val notificationManager = NotificationManagerCompat.from(context)
        val notificationsEnabled = notificationManager.areNotificationsEnabled()
        if (notificationsEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelBlocked = notificationManager.notificationChannels.firstOrNull{x -> x.importance == NotificationManager.IMPORTANCE_NONE} != null

                if (channelBlocked) {
                    return false
                }
            }
            return true
        }
        return false
    }

    /**
     * Must run before any other Braze use here, since the listeners and the token registration all
     * go through the configured Braze instance.
     */
    fun initialize(application: Application) {
        val notificationChannelName = application.getString(R.string.braze_notification_channel_name)
        val notificationChannelDescription = application.getString(R.string.braze_notification_channel_description)

        // Braze
        val brazeEnvKey = application.getString(R.string.com_braze_api_key)

        // Create Notifications Channel
        createChannel(application, notificationChannelName, notificationChannelDescription)

        // Configure Braze
        val brazeConfig = BrazeConfig.Builder()
            .setDefaultNotificationChannelName(notificationChannelName)
            .setDefaultNotificationChannelDescription(notificationChannelDescription)
            .setSmallNotificationIcon("ic_notification")
            .setApiKey(brazeEnvKey)
            .build()
        // Configuration comes before the `Braze.getInstance` calls made in the steps below, so
        // they use these settings.
        Braze.configure(application, brazeConfig)

        // Register activity life cycle callbacks
        application.registerActivityLifecycleCallbacks(callbackListener)

        // Token registration, push event subscription and in-app listeners follow configuration in
        // this order. Each is set up once per call to this function.
        registerPush(application)
        subscribeToPushNotificationEvents(application)
        setupBrazeInAppMessageAnalytics();
    }

    fun requestNotificationPermission(activity: Activity){
        // `POST_NOTIFICATIONS` is a runtime permission only above S_V2, that is, API 33 and later.
        // On older versions, or when the permission is already granted, nothing is requested.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2
            && ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED
        ) {
            // The request code 0 comes back in the activity's `onRequestPermissionsResult`.
            ActivityCompat.requestPermissions(
                activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                0
            )
        }
    }

    /**
     * Shows a dialog whose positive button opens this package's system settings page. Cancel only
     * closes the dialog.
     */
    fun showAlertToAskEnableNotificationPermission(context: Context) {
        MaterialAlertDialogBuilder(context)
            .setTitle(R.string.alert_notification_permission_title)
            .setMessage(R.string.alert_notification_permission_message)
            .setPositiveButton(R.string.settings) { _, _ ->
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // The "package" scheme with the app's package name points the settings screen at
                // this app.
                intent.data = Uri.fromParts("package", context.packageName, null)
                context.startActivity(intent)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()

    }
}
