// Stand-in for the Bitmovin Player SDK's v2 cast dialog helper (com.bitmovin.player.cast.CastDialogHelper),
// which no registry serves: shows the MediaRouter dialog for the cast selector, the route chooser
// while no cast route is selected and the route controller while one is.
package com.bitmovin.player.cast;

import android.app.Activity;
import android.content.Context;

import androidx.mediarouter.app.MediaRouteChooserDialog;
import androidx.mediarouter.app.MediaRouteControllerDialog;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

public class CastDialogHelper {
    private final Context context;
    private MediaRouteSelector selector;

    public CastDialogHelper(Context context) {
        this.context = context;
    }

    public void setSelector(MediaRouteSelector selector) {
        this.selector = selector;
    }

    /** A dialog needs an activity to show in; without one, or without a selector, nothing shows. */
    public boolean showDialog() {
        if (selector == null || !(context instanceof Activity)) {
            return false;
        }
        MediaRouter.RouteInfo route = MediaRouter.getInstance(context).getSelectedRoute();
        if (route.isDefaultOrBluetooth() || !route.matchesSelector(selector)) {
            MediaRouteChooserDialog dialog = new MediaRouteChooserDialog(context);
            dialog.setRouteSelector(selector);
            dialog.show();
        } else {
            new MediaRouteControllerDialog(context).show();
        }
        return true;
    }
}
