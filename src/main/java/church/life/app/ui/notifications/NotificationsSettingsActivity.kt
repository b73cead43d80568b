/*
 * Shows the notification settings layout and, once the screen is created, forwards changes to the
 * push-notification preference to NotificationUtil's subscription.
 */
package church.life.app.ui.notifications

import android.content.SharedPreferences
import android.os.Bundle

import church.life.Settings
import church.life.app.R
import church.life.app.ui.BaseActivity
import church.life.app.util.NotificationUtil

class NotificationsSettingsActivity : BaseActivity() {

    private var listener: SharedPreferences.OnSharedPreferenceChangeListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listener = SharedPreferences.OnSharedPreferenceChangeListener { _, s ->
            if(s?.contentEquals("will_receive_push_notification") == true) {
                // Passes the freshly read setting rather than the listener's arguments, so the
                // subscription follows the stored value.
                NotificationUtil.setSubscription(this, Settings.settings().pushNotifications)
            }
        }
        Settings.settings().watchForChanges(listener)
    }

    override fun onDestroy() {
        super.onDestroy()
        listener = null
    }

    override fun setContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_notification_settings)
    }
}
