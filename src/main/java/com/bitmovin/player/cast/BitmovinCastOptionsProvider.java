package com.bitmovin.player.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.Arrays;
import java.util.List;

import q.g.b.c.d.f.f;
import q.g.b.c.d.f.k_2;

/**
 * Builds its options from BitmovinCastManager. If the app has not called initialize before this
 * runs, getInstance silently initializes with default values.
 */
public class BitmovinCastOptionsProvider implements f {
    @Override
    public CastOptions getCastOptions(Context appContext) {

        // Stays null only when initialize was given a null controller class; then both
        // notification and media options receive null.
        String notificationComponentName = null;
        Class controllerActivityClass = BitmovinCastManager.getInstance().getCastControllerActivityClass();
        if (controllerActivityClass != null) {
            notificationComponentName = controllerActivityClass.getName();
        }

        NotificationOptions notificationOptions = new NotificationOptions.a_2()
                .b(Arrays.asList("com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
                        "com.google.android.gms.cast.framework.action.STOP_CASTING"),
                        new int[]{0, 1})
                .c(notificationComponentName)
                .a();

        CastMediaOptions mediaOptions = new CastMediaOptions.a_2()
                .c(notificationOptions)
                .b(notificationComponentName)
                .a();

        // The application id comes from the singleton, so it must be set through initialize before
        // these options are built.
        CastOptions castOptions = new CastOptions.a_2()
                .c(BitmovinCastManager.getInstance().getApplicationId())
                .b(mediaOptions)
                .a();

        return castOptions;
    }

    @Override
    public List<k_2> getAdditionalSessionProviders(Context context) {
        return null;
    }
}
