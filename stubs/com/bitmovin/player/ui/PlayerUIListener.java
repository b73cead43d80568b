// Stand-in for the Bitmovin Player SDK's v2 web UI listener (com.bitmovin.player.ui.PlayerUIListener),
// which no registry serves: what the web UI page reports back.
package com.bitmovin.player.ui;

public interface PlayerUIListener {
    void uiReady();
    void setUiSizes(double uiHeadEndOffset, double uiBottomStartOffset);
}
