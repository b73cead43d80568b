// Stand-in for the Bitmovin Player SDK's v2 picture-in-picture handler
// (com.bitmovin.player.ui.PictureInPictureHandler), which no registry serves: the app's part of
// picture-in-picture.
package com.bitmovin.player.ui;

public interface PictureInPictureHandler {
    boolean isPictureInPictureAvailable();
    boolean isPictureInPicture();
    void enterPictureInPicture();
    void exitPictureInPicture();
}
