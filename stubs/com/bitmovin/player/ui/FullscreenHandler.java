// Stand-in for the Bitmovin Player SDK's v2 fullscreen handler (com.bitmovin.player.ui.FullscreenHandler),
// which no registry serves: the app's part of going fullscreen.
package com.bitmovin.player.ui;

public interface FullscreenHandler {
    void onFullscreenRequested();
    void onFullscreenExitRequested();
    boolean isFullScreen();
    void onResume();
    void onPause();
    void onDestroy();
}
