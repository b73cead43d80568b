/*
 * Builds the Cast framework options from the BitmovinCastManager singleton: the receiver
 * application id, and the controller activity that the media notification and the expanded
 * controller both open.
 */
package com.bitmovin.player.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.Arrays;
import java.util.List;

public class BitmovinCastOptionsProvider implements OptionsProvider {
    @Override
    public CastOptions getCastOptions(Context appContext) {

        // Stays null when the manager holds no controller activity class, and that null is then
        // passed to both builders below.
        String notificationComponentName = null;
        // getInstance initializes the manager with defaults if nothing did so first, so the
        // options then use the default application id and ExpandedControllerActivity.
        Class controllerActivityClass = BitmovinCastManager.getInstance().getCastControllerActivityClass();
        if (controllerActivityClass != null) {
            notificationComponentName = controllerActivityClass.getName();
        }

        // The int array gives the indices of the two actions, toggle playback and stop casting,
        // that appear in the compact notification view.
        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setActions(Arrays.asList("com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
                        "com.google.android.gms.cast.framework.action.STOP_CASTING"),
                        new int[]{0, 1})
                .setTargetActivityClassName(notificationComponentName)
                .build();

        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(notificationComponentName)
                .build();

        CastOptions castOptions = new CastOptions.Builder()
                .setReceiverApplicationId(BitmovinCastManager.getInstance().getApplicationId())
                .setCastMediaOptions(mediaOptions)
                .build();

        return castOptions;
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        return null;
    }
}
