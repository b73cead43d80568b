// Stand-in for the Bitmovin Player SDK's v2 remote control API (com.bitmovin.player.api.RemoteControlAPI),
// which no registry serves: casting the player's source to a Google Cast receiver.
package com.bitmovin.player.api;

public interface RemoteControlAPI {
    void castVideo();
    void castStop();
    boolean isCastAvailable();
    boolean isCasting();
}
