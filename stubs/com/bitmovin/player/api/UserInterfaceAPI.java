// Stand-in for the Bitmovin Player SDK's v2 user interface API (com.bitmovin.player.api.UserInterfaceAPI),
// which no registry serves: what the player view offers around its player.
package com.bitmovin.player.api;

public interface UserInterfaceAPI<T> {
    T getPlayer();
    void setPlayer(T player);
    void enterFullscreen();
    void exitFullscreen();
    boolean isFullscreen();
    void enterPictureInPicture();
    void exitPictureInPicture();
    boolean isPictureInPicture();
    boolean isPictureInPictureAvailable();
    void setPosterImage(String imageUri, boolean persist);
    boolean isUiVisible();
    void setUiVisible(boolean visible);
}
