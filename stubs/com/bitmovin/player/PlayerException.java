// Stand-in for the Bitmovin Player SDK's v2 player exception (com.bitmovin.player.PlayerException),
// which no registry serves: a failed player call with the error code the player reports for it.
package com.bitmovin.player;

public class PlayerException extends RuntimeException {
    private final int errorCode;

    public PlayerException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
