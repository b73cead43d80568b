/*
 * Receives Braze push intents, logs how long each notification was active when a received
 * timestamp is present, and then branches on the action. Only the push-received action leads to
 * any work: its nested "extra" bundle may carry a content_key, which is parsed into a ContentKey.
 * ACHIEVEMENTS starts an achievements refresh on the app view model, and other values are ignored.
 * Opened, deleted and unknown actions are only logged.
 */
package church.life.app.broadcastReceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.events.onAchievementsRefresh
import com.braze.Constants

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class BrazeBroadcastReceiver : BroadcastReceiver() {

    companion object {
        const val TAG = "BrazeBroadcastReciever"

        const val CONTENT_KEY:String = "content_key"

        /**
         * Matches without regard to case by uppercasing first, e.g. "achievements" becomes
         * ACHIEVEMENTS. Unknown names make valueOf throw, which yields null.
         */
        fun contentKeyValueOrNull(value: String): ContentKey? {
            return try {
                ContentKey.valueOf(value.uppercase())
            }
            catch(e:Exception) {
                null
            }
        }
    }

    enum class ContentKey {
         ACHIEVEMENTS
    }

    private fun handleAchievements() {
        // The refresh is launched on a new main-thread scope, so onReceive can return before the
        // refresh finishes.
        MainScope().launch {
           AppViewModel.model.onAchievementsRefresh()
        }
    }

    private fun handleContentKey(value: String) {
        val keyValue: ContentKey? = contentKeyValueOrNull(value)
        when(keyValue) {
            ContentKey.ACHIEVEMENTS -> handleAchievements()
            // Unrecognized keys map to null and do nothing.
            null -> {}
        }
    }

    private fun logNotificationDuration(intent: Intent) {
        val bundle = intent.extras
        if(bundle != null && bundle.containsKey(Constants.BRAZE_PUSH_RECEIVED_TIMESTAMP_MILLIS)) {
            // Elapsed milliseconds since the push was received, truncated to whole seconds when
            // logged, e.g. 65,900 ms logs 65.
            val delta = System.currentTimeMillis() - bundle.getLong(Constants.BRAZE_PUSH_RECEIVED_TIMESTAMP_MILLIS)
            Log.i(TAG, "Notification active for " + TimeUnit.MILLISECONDS.toSeconds(delta) +
                " seconds.")
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The intent must be non-null. The Braze SDK sends these actions to this app's package only.
        val pushReceivedAction = Constants.BRAZE_PUSH_INTENT_NOTIFICATION_RECEIVED
        val notificationOpenedAction = Constants.BRAZE_PUSH_INTENT_NOTIFICATION_OPENED
        val pushDeletedAction = Constants.BRAZE_PUSH_INTENT_NOTIFICATION_DELETED
        val action = intent!!.action

        Log.d(TAG, String.format("Received intent with action %s", action))

        // Runs for every action, before the action is checked.
        logNotificationDuration(intent)

        if (pushReceivedAction == action) {
            val extras = intent.getBundleExtra("extra")
            if(extras != null) {
                val contentKey = extras.getString(CONTENT_KEY)
                if(contentKey != null) {
                    handleContentKey(contentKey)
                }
            }
            Log.d(TAG, "Received push notification.")
        } else if (notificationOpenedAction == action) {
            Log.d(TAG, "Opened push notification.")
        } else if (pushDeletedAction == action) {
            Log.d(TAG, "Received push notification deleted intent.")
        } else {
            Log.d(TAG, String.format("Ignoring intent with unsupported action %s", action))
        }
    }
}
