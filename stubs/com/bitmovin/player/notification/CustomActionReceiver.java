// Stand-in for the Bitmovin Player SDK's v2 notification action receiver
// (com.bitmovin.player.notification.CustomActionReceiver), which no registry serves.
package com.bitmovin.player.notification;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.bitmovin.player.BitmovinPlayer;

import java.util.List;
import java.util.Map;

public interface CustomActionReceiver {
    Map<String, NotificationCompat.Action> createCustomActions(Context context);
    List<String> getCustomActions(BitmovinPlayer player);
    void onCustomAction(BitmovinPlayer player, String action, Intent intent);
}
