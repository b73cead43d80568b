package church.life.app.broadcastReceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 *
 * Broadcast receiver for the player controls notification. Use the ACTION_NAME extra to get the intent action name.
 *
 */
class NotificationPlayerControlReceiver: BroadcastReceiver() {

    companion object {
        const val ACTION_PLAYER_CONTROLS = "LIFE_CHURCH_PLAYER_CONTROLS_ACTION"
        const val ACTION_NAME = "LIFE_CHURCH_PLAYER_CONTROLS_ACTION_NAME"
    }

    /**
     * Re-broadcasts under ACTION_PLAYER_CONTROLS with the tapped control's action in ACTION_NAME.
     * Nothing is sent when context is null, and ACTION_NAME is null when intent is null.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        context?.sendBroadcast(
            Intent(ACTION_PLAYER_CONTROLS).putExtra(ACTION_NAME, intent?.action)
        )
    }

}
