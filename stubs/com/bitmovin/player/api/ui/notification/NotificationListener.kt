// Stand-in for the Bitmovin Player SDK's v3 notification listener
// (com.bitmovin.player.api.ui.notification.NotificationListener), which no registry serves.
package com.bitmovin.player.api.ui.notification

import android.app.Notification

interface NotificationListener {
    fun onNotificationStarted(notificationId: Int, notification: Notification)

    fun onNotificationCancelled(notificationId: Int)
}
