/*
 * Configuration that carries an optional callback for preprocessing HTTP requests, held in a
 * single field that stays null until set.
 */
package com.bitmovin.player.config.network;

import android.os.Parcel;

import com.bitmovin.player.config.Configuration;

public class NetworkConfiguration extends Configuration {
    private PreprocessHttpRequestCallback preprocessHttpRequestCallback = null;

    /**
     * Parcelable constructor without any arguments.
     */
    public NetworkConfiguration() {
        super();
    }

    public PreprocessHttpRequestCallback getPreprocessHttpRequestCallback() {
        return preprocessHttpRequestCallback;
    }

    public void setPreprocessHttpRequestCallback(
        PreprocessHttpRequestCallback preprocessHttpRequestCallback) {
        this.preprocessHttpRequestCallback = preprocessHttpRequestCallback;
    }

    /**
     * Writes nothing to the parcel, so the callback is not carried across parcelling.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {}

    public static final Creator<NetworkConfiguration> CREATOR =
        new Creator<NetworkConfiguration>() {
            // Reads nothing and returns a fresh instance, so the recreated object always has a
            // null callback.
            public NetworkConfiguration createFromParcel(Parcel in) {
                return new NetworkConfiguration();
            }

            public NetworkConfiguration[] newArray(int size) {
                return new NetworkConfiguration[size];
            }
        };
}
