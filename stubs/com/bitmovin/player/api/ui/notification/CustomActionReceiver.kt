// Stand-in for the Bitmovin Player SDK's v3 notification action receiver
// (com.bitmovin.player.api.ui.notification.CustomActionReceiver), which no registry serves.
package com.bitmovin.player.api.ui.notification

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.bitmovin.player.api.Player

interface CustomActionReceiver {
    /** The app's own notification actions by name. */
    fun createCustomActions(context: Context): Map<String, NotificationCompat.Action>

    /** The names of the actions to show now. */
    fun getCustomActions(player: Player): List<String>

    fun onCustomAction(player: Player, action: String, intent: Intent)
}
