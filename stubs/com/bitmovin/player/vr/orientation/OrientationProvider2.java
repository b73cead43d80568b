// Stand-in for the Bitmovin Player SDK's v2 touch orientation provider
// (com.bitmovin.player.vr.orientation.OrientationProvider2), which no registry serves. It turns touches
// into VR viewing directions, which this build does not render, so it takes no touch.
package com.bitmovin.player.vr.orientation;

import android.view.MotionEvent;

public class OrientationProvider2 implements OrientationProvider {
    public void enable() {
    }

    public boolean handleTouch(MotionEvent event) {
        return false;
    }
}
