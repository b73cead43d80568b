package com.bitmovin.player.cast;

import android.view.Menu;

import com.bitmovin.player.R;
import com.google.android.gms.cast.framework.CastButtonFactory;

/**
 * An activity that provides expanded playback controls and a media route button in its options
 * menu.
 */

public class ExpandedControllerActivity extends com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity {
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated before the call below, so the item R.id.media_route_menu_item
        // already exists in menu when it is passed.
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.expanded_controller, menu);
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item);
        // Returning true makes Android display the menu.
        return true;
    }
}
