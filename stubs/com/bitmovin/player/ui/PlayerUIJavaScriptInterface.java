// Stand-in for the Bitmovin Player SDK's v2 web UI bridge (com.bitmovin.player.ui.PlayerUIJavaScriptInterface),
// which no registry serves: the "Android" object of the player UI page. The page reports that it is
// ready and its sizes, and its controls play, pause and seek; the calls come on the WebView's thread
// and go on to the player's thread.
package com.bitmovin.player.ui;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.bitmovin.player.api.PlayerAPI;
import com.bitmovin.player.api.RemoteControlAPI;
import com.bitmovin.player.api.UserInterfaceAPI;

public class PlayerUIJavaScriptInterface {
    private final PlayerAPI player;
    private final PlayerUIListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PlayerUIJavaScriptInterface(PlayerAPI player, UserInterfaceAPI<?> playerView, PlayerUIListener listener, RemoteControlAPI remoteControl) {
        this.player = player;
        this.listener = listener;
    }

    @JavascriptInterface
    public void uiReady() {
        handler.post(listener::uiReady);
    }

    @JavascriptInterface
    public void setUiSizes(double uiHeadEndOffset, double uiBottomStartOffset) {
        handler.post(() -> listener.setUiSizes(uiHeadEndOffset, uiBottomStartOffset));
    }

    @JavascriptInterface
    public void play() {
        handler.post(player::play);
    }

    @JavascriptInterface
    public void pause() {
        handler.post(player::pause);
    }

    @JavascriptInterface
    public void seek(double time) {
        handler.post(() -> player.seek(time));
    }
}
