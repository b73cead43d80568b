// Stand-in for the Bitmovin Player SDK's v2 notification listener
// (com.bitmovin.player.notification.NotificationListener), which no registry serves.
package com.bitmovin.player.notification;

import android.app.Notification;

public interface NotificationListener {
    void onNotificationStarted(int notificationId, Notification notification);
    void onNotificationCancelled(int notificationId);
}
