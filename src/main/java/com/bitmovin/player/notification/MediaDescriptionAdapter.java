/*
 * Contract the notification manager uses to get a content intent and a large icon; the icon may
 * arrive later through the callback.
 */
package com.bitmovin.player.notification;

import android.app.PendingIntent;
import android.graphics.Bitmap;

import com.bitmovin.player.BitmovinPlayer;

public interface MediaDescriptionAdapter {
  PendingIntent createCurrentContentIntent(final BitmovinPlayer player);

  Bitmap getCurrentLargeIcon(final BitmovinPlayer player, final BitmovinPlayerNotificationManager.BitmapCallback callback);
}
