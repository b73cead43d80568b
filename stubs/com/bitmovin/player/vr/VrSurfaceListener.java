// Stand-in for the Bitmovin Player SDK's v2 VR surface listener (com.bitmovin.player.vr.VrSurfaceListener),
// which no registry serves: told of the surface the video goes to (null when it is gone).
package com.bitmovin.player.vr;

import android.view.Surface;

public interface VrSurfaceListener {
    void onSurfaceChanged(Surface surface);
}
