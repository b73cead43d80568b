package com.bitmovin.player.cast.data;

import com.google.gson.annotations.SerializedName;

/**
 * A message containing either information on how to set up a source on the remote device, a player API invocation
 * and its parameters, or custom data.
 */
public class RemoteControlMessage {
    /**
     * Type codes for the "type" field; the "data" payload holds source setup, a player API call or
     * custom data, depending on which code is set.
     */
    public static final int SOURCE_SETUP = 0;
    public static final int PLAYER_API_METHODCALL = 1;
    public static final int CUSTOM_DATA = 2;

    @SerializedName("type")
    private int type;
    @SerializedName("data")
    private RemoteControlData data;

    public RemoteControlMessage(int type, RemoteControlData data) {
        this.type = type;
        this.data = data;
    }

    public RemoteControlData getData() {
        return data;
    }

    public int getType() {
        return type;
    }
}
